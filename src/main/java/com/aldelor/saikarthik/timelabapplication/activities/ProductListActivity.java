/*
 * Lists the products of one category. It reads the category id from the intent and fetches the
 * products through ProductDataManager. It then shows them in a list through ProductGridAdapter, or
 * shows a no-products text when the result is empty. A progress dialog covers each fetch, and
 * failed fetches are retried automatically a few times before a Retry dialog is offered. When the
 * adapter reports a tapped image or name, the activity opens ProductDetailsActivity with that
 * product. The fetch callback, the adapter and the tap handler all share productModels, so adapter
 * positions index straight into it.
 */
package com.aldelor.saikarthik.timelabapplication.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.adapter.ProductGridAdapter;
import com.aldelor.saikarthik.timelabapplication.api.DataResponse;
import com.aldelor.saikarthik.timelabapplication.api.ProductDataManager;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;
import com.aldelor.saikarthik.timelabapplication.interfaces.ProductItemAdapter;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;
import com.aldelor.saikarthik.timelabapplication.ui.Helper;

import java.util.List;

public class ProductListActivity extends AppCompatActivity implements ProductItemAdapter {
    /**
     * Null until the first successful fetch; it then holds the list the data manager returned,
     * which the adapter also uses.
     */
    List<ProductModel> productModels;
    private ListView productGridlayout;
    private ProgressDialog progressBar;
    private Context mContext;
    private TextView noWatchText;
    private LinearLayout imageViewll,mainll;
    private ImageView image_close;
    private ImageView productView;
    /**
     * Counts consecutive failed fetches; either success callback resets it to 0.
     */
    private int retryCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        mContext = this;
        // initialization must run first because it creates the progress dialog and finds the views
        // that setDefaults and its callbacks use.
        initialization();
        setDefaults();
    }

    /**
     * Starts one product fetch and is called again for every retry. Example: failures 1, 2 and 3
     * raise retryCount to 1, 2 and 3, each below 4, so the fetch repeats at once. Failure 4 makes
     * it 4 and shows the Retry dialog. Tapping Retry calls this method without resetting the
     * count, so the next failure makes it 5 and goes straight to the dialog again.
     */
    private void setDefaults() {
        progressBar.show();
        // Falls back to 0 when the intent has no Category_id extra.
        int id = getIntent().getIntExtra("Category_id", 0);
        ProductDataManager productDataManager = new ProductDataManager();
        productDataManager.productCall(id, new DataResponse() {
            @Override
            public void onSuccess(String message) {
                retryCount = 0;
                progressBar.cancel();
            }

            @Override
            public void onSuccess(Object data, String message) {
                retryCount = 0;
                // Unchecked cast: data must be a List<ProductModel>.
                productModels = (List<ProductModel>) data;
                if (productModels.size() > 0) {
                    noWatchText.setVisibility(View.GONE);
                    productGridlayout.setVisibility(View.VISIBLE);
                    // The screen title comes from the first category of the first product in the
                    // result.
                    getSupportActionBar().setTitle(productModels.get(0).getCategories().get(0).getName());
                    ProductGridAdapter productGridAdapter = new ProductGridAdapter(mContext, productModels, ProductListActivity.this);
                    productGridlayout.setAdapter(productGridAdapter);
                } else {
                    noWatchText.setVisibility(View.VISIBLE);
                    productGridlayout.setVisibility(View.GONE);
                }
                progressBar.cancel();
            }

            @Override
            public void onFailure(String error) {
                // Stops retrying and showing dialogs once the activity is closing, because the
                // callback can arrive after the user has left the screen.
                if (isFinishing() || isDestroyed()) return;
                retryCount++;
                progressBar.cancel();
                if(retryCount < 4) {
                    setDefaults();
                }else{
                    Helper.showAlertDialog(mContext, "Timeout", "Your request timed out, Please Retry", "Retry", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setDefaults();
                        }
                    } , null,false);
                }
            }

            @Override
            public void onFailure(String error, String message) {
                // Follows the same retry rule as the single-argument failure callback above.
                if (isFinishing() || isDestroyed()) return;
                retryCount ++;
                progressBar.cancel();
                if(retryCount < 4) {
                    setDefaults();
                }else{
                    Helper.showAlertDialog(mContext, "Timeout", "Your request timed out, Please Retry", "Retry", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setDefaults();
                        }
                    } , null,false);
                }
            }
        });
    }

    private void initialization() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only ar gets right-to-left here; every other language is left-to-right.
        if (TimeLabApp.getApp().getLanguageEnum().equals(LanguageEnum.ar))
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        productGridlayout = findViewById(R.id.productGridlayout);
        noWatchText = findViewById(R.id.noWatchText);
        imageViewll = findViewById(R.id.imageViewll);
        image_close= findViewById(R.id.image_close);
        productView =findViewById(R.id.productView);
        mainll = findViewById(R.id.mainll);
        productGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // ProgressDialog.show creates and displays the dialog at once, so the spinner is already
        // up before the first fetch starts.
        progressBar = ProgressDialog.show(this, "", "Loading...");
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog together with the activity so it is not left attached to a window
        // that is going away.
        progressBar.dismiss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onImageClicked(int position) {
        Intent intent = new Intent(ProductListActivity.this, ProductDetailsActivity.class);
        // The key must match the one ProductDetailsActivity reads; the product travels as a
        // Serializable extra.
        intent.putExtra("productModels", productModels.get(position));
        startActivity(intent);
    }
}
