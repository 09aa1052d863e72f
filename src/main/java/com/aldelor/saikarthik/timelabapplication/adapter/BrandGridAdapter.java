/*
 * Feeds a grid with one image cell per category, and the list size sets the number of cells.
 */
package com.aldelor.saikarthik.timelabapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldelor.saikarthik.timelabapplication.R;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.CategoryResponse;

import java.util.List;

public class BrandGridAdapter extends BaseAdapter {

    List<CategoryResponse> categoryModelList;
    Context mContext;

    public BrandGridAdapter(Context mContext, List<CategoryResponse> categoryModelList) {
        // The adapter shares the caller's list.
        this.mContext = mContext;
        this.categoryModelList = categoryModelList;

    }

    @Override
    public int getCount() {
        return categoryModelList.size();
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
        // Inflates a new cell layout on every call and does not use the recycled view passed in,
        // so each cell is built from scratch.
        View v = View.inflate(mContext, R.layout.activity_gridview, null);
        ImageView imageView = v.findViewById(R.id.brandLogo);
        // setImageResource treats getImageSrc as a drawable resource id, so the image comes from
        // the app's resources, not from a download.
        imageView.setImageResource(categoryModelList.get(position).getImageSrc());
        return v;
    }
}
