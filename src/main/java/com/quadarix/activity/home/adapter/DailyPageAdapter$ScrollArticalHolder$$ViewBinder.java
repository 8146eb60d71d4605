/*
 * Wires the four views of the gallery header holder. bind finds each required view by id in the
 * source, casts it and stores it on the target, and unbind sets the same four fields back to null
 * so the holder no longer references them.
 */
package com.quadarix.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.autoscrollviewpager.AutoScrollViewPager;

public class DailyPageAdapter$ScrollArticalHolder$$ViewBinder<T extends DailyPageAdapter.ScrollArticalHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
        target.title = finder.castView(view, R.id.item_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.item_date, "field 'dateTextView'");
        target.dateTextView = finder.castView(view, R.id.item_date, "field 'dateTextView'");
        view = finder.findRequiredView(source, R.id.item_tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.item_tag, "field 'tag'");
        // castView converts the view to the field's type, AutoScrollViewPager, so the layout must
        // use that view class at item_pager or binding fails.
        view = finder.findRequiredView(source, R.id.item_pager, "field 'imagePager'");
        target.imagePager = finder.castView(view, R.id.item_pager, "field 'imagePager'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.dateTextView = null;
        target.tag = null;
        target.imagePager = null;
    }
}
