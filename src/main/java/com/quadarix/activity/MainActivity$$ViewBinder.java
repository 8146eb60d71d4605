/*
 * Binds MainActivity's toolbar, pager and tab indicator by id, and wires the search and TV icons
 * to one shared click handler, with no base binder before it. Both icons pass the clicked view to
 * onclick, which tells them apart by id. unbind nulls only the three view fields.
 */
package com.quadarix.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.component.pageindicator.TabIndicator;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, and
        // castView fails if the view has another type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'homeToolBar'");
        target.homeToolBar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'homeToolBar'");
        view = (View) finder.findRequiredView(source, R.id.home_viewpager, "field 'homePager'");
        target.homePager = (ViewPager) finder.castView(view, R.id.home_viewpager, "field 'homePager'");
        view = (View) finder.findRequiredView(source, R.id.home_pager_indicator, "field 'homeIndicator'");
        target.homeIndicator = (TabIndicator) finder.castView(view, R.id.home_pager_indicator, "field 'homeIndicator'");
        // The clicked view p0 is forwarded so onclick can switch on its id; both listeners call
        // the same method.
        view = (View) finder.findRequiredView(source, R.id.home_pager_iv_search, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_pager_iv_tv, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onclick(p0);
            }
        });
    }

    @Override public void unbind(T target) {

        target.homeToolBar = null;
        target.homePager = null;
        target.homeIndicator = null;
    }
}
