/*
 * Wires a TabIndicator to its inflated layout. The title row and the circle indicator are assigned
 * to fields, and each of the three indicator views gets a click listener that forwards to
 * onClickTab. The same three views are then collected in order into indicatorBtns. Lookups fail
 * with an error naming the field or method if a view is missing. unbind clears the three fields
 * but leaves the click listeners on the views.
 */
package com.quadarix.component.pageindicator;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;

public class TabIndicator$$ViewBinder<T extends TabIndicator> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitleLayout'");
    target.tabTitleLayout = finder.castView(view, R.id.tab_title, "field 'tabTitleLayout'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.tab_indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.indicator_1, "method 'onClickTab'");
    // The debouncing listener suppresses a click that follows too quickly after the previous one,
    // so a rapid double tap reaches onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.indicator_2, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.indicator_3, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // Ids indicator_1 to indicator_3 become list indices 0 to 2.
    target.indicatorBtns = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.indicator_1, "field 'indicatorBtns'"), 
        finder.<View>findRequiredView(source, R.id.indicator_2, "field 'indicatorBtns'"), 
        finder.<View>findRequiredView(source, R.id.indicator_3, "field 'indicatorBtns'")
        );
  }

  @Override public void unbind(T target) {
    target.tabTitleLayout = null;
    target.pageIndicator = null;
    target.indicatorBtns = null;
  }
}
