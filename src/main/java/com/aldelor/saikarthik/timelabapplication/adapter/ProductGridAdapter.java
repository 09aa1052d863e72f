/*
 * Builds one list cell per product, showing its first image, its name, its HTML-formatted price
 * and a sold marker for out-of-stock items. Taps on the image or the name are not handled here.
 * Both pass the cell's position to the ProductItemAdapter callback, and in ProductListActivity
 * that callback looks the product up in the same list this adapter holds.
 */
package com.aldelor.saikarthik.timelabapplication.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.interfaces.ProductItemAdapter;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

    Context mContext;
    List<ProductModel> productModels;
    /**
     * Receives the position of each image or name tap; that position is an index into
     * productModels.
     */
    private ProductItemAdapter productItemAdapterInterface;
    public ProductGridAdapter(Context context, List<ProductModel> productModels,ProductItemAdapter productItemAdapterInterface)
    {
        this.mContext=context;
        this.productModels=productModels;
        this.productItemAdapterInterface=productItemAdapterInterface;
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v=View.inflate(mContext,R.layout.adapter_productgridview,null);
        ImageView imageView=v.findViewById(R.id.brandLogo);
        // Glide loads the first image asynchronously and center-crops it to fill the cell.
        Glide.with(mContext).load(productModels.get(position).getImages().get(0).getSrc()).centerCrop().into(imageView);
        TextView name = v.findViewById(R.id.tvName);
        TextView price = v.findViewById(R.id.tvPrice);
        ImageView sold=v.findViewById(R.id.tvSold);
        name.setText(productModels.get(position).getName());
        price.setText(Html.fromHtml(productModels.get(position).getPrice_html()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener keeps the index of the cell it was built
                // for.
                productItemAdapterInterface.onImageClicked(position);
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productItemAdapterInterface.onImageClicked(position);

            }
        });
        // The marker is set in both branches, so a cell shows it only when its product is out of
        // stock.
        if (!productModels.get(position).getIn_stock())
        {
            sold.setVisibility(View.VISIBLE);
        }
        else{
            sold.setVisibility(View.GONE);
        }
        return v;
    }
}
