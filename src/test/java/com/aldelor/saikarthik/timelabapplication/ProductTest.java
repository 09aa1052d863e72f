/*
 * Robolectric tests of the brand product list and the product details screen. openBrand starts
 * ProductListActivity with a Category_id extra; 26 is a brand with fifteen products and 24 is a
 * brand with none. The tests cover the list rows, the empty-brand text, retry after four failed
 * loads, and leaving while a load is pending. They also cover the details screen opened from a
 * row, including its large image and its direction in Arabic.
 */
package com.aldelor.saikarthik.timelabapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelor.saikarthik.timelabapplication.activities.ProductDetailsActivity;
import com.aldelor.saikarthik.timelabapplication.activities.ProductListActivity;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    private static final int ROLEX = 26, PIAGET = 24;

    @Before
    public void startShop() throws Exception {
        ShopStub.start(null);
    }

    private static ProductListActivity openBrand(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("Category_id", categoryId);
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // Builds the row with no recycled view, so rows beyond the screen can be read.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void brandListsUpToFifteenProductsWithImagePriceAndSoldMark() throws Exception {
        ProductListActivity products = openBrand(ROLEX);
        ListView list = products.findViewById(R.id.productGridlayout);
        ShopStub.waitFor(() -> list.getAdapter() != null);
        assertEquals(15, list.getCount());
        assertEquals("Rolex", products.getSupportActionBar().getTitle());

        View inStock = row(list, 0), sold = row(list, 2);
        assertEquals("Rolex Lady-Datejust", ((TextView) inStock.findViewById(R.id.tvName)).getText().toString());
        assertEquals("KD\u00a038,250.000", ((TextView) inStock.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(View.GONE, inStock.findViewById(R.id.tvSold).getVisibility());
        // Row 2 is a sold product: its sold mark shows, while row 0's stays gone.
        assertEquals(View.VISIBLE, sold.findViewById(R.id.tvSold).getVisibility());

        // 100 ms of main-thread time lets the list lay out its children, so getChildAt(0) returns
        // a row. That row's image then loads from ShopStub under wp-content/uploads/.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView image = list.getChildAt(0).findViewById(R.id.brandLogo);
        ShopStub.waitFor(() -> image.getDrawable() != null);
        assertTrue(ShopStub.requests("wp-content/uploads/") > 0);
    }

    @Test
    public void brandWithoutProductsShowsTheNoWatchText() throws Exception {
        ProductListActivity products = openBrand(PIAGET);
        View noWatch = products.findViewById(R.id.noWatchText);
        // The no-watch text becomes visible once the empty answer arrives, and the list itself is
        // gone.
        ShopStub.waitFor(() -> noWatch.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, products.findViewById(R.id.productGridlayout).getVisibility());
    }

    @Test
    public void fourthFailedLoadAsksToRetryAndRetryLoads() throws Exception {
        ShopStub.start("a-revoked-secret");
        ProductListActivity products = openBrand(ROLEX);
        ShopStub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Four product requests, matched by the path ending in '?', are made before the retry
        // prompt appears.
        assertEquals(4, ShopStub.requests("wp-json/wc/v2/products?"));

        ShopStub.start(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = products.findViewById(R.id.productGridlayout);
        ShopStub.waitFor(() -> list.getAdapter() != null);
        assertEquals(15, list.getCount());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndALaterFailureNeitherAsksNorRetries() throws Exception {
        int shown;
        try (ServerSocket silent = ShopStub.silent()) {
            ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class,
                    new Intent().putExtra("Category_id", ROLEX)).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // finish is called first, so the activity is already finishing when it is paused,
            // stopped and destroyed.
            controller.get().finish();
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
            shown = ShadowDialog.getShownDialogs().size();
        }
        ShopStub.idleFor(1000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tapOnAProductOpensItsDetailsAndItsLargeImage() throws Exception {
        ProductListActivity products = openBrand(ROLEX);
        ListView list = products.findViewById(R.id.productGridlayout);
        ShopStub.waitFor(() -> list.getAdapter() != null);
        // The click goes to the row's name view, and it starts ProductDetailsActivity.
        row(list, 2).findViewById(R.id.tvName).performClick();
        Intent intent = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());

        AppCompatActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // Row 2 is Rolex Deepsea, a sold product in the Rolex category.
        assertEquals("Categories : Rolex", ((TextView) details.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals("Rolex Deepsea", ((TextView) details.findViewById(R.id.tvName)).getText().toString());
        assertEquals("KD\u00a037,750.000", ((TextView) details.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvSold).getVisibility());
        assertEquals(View.LAYOUT_DIRECTION_LTR, details.findViewById(R.id.wholeFramelayout).getLayoutDirection());

        View large = details.findViewById(R.id.imageViewll);
        // Tapping the small image opens the large image panel, whose picture loads from ShopStub;
        // image_close hides the panel again.
        details.findViewById(R.id.brandLogo).performClick();
        assertEquals(View.VISIBLE, large.getVisibility());
        ImageView productView = details.findViewById(R.id.productView);
        ShopStub.waitFor(() -> productView.getDrawable() != null);
        details.findViewById(R.id.image_close).performClick();
        assertEquals(View.GONE, large.getVisibility());

        // Building the same intent again after switching to Arabic gives a right-to-left layout.
        TimeLabApp.getApp().setLanguageEnum(LanguageEnum.ar);
        Activity arabic = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.wholeFramelayout).getLayoutDirection());
    }
}
