/*
 * Supplies ViewPager pages, one for each drawable resource id in the array, and each page is an
 * inflated pager_item layout showing that image. The inflated view itself is the page key, which
 * the pager later hands back to isViewFromObject and destroyItem.
 */
package com.aldelor.saikarthik.timelabapplication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldelor.saikarthik.timelabapplication.R;

public class ViewPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    int imageArray[];

    public ViewPagerAdapter(Context context, int[] imageArray) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageArray = imageArray;
    }

    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity; the cast requires the root view of pager_item to be a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false takes layout params from the container without adding
        // the view, and addView below then adds it exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setImageResource(imageArray[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that the pager no longer keeps.
        container.removeView((LinearLayout) object);

    }
}
