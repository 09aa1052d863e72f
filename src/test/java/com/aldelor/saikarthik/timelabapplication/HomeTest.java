/*
 * Robolectric tests of the home screen, opened the way the launcher opens it. launch takes the
 * activity class from the manifest's launcher intent rather than naming it. launchLoaded treats an
 * adapter on the brand grid as the sign that the brands have arrived. logos reads back the
 * drawable resource each grid cell was built from, so the expected English and Arabic tables can
 * be compared in order. The tests cover banner timing, brand taps, retry after four failed loads,
 * leaving while a load is pending, the navigation drawer, the language switch and the instructions
 * panel.
 */
package com.aldelor.saikarthik.timelabapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.aldelor.saikarthik.timelabapplication.activities.ContentActivity;
import com.aldelor.saikarthik.timelabapplication.activities.MainActivity;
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
public class HomeTest {
    /**
     * The expected logo for each grid position, in the order the shop lists the brands. Index 11
     * is the Rolex cell that the tap test uses.
     */
    private static final int[] ENGLISH_LOGOS = {R.drawable.other_brands, R.drawable.audermars, R.drawable.car,
            R.drawable.chopard, R.drawable.hublot, R.drawable.iwc, R.drawable.omega, R.drawable.paner,
            R.drawable.patex, R.drawable.piaget, R.drawable.richard, R.drawable.rolex, R.drawable.tag};
    /**
     * The same thirteen brands in the same order, with their Arabic drawables.
     */
    private static final int[] ARABIC_LOGOS = {R.drawable.al_other_brands, R.drawable.al_audimers,
            R.drawable.al_cartier, R.drawable.al_chopord, R.drawable.al_hublot, R.drawable.al_iwc,
            R.drawable.al_omega, R.drawable.al_panrai, R.drawable.al_patex, R.drawable.al_piaget,
            R.drawable.al_rich, R.drawable.al_rolex, R.drawable.al_tag};

    @Before
    public void startShop() throws Exception {
        ShopStub.start(null);
    }

    /** Opens the home screen as the launcher does, from the manifest's MAIN/LAUNCHER entry. */
    static ActivityController<? extends Activity> launch() throws Exception {
        TimeLabApp app = (TimeLabApp) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** The home screen once the brands have come from the shop. */
    static Activity launchLoaded() throws Exception {
        Activity home = launch().get();
        GridView grid = home.findViewById(R.id.brandGridlayout);
        ShopStub.waitFor(() -> grid.getAdapter() != null);
        return home;
    }

    static int[] logos(Activity home) {
        GridView grid = home.findViewById(R.id.brandGridlayout);
        int[] logos = new int[grid.getAdapter().getCount()];
        for (int i = 0; i < logos.length; i++) {
            // A null convertView makes the adapter inflate a fresh cell for every position, so
            // off-screen cells are read too. The shadow reports which resource id each drawable
            // was created from.
            ImageView logo = (ImageView) grid.getAdapter().getView(i, null, grid);
            logos[i] = shadowOf(logo.getDrawable()).getCreatedFromResId();
        }
        return logos;
    }

    @Test
    public void startShowsTheShopsBrands() throws Exception {
        Activity home = launchLoaded();
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(13, ((GridView) home.findViewById(R.id.brandGridlayout)).getCount());
    }

    @Test
    public void bannersTurnEveryFiveSecondsFromWhereTheUserLeftThemAndStopWhenPaused() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        ViewPager pager = controller.get().findViewById(R.id.imageViewPager);
        // There are ten banners. Nothing moves by 4 s, and the pager is on item 1 by 5.5 s, so the
        // first turn falls between those two times.
        assertEquals(10, pager.getAdapter().getCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, pager.getCurrentItem());

        // Jumping to the last banner and waiting 5 s wraps the pager from 9 back to 0, so the
        // timer continues from where the user left it.
        pager.setCurrentItem(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());

        // After pause, 20 s (four periods) pass without a turn.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void eachBrandShowsItsLogoAndATapOpensItsProducts() throws Exception {
        Activity home = launchLoaded();
        assertArrayEquals(ENGLISH_LOGOS, logos(home));

        GridView grid = home.findViewById(R.id.brandGridlayout);
        // Position 11 is the Rolex cell; clicking it starts ProductListActivity with Category_id
        // 26.
        shadowOf(grid).performItemClick(11);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(26, next.getIntExtra("Category_id", 0));
    }

    @Test
    public void fourthFailedLoadAsksToRetryAndRetryLoads() throws Exception {
        // With a mismatching secret every categories call fails. The retry dialog appears only
        // after the fourth request, which the request count confirms.
        ShopStub.start("a-revoked-secret");
        Activity home = launch().get();
        ShopStub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(4, ShopStub.requests("wp-json/wc/v2/products/categories"));
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());

