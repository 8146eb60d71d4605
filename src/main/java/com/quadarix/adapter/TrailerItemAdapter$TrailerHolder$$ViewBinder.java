/*
 * Connects a TrailerHolder's poster image and title fields to the views with matching ids in its
 * item layout. unbind sets both fields back to null, so the holder no longer refers to those
 * views.
 */
package com.quadarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class TrailerItemAdapter$TrailerHolder$$ViewBinder<T extends TrailerItemAdapter.TrailerHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView throws and names the field in its error.
        view = finder.findRequiredView(source, R.id.poster_img, "field 'posterImg'");
        target.posterImg = finder.castView(view, R.id.poster_img, "field 'posterImg'");
        view = finder.findRequiredView(source, R.id.poster_title, "field 'posterTitle'");
        target.posterTitle = finder.castView(view, R.id.poster_title, "field 'posterTitle'");
    }

    @Override
    public void unbind(T target) {
        target.posterImg = null;
        target.posterTitle = null;
    }
}
