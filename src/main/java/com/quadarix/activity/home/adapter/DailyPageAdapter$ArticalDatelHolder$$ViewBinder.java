/*
 * Binds the date row holder to its layout: bind finds the required view with id item_date in the
 * source and stores it in dateText, and unbind sets that field back to null.
 */
package com.quadarix.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class DailyPageAdapter$ArticalDatelHolder$$ViewBinder<T extends DailyPageAdapter.ArticalDatelHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_date, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.item_date, "field 'dateText'");
    }

    @Override public void unbind(T target) {
        target.dateText = null;
    }
}
