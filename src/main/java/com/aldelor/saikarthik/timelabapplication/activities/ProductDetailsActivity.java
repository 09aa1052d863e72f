/*
 * Shows one product on its own screen. The model comes from the launching intent under
 * "productModels" and fills the toolbar title, the category line, the first image, the name, the
 * HTML-formatted price, and a sold marker that appears only when the item is out of stock.
 * onCreate must set the content view before initialization, because initialization looks up every
 * view in that layout and reads the model. Tapping the small image opens an overlay with a larger
 * copy of the same first image, and the close icon hides that overlay again.
 */
package com.aldelor.saikarthik.timelabapplication.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;

public class ProductDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView tvSold;
    private ImageView brandLogo;
    private TextView tvName;
    private TextView tvCategory;
    private TextView tvPrice;
    private ProductModel productModel;
    private FrameLayout wholeFramelayout;
    private LinearLayout imageViewll;
    private ImageView image_close;
    private ImageView productView;

    public ProductDetailsActivity()
    {
        // Starts from an empty model so the field is not null when the intent carries no product;
        // onCreate replaces it when the extra is present.
        productModel = new ProductModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_view);
        // Both branches run initialization, so the check only decides whether the intent's product
        // replaces the default model. The key must match the one ProductListActivity uses when it
        // starts this screen.
        if (getIntent() != null && getIntent().getSerializableExtra("productModels") != null)
        {

            productModel = (ProductModel) getIntent().getSerializableExtra("productModels");
            initialization();
        }
        else{
            initialization();
        }
    }
    private void initialization(){
        toolbar = findViewById(R.id.toolbar);
        tvSold = findViewById(R.id.tvSold);
        brandLogo = findViewById(R.id.brandLogo);
        tvName = findViewById(R.id.tvName);
        tvPrice= findViewById(R.id.tvPrice);
        wholeFramelayout =findViewById(R.id.wholeFramelayout);
        tvCategory = findViewById(R.id.tvCategory);
        imageViewll = findViewById(R.id.imageViewll);
        image_close = findViewById(R.id.image_close);
        productView = findViewById(R.id.productView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(4);
        // The title and the category line both use only the first entry of the product's category
        // list.
        getSupportActionBar().setTitle("Categories : " +productModel.getCategories().get(0).getName());
        tvCategory.setText("Categories : " +productModel.getCategories().get(0).getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every language other than en gets right-to-left here.
        if (TimeLabApp.getApp().getLanguageEnum().equals(LanguageEnum.en))
        {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            wholeFramelayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        else
        {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            wholeFramelayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        Glide.with(this).load(productModel.getImages().get(0).getSrc()).into(brandLogo);
        tvName.setText(productModel.getName());
        // The price string holds HTML markup, and fromHtml turns it into styled text instead of
        // showing the tags.
        tvPrice.setText(Html.fromHtml(productModel.getPrice_html()));
        brandLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewll.setVisibility(View.VISIBLE);
                // The larger image is loaded only when the overlay opens, and it uses the same
                // first image as the thumbnail.
                Glide.with(ProductDetailsActivity.this).load(productModel.getImages().get(0).getSrc()).into(productView);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (!productModel.getIn_stock())
        {
            tvSold.setVisibility(View.VISIBLE);
        }
        else{
            tvSold.setVisibility(View.GONE);
        }
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button; returning true tells the
        // support library that the navigation was handled.
        onBackPressed();
        return true;
    }
}
