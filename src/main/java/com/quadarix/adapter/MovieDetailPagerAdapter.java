/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, and loads each image
 * through the shared ImageLoader. RecyclingPagerAdapter hands back the view of a page that has
 * left the screen as convertView. Such a view is reused and only gets a new image request; a fresh
 * view with full-size layout params is built only when there is nothing to reuse.
 */
package com.quadarix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.quadarix.Utils.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MovieDetailPagerAdapter extends RecyclingPagerAdapter {
    private Context mContext;
    private List<String> mStringData;

    public MovieDetailPagerAdapter(Context context, List<String> data){
        mContext = context;
        mStringData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        PhotoView view;
        if (convertView != null) {
            view = (PhotoView) convertView;
        } else {
            view = new PhotoView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }
        ImageLoader.getInstance().displayImage(mStringData.get(position),view);
        return view;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mStringData);
    }
}
