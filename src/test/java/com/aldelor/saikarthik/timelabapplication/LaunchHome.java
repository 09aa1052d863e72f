/*
 * Launches the home screen through HomeTest's helpers and prints what it holds: the title, the
 * activity class, the banner count, whether the instructions panel is visible, the resource names
 * of the brand logos and the drawer's menu titles. ShopStub is stopped at the end.
 */
package com.aldelor.saikarthik.timelabapplication;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher starts it, against the stand-in shop,
 * and prints what the home screen holds. Not part of the test run: `mvn -B test -Dtest=LaunchHome`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHome {

    @Test
    public void launch() throws Exception {
        ShopStub.start(null);
        Activity home = HomeTest.launchLoaded();
        System.out.println("== " + home.getTitle() + ": " + home.getClass().getSimpleName());
        System.out.println("banners: " + ((ViewPager) home.findViewById(R.id.imageViewPager)).getAdapter().getCount()
                + ", instructions panel shown: " + (home.findViewById(R.id.instructionll).getVisibility() == View.VISIBLE));
        int[] logoIds = HomeTest.logos(home);
        StringBuilder logos = new StringBuilder();
        for (int id : logoIds) {
            // getResourceEntryName turns each id into its resource name, so R.drawable.rolex
            // prints as rolex.
            logos.append(' ').append(home.getResources().getResourceEntryName(id));
        }
        System.out.println("brand logos from the shop (" + logoIds.length + "):" + logos);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are joined with ' | ', with no separator before the first.
            items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("drawer: " + items);
        ShopStub.stop();
    }
}
