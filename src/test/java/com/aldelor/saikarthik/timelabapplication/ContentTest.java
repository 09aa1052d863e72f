/*
 * Robolectric tests of ContentActivity, which is opened with a slug extra. The sell-watch and
 * contact-us pages are checked for title, body text and layout direction right after setup, with
 * no wait on ShopStub. The about-us page and an unknown slug are waited on until ShopStub's answer
 * has been handled. Switching TimeLabApp to Arabic before opening a page changes both its text and
 * its direction to right-to-left.
 */
package com.aldelor.saikarthik.timelabapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.aldelor.saikarthik.timelabapplication.activities.ContentActivity;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void startShop() throws Exception {
        // Runs before each test. A null secret gives normal answers, whereas DataManagerTest
        // passes a secret to get 401s.
        ShopStub.start(null);
    }

    private static AppCompatActivity open(String slug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("slug", slug);
        // setup drives the activity through create, start and resume, so the layout exists before
        // any view is read.
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String text(AppCompatActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void sellWatchAndContactUsShowTheirTextInTheLanguage() {
        AppCompatActivity sell = open("post-ad");
        assertEquals("Sell watch", sell.getSupportActionBar().getTitle());
        assertTrue(text(sell, R.id.content).startsWith("To post and display your watch"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, sell.findViewById(R.id.toolbar).getLayoutDirection());
        // Up navigation must finish the activity, which is what isFinishing confirms.
        sell.onSupportNavigateUp();
        assertTrue(sell.isFinishing());

        // Set before opening, so the new activity reads the Arabic choice when it is created.
        TimeLabApp.getApp().setLanguageEnum(LanguageEnum.ar);
        AppCompatActivity contact = open("contact-us");
        assertEquals("للاتصال بنا", contact.getSupportActionBar().getTitle());
        assertTrue(text(contact, R.id.content).startsWith("بريد الكتروني"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, contact.findViewById(R.id.toolbar).getLayoutDirection());
    }

    @Test
    public void aboutUsLoadsTheShopsPageInTheLanguageAndAMissingPageStaysEmpty() throws Exception {
        AppCompatActivity about = open("about-us");
        // The page arrives asynchronously, so the test waits until the title is no longer empty.
        ShopStub.waitFor(() -> !text(about, R.id.title).isEmpty());
        assertEquals("About us", text(about, R.id.title));
        assertEquals("We buy and sell original luxury watches.", text(about, R.id.content).trim());

        TimeLabApp.getApp().setLanguageEnum(LanguageEnum.ar);
        AppCompatActivity arabic = open("about-us");
        ShopStub.waitFor(() -> !text(arabic, R.id.title).isEmpty());
        assertEquals("معلومات عنا", text(arabic, R.id.title));

        AppCompatActivity missing = open("no-such-page");
        // The request path shows that the language and slug travel as query parameters; lang=ar
        // comes from the switch above.
        ShopStub.waitFor(() -> ShopStub.requests("wp-json/wp/v2/pages/?lang=ar&slug=no-such-page") == 1);
        // No view change marks an empty answer, so the test lets 20 rounds of 20 ms pass, running
        // queued main-thread work each time, before checking that nothing was filled in.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", text(missing, R.id.title));
        assertEquals("", text(missing, R.id.content));
    }
}
