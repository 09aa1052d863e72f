/*
 * Runs the home screen: a side drawer, a banner pager that advances itself with tab dots under it,
 * and a grid of brand categories loaded from the shop. onCreate calls initialization, which finds
 * the views, shows the progress dialog and wires the listeners. setDefaults then loads the
 * categories, and setAdapter gives each one a brand image for the current language before filling
 * the grid. Grid taps open ProductListActivity with the category id, while drawer items toggle the
 * banner, open ContentActivity by slug or switch the language through TimeLabApp. The banner timer
 * runs on the handler from onResume until onPause removes it.
 */
package com.aldelor.saikarthik.timelabapplication.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.adapter.BrandGridAdapter;
import com.aldelor.saikarthik.timelabapplication.adapter.ViewPagerAdapter;
import com.aldelor.saikarthik.timelabapplication.api.CategoryDataManager;
import com.aldelor.saikarthik.timelabapplication.api.DataResponse;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.CategoryResponse;
import com.aldelor.saikarthik.timelabapplication.ui.Helper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Context mContext;
    private RelativeLayout toolbar;
    private ProgressDialog progressBar;
    /**
     * Read when the activity object is constructed, which calls TimeLabApp.getApp() that early;
     * setAdapter reads the language again before using it.
     */
    private LanguageEnum languageEnum = TimeLabApp.getApp().getLanguageEnum();
    private ViewPager viewPager;
    private LinearLayout instructionll, headerll;
    private View header;
    private TextView instruction_close_tv;
    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private Handler handler;
    /**
     * page is the banner index the timer moves from, and delay is the 5000 ms between its moves.
     */
    private int page = 0, delay = 5000;
    /**
     * Built in initialization; onResume posts it and onPause removes it.
     */
    Runnable runnable;
    private GridView brandGridlayout;
    /**
     * Starts empty and is replaced by each loaded list; grid taps read the category at the tapped
     * position from it.
     */
    private List<CategoryResponse> categoryModels = new ArrayList<>();
    private CategoryDataManager categoryDataManager;
    private ImageView menu_option;

    /**
     * Banner images handed to ViewPagerAdapter; the timer wraps by the adapter's count, not by
     * this array's length.
     */
    private int bannerImageArray[] = new int[]{R.drawable.augmersbanner, R.drawable.hublotbanner, R.drawable.hublotferraribanner, R.drawable.paneraibanner, R.drawable.paneraiblackbanner, R.drawable.patekbanner, R.drawable.patekphillipebanner, R.drawable.richerdmillebanner, R.drawable.rolexbanner, R.drawable.rolexgreenbanner};

    /**
     * Counts failed loads in a row. Each success sets it back to 0, but tapping Retry in the
     * timeout dialog does not. Failures 1 to 3 retry at once and the 4th shows the dialog, so a
     * Retry that fails again makes 5 and shows the dialog straight away.
     */
    private int retryCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_include_layout);
        mContext = this;

        // Must run first: it creates progressBar and finds instructionll, both used below.
        initialization();
        // The instruction panel shows while the app is launching, until its close text is tapped.
        if (TimeLabApp.getApp().isLaunching()) {
            instructionll.setVisibility(View.VISIBLE);
        } else {
            instructionll.setVisibility(View.GONE);
        }
        setDefaults();
    }

    /**
     * Sets an image on each category whose name matches one of the listed brands, picking the
     * English or Arabic drawable by the current language, then puts a new BrandGridAdapter on the
     * grid. Runs after every successful load and on each language switch; categories with other
     * names keep their image as it was.
     */
    private void setAdapter() {
        languageEnum = TimeLabApp.getApp().getLanguageEnum();

        for (int i = 0; i < categoryModels.size(); i++) {
            CategoryResponse categoryModel = categoryModels.get(i);

            // Both branches match the same English names, since a language switch calls this
            // without reloading the list; a language other than en or ar sets no images.
            if (languageEnum == LanguageEnum.en) {
                // Matching only ignores case: "ROLEX" gets the Rolex image, but "Patek Philippe"
                // without the hyphen matches nothing and keeps its old image.
                if (categoryModel.getName().equalsIgnoreCase("Other Brands")) {
                    categoryModels.get(i).setImageSrc(R.drawable.other_brands);
                } else if (categoryModel.getName().equalsIgnoreCase("Audemars Piguet")) {
                    categoryModels.get(i).setImageSrc(R.drawable.audermars);
                } else if (categoryModel.getName().equalsIgnoreCase("Cartier")) {
                    categoryModels.get(i).setImageSrc(R.drawable.car);
                } else if (categoryModel.getName().equalsIgnoreCase("chopard")) {
                    categoryModels.get(i).setImageSrc(R.drawable.chopard);
                } else if (categoryModel.getName().equalsIgnoreCase("Hublot")) {
                    categoryModels.get(i).setImageSrc(R.drawable.hublot);
                } else if (categoryModel.getName().equalsIgnoreCase("IWC")) {
                    categoryModels.get(i).setImageSrc(R.drawable.iwc);
                } else if (categoryModel.getName().equalsIgnoreCase("Omega")) {
                    categoryModels.get(i).setImageSrc(R.drawable.omega);
                } else if (categoryModel.getName().equalsIgnoreCase("Panerai")) {
                    categoryModels.get(i).setImageSrc(R.drawable.paner);
                } else if (categoryModel.getName().equalsIgnoreCase("Patek-Philippe")) {
                    categoryModels.get(i).setImageSrc(R.drawable.patex);
                } else if (categoryModel.getName().equalsIgnoreCase("Piaget")) {
                    categoryModels.get(i).setImageSrc(R.drawable.piaget);
                } else if (categoryModel.getName().equalsIgnoreCase("Richard Mille")) {
                    categoryModels.get(i).setImageSrc(R.drawable.richard);
                } else if (categoryModel.getName().equalsIgnoreCase("Rolex")) {
                    categoryModels.get(i).setImageSrc(R.drawable.rolex);
                } else if (categoryModel.getName().equalsIgnoreCase("TAG Huere")) {
                    categoryModels.get(i).setImageSrc(R.drawable.tag);
                }
            } else if (languageEnum == LanguageEnum.ar) {
                if (categoryModel.getName().equalsIgnoreCase("Other Brands")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_other_brands);
                } else if (categoryModel.getName().equalsIgnoreCase("Audemars Piguet")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_audimers);
                } else if (categoryModel.getName().equalsIgnoreCase("Cartier")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_cartier);
                } else if (categoryModel.getName().equalsIgnoreCase("chopard")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_chopord);
                } else if (categoryModel.getName().equalsIgnoreCase("Hublot")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_hublot);
                } else if (categoryModel.getName().equalsIgnoreCase("IWC")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_iwc);
                } else if (categoryModel.getName().equalsIgnoreCase("Omega")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_omega);
                } else if (categoryModel.getName().equalsIgnoreCase("Panerai")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_panrai);
                } else if (categoryModel.getName().equalsIgnoreCase("Patek-Philippe")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_patex);
                } else if (categoryModel.getName().equalsIgnoreCase("Piaget")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_piaget);
                } else if (categoryModel.getName().equalsIgnoreCase("Richard Mille")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_rich);
                } else if (categoryModel.getName().equalsIgnoreCase("Rolex")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_rolex);
                } else if (categoryModel.getName().equalsIgnoreCase("TAG Huere")) {
                    categoryModels.get(i).setImageSrc(R.drawable.al_tag);
                }
            }
        }

        // A fresh adapter on each call makes the grid redraw with the images just set.
        BrandGridAdapter brandGridAdapter = new BrandGridAdapter(mContext, categoryModels);
        brandGridlayout.setAdapter(brandGridAdapter);
    }

    /**
     * Loads the categories. On failure it retries itself right away, with no pause, until the
     * failure count reaches 4, and then asks the user. A failure that arrives once the activity is
     * finishing or destroyed is dropped.
     */
    private void setDefaults() {
        // Shown again on each retry, since every attempt comes back through here.
        progressBar.show();

        // A new manager for each attempt; the field keeps only the latest one.
        categoryDataManager = new CategoryDataManager();
        categoryDataManager.categoryCall(new DataResponse() {
            @Override
            public void onSuccess(String successMsg) {
                // This success form only closes the dialog and leaves the grid as it was.
                progressBar.cancel();
                retryCount=0;
            }

            @Override
            public void onSuccess(Object object, String responseFor) {
                // Unchecked cast: the manager must hand back a List of CategoryResponse. The new
                // list replaces categoryModels before setAdapter, so grid taps index the same list
                // the grid shows.
                categoryModels = (List<CategoryResponse>) object;
                Log.i("categoryModels Size", "" + categoryModels.size());
                setAdapter();
                progressBar.cancel();
                retryCount=0;
            }

            @Override
            public void onFailure(String error) {
                if (isFinishing() || isDestroyed()) return;
                retryCount++;
                progressBar.cancel();
                if (retryCount<4){
                    setDefaults();
                }else {
                    // Past the limit the user decides; the Retry listener starts another load.
                    Helper.showAlertDialog(mContext, "Timeout", "Your request timed out, Please Retry", "Retry", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setDefaults();
                        }
                    }, null, false);
                }

            }

            @Override
            public void onFailure(String error, String responseFor) {
                // Same handling as the one-argument failure, sharing retryCount with it.
                if (isFinishing() || isDestroyed()) return;
                retryCount++;
                progressBar.cancel();
                if (retryCount<4){
                    setDefaults();
                }else {
                    Helper.showAlertDialog(mContext, "Timeout", "Your request timed out, Please Retry", "Retry", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setDefaults();
                        }
                    }, null, false);
                }
            }
        });
    }


    @SuppressWarnings("StatementWithEmptyBody")
    private void initialization() {
        toolbar = findViewById(R.id.toolbar);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        handler = new Handler();

        // Shown at once, so the dialog is up from creation until a load callback cancels it.
        progressBar = ProgressDialog.show(MainActivity.this, "", "Loading...");

        viewPager = findViewById(R.id.imageViewPager);
        instructionll = findViewById(R.id.instructionll);

        // headerll in the drawer header is flipped with the language in languageSwitch.
        header = navigationView.getHeaderView(0);
        headerll = header.findViewById(R.id.headerll);

        viewPagerAdapter = new ViewPagerAdapter(mContext, bannerImageArray);
        viewPager.setAdapter(viewPagerAdapter);

        brandGridlayout = findViewById(R.id.brandGridlayout);
        instruction_close_tv = findViewById(R.id.instruction_close_tv);
        menu_option = findViewById(R.id.menu_option);

        tabLayout = findViewById(R.id.tab_layout);
        // The tabs act as page dots for the banner, and because autoRefresh is true they follow
        // changes in the adapter.
        tabLayout.setupWithViewPager(viewPager, true);


        brandGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ProductListActivity.class);
                // Passes the category's id as the "Category_id" extra; position indexes
                // categoryModels, the list setAdapter handed to the grid's adapter.
                intent.putExtra("Category_id", categoryModels.get(position).getId());
                startActivity(intent);
            }
        });

        // Auto-advances the banner pager, wrapping back to the first page after the last
        runnable = new Runnable() {
            @Override
            public void run() {
                // With 10 pages, page 9 goes back to 0 and page 3 goes on to 4.
                if (page >= viewPagerAdapter.getCount() - 1) {
                    page = 0;
                } else {
                    page++;
                }
                viewPager.setCurrentItem(page, true);
                // Posting itself again keeps it running every delay ms until onPause removes it.
                handler.postDelayed(this, delay);
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe by hand updates page, so the next tick moves on from where the user left
                // the banner.
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        menu_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu icon toggles the drawer on the start edge.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }

            }
        });

        instruction_close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionll.setVisibility(View.GONE);

                // Clearing the flag on the app object keeps the panel hidden when MainActivity is
                // created again in this process.
                TimeLabApp.getApp().setLaunching(false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the banner timer; onPause's removeCallbacks stops it again, so each resume starts
        // a single chain of posts.
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the activity's window.
        progressBar.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is shut.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home shows the banner and its dots; Watches hides both, leaving only the brand grid.
        if (id == R.id.nav_home) {
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_watches) {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else if (id == R.id.nav_sell) {
            intentToContent("post-ad");
        } else if (id == R.id.nav_contact) {
            intentToContent("contact-us");
        } else if (id == R.id.nav_arab) {
            // Each tap flips the language; see languageSwitch.
            languageSwitch();
        } else if (id == R.id.nav_aboutus) {
            intentToContent("about-us");
        } else if (id == R.id.nav_terms) {
            intentToContent("terms-and-conditions");
        }

        // Closes the drawer after any item, a language switch included.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Picks the new language from the current title of the language item. When it reads "English"
     * the app switches to en and the item is retitled "العربية"; otherwise it switches to ar and
     * the item is retitled "English", so taps alternate. The language is stored in TimeLabApp
     * before setAdapter, which reads it to pick the images.
     */
    private void languageSwitch() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu_nav = navigationView.getMenu();
        MenuItem nav_home = menu_nav.findItem(R.id.nav_home);
        MenuItem nav_watches = menu_nav.findItem(R.id.nav_watches);
        MenuItem nav_sell = menu_nav.findItem(R.id.nav_sell);
        MenuItem nav_aboutus = menu_nav.findItem(R.id.nav_aboutus);
        MenuItem nav_terms = menu_nav.findItem(R.id.nav_terms);
        MenuItem nav_contact = menu_nav.findItem(R.id.nav_contact);
        MenuItem nav_arab = menu_nav.findItem(R.id.nav_arab);

        // About-us and terms are hidden on every switch, in both directions.
        nav_aboutus.setVisible(false);
        nav_terms.setVisible(false);

        if (nav_arab.getTitle().equals("English")) {
            TimeLabApp.getApp().setLanguageEnum(LanguageEnum.en);
            navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            headerll.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Called after setLanguageEnum so the grid gets the images for the new language.
            setAdapter();
            nav_home.setTitle("Home");
            nav_watches.setTitle("Watches");
            nav_sell.setTitle("Sell watch");
            nav_aboutus.setTitle("About us");
            nav_terms.setTitle("Terms and conditions");
            nav_contact.setTitle("Contact us");
            nav_arab.setTitle("العربية");
        } else {
            TimeLabApp.getApp().setLanguageEnum(LanguageEnum.ar);
            navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            headerll.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            setAdapter();
            nav_home.setTitle("الرئيسية");
            nav_watches.setTitle("الساعات");
            nav_sell.setTitle("إعرض ساعتك  للبيع");
            nav_aboutus.setTitle("معلومات عنا");
            nav_terms.setTitle("الأحكام والشروط");
            nav_contact.setTitle("للاتصال بنا");
            nav_arab.setTitle("English");
        }

        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * ContentActivity shows fixed texts for "post-ad" and "contact-us", and loads the about-us
     * and terms pages from the shop.
     */
    private void intentToContent(String slug) {
        // ContentActivity reads the slug from the "slug" extra.
        Intent intent = new Intent(MainActivity.this, ContentActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }
}