        // ShopStub is restarted with the normal secret before retry is tapped, so the retried load
        // succeeds.
        ShopStub.start(null);
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GridView grid = home.findViewById(R.id.brandGridlayout);
        ShopStub.waitFor(() -> grid.getAdapter() != null);
        assertEquals(13, grid.getCount());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndALaterFailureNeitherAsksNorRetries() throws Exception {
        int shown;
        // The load started inside this block stays pending while the activity is torn down.
        // Closing the socket at the end of the block lets that call end later, during the idle
        // time below.
        try (ServerSocket silent = ShopStub.silent()) {
            ActivityController<? extends Activity> controller = launch();
            Dialog loading = ShadowDialog.getLatestDialog();
            controller.pause().stop().destroy();
            // Destroying the activity has to dismiss the loading dialog.
            assertFalse(loading.isShowing());
            shown = ShadowDialog.getShownDialogs().size();
        }
        ShopStub.idleFor(1000);
        // The dialog count is unchanged after a second of idling, so the late failure neither
        // shows the retry prompt nor starts another load that would show one.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Plays the drawer's slide through, frame by frame, as drawing does on a device. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about a second, are enough for the slide to finish. computeScroll
        // advances the drawer each frame in place of real drawing.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensFromTheMenuButtonShowsOrHidesBannersAndClosesOnBack() throws Exception {
        Activity home = launch().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The menu button toggles the drawer: the first click opens it and the second closes it.
        home.findViewById(R.id.menu_option).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.menu_option).performClick();
        settle(drawer);
        // isDrawerVisible is used rather than isDrawerOpen, so a drawer still partly on screen
        // would fail the check.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // performIdentifierAction runs an item as a tap in the drawer would. Watches hides the
        // banners and tabs, and home shows them again.
        nav.getMenu().performIdentifierAction(R.id.nav_watches, 0);
        assertEquals(View.GONE, home.findViewById(R.id.imageViewPager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_layout).getVisibility());
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageViewPager).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_layout).getVisibility());
        nav.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        assertEquals("about-us", shadowOf(home).getNextStartedActivity().getStringExtra("slug"));

        // The drawer is opened without animation. The first back closes the drawer and leaves the
        // activity running; the second finishes it.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageSwitchTurnsTheHomeScreenArabicAndBack() throws Exception {
        Activity home = launchLoaded();
        NavigationView nav = home.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();

        // nav_arab is a toggle: the first use switches to Arabic and the second back to English.
        // Its own title always names the other language.
        menu.performIdentifierAction(R.id.nav_arab, 0);
        assertEquals(LanguageEnum.ar, TimeLabApp.getApp().getLanguageEnum());
        assertArrayEquals(ARABIC_LOGOS, logos(home));
        assertEquals("الرئيسية", menu.findItem(R.id.nav_home).getTitle().toString());
        assertEquals("English", menu.findItem(R.id.nav_arab).getTitle().toString());
        // The toolbar and the drawer both flip to right-to-left. The header's layout lives inside
        // getHeaderView(0), so it is checked separately.
        for (int id : new int[]{R.id.nav_view, R.id.toolbar}) {
            assertEquals(View.LAYOUT_DIRECTION_RTL, home.findViewById(id).getLayoutDirection());
        }
        assertEquals(View.LAYOUT_DIRECTION_RTL, nav.getHeaderView(0).findViewById(R.id.headerll).getLayoutDirection());
        menu.performIdentifierAction(R.id.nav_sell, 0);
        Intent sell = shadowOf(home).getNextStartedActivity();
        // The intent the menu started is built into a real ContentActivity to check its Arabic
        // title.
        AppCompatActivity page = Robolectric.buildActivity(ContentActivity.class, sell).setup().get();
        assertEquals("إعرض ساعتك للبيع", page.getSupportActionBar().getTitle());

        menu.performIdentifierAction(R.id.nav_arab, 0);
        assertEquals(LanguageEnum.en, TimeLabApp.getApp().getLanguageEnum());
        assertArrayEquals(ENGLISH_LOGOS, logos(home));
        assertEquals("Home", menu.findItem(R.id.nav_home).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.findViewById(R.id.toolbar).getLayoutDirection());
    }

    @Test
    public void instructionsShowWhileLaunchingUntilClosed() throws Exception {
        // The instructions panel shows on the first launch in a test. Closing it clears the app's
        // launching flag, so a second launch keeps it hidden.
        Activity home = launch().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.instructionll).getVisibility());
        home.findViewById(R.id.instruction_close_tv).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.instructionll).getVisibility());
        assertFalse(TimeLabApp.getApp().isLaunching());

        assertEquals(View.GONE, launch().get().findViewById(R.id.instructionll).getVisibility());
    }
}
