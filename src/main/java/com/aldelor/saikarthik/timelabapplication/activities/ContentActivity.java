/*
 * Shows one text page: initialization sets up the toolbar and the two TextViews and turns the
 * toolbar right-to-left for Arabic, then setDefaults fills them. Fixed pages put their heading in
 * the action bar and their text in the content view. A page loaded from the shop leaves the action
 * bar title blank and fills the title and content views from HTML.
 */
package com.aldelor.saikarthik.timelabapplication.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.api.ContentDataManager;
import com.aldelor.saikarthik.timelabapplication.api.DataResponse;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;
import com.aldelor.saikarthik.timelabapplication.pojo.PageContent;

import java.util.List;

/**
 * Shows the text page chosen by the "slug" extra, in the language held by TimeLabApp: a fixed
 * text for "contact-us" and "post-ad", the shop's page of that slug for any other.
 */
public class ContentActivity extends AppCompatActivity {

    private Context mContext;
    private TextView title,content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_content);

        // Order matters: setDefaults uses the action bar and the content view that initialization
        // sets up.
        initialization();
        setDefaults();
    }

    /**
     * The toolbar's up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setDefaults(){

        // The "slug" extra is required. "contact-us" and "post-ad" have fixed texts; any other slug
        // is loaded from the shop, and stays empty when the shop has no such page.
        String slug_intent=getIntent().getStringExtra("slug");

        if (slug_intent.equalsIgnoreCase("contact-us")){
            // This branch tests for en while the post-ad branch tests for ar, so a language other
            // than those two would get the Arabic contact text but the English sell text.
            if (TimeLabApp.getApp().getLanguageEnum().equals(LanguageEnum.en)){
                getSupportActionBar().setTitle("Contact us");
                content.setText("E-mail :\n" +
                        "\n" +
                        "watches@store.example");
                // Only the contact-us texts set the content view's direction; the post-ad texts
                // keep the layout's own direction.
                content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }else {

                getSupportActionBar().setTitle("للاتصال بنا");
                content.setText("بريد الكتروني :watches@store.example\n\n");
                content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
        else if (slug_intent.equalsIgnoreCase("post-ad")) {
            if (TimeLabApp.getApp().getLanguageEnum().equals(LanguageEnum.ar)){

                getSupportActionBar().setTitle("إعرض ساعتك للبيع");
                content.setText("لنشر وعرض ساعتك للبيع على موقع وتطبيق ExampleStoreيرجى إرسال صور الساعه مع التفاصيل على\n" +
                        "\n" +
                        " الواتس اب رقم : 55501234 00965\n"+
                "أو بريد إلكتروني : watches@store.example\n" +
                        "\n" +
                        "ملاحظة : نعتمد ونعرض الساعات الأصلية فقط");
            }else {
                getSupportActionBar().setTitle("Sell watch");
                content.setText("To post and display your watch for sale on Example Store :\n" +
                        "\n" +
                        "Kindly send images of the watch with details to\n" +
                        "\n" +
                        "What’s app : 00965 55501234\n" +
                        "Or E-mail to : watches@store.example\n" +
                        "\n" +
                        "Attention : We accept original watches only");
            }
        }
        else {
            // The language goes as its enum constant name, e.g. "en" or "ar", followed by the slug
            // such as "about-us".
            new ContentDataManager().contentCall(TimeLabApp.getApp().getLanguageEnum().name(), slug_intent, new DataResponse() {
                @Override
                public void onSuccess(Object data, String message) {
                    // Unchecked cast: the manager must deliver a List of PageContent here, or this
                    // throws ClassCastException.
                    List<PageContent> pages = (List<PageContent>) data;
                    if (!pages.isEmpty()) {
                        // Only the first page of the list is shown; Html.fromHtml turns its
                        // rendered HTML title and body into styled text.
                        title.setText(Html.fromHtml(pages.get(0).getTitle().getRendered()));
                        content.setText(Html.fromHtml(pages.get(0).getContent().getRendered()));
                    }
                }

                // The other callbacks do nothing, so a failed load leaves the page blank with no
                // message.
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(String error) {
                }

                @Override
                public void onFailure(String error, String message) {
                }
            });
        }
    }

    private void initialization(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // ActionBar.setElevation takes pixels, so this is 4 px rather than 4 dp.
        getSupportActionBar().setElevation(4);
        // Blank until setDefaults sets a fixed page's title; pages loaded from the shop keep it
        // blank and show their title in the title view.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title=findViewById(R.id.title);
        content=findViewById(R.id.content);

        // Only the toolbar flips here; the content view's direction is set per page in
        // setDefaults.
        if (TimeLabApp.getApp().getLanguageEnum().equals(LanguageEnum.ar)) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        } else {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }
}
