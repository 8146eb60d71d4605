/*
 * Wires the search screen's views, listeners and colours onto a SearchEntranceActivity. bind looks
 * up each view by id and fails if one is missing. It stores each view in the matching field and
 * forwards click, touch, editor-action and text-change events to the activity's handler methods.
 * It also reads three colour resources into int fields. unbind clears only the view fields; the
 * colours stay, and so do the listeners already set on the views.
 */
package com.quadarix.activity.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class SearchEntranceActivity$$ViewBinder<T extends com.quadarix.activity.search.SearchEntranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_content_layout, "field 'searchContentLayout'");
    target.searchContentLayout = finder.castView(view, R.id.search_content_layout, "field 'searchContentLayout'");
    // The search action view gets both a click and a touch listener. Its clicks reach onclick only
    // through ButterKnife's debouncing listener, which drops further clicks until it re-enables
    // after the first one.
    view = finder.findRequiredView(source, R.id.search_action, "field 'searchAction', method 'onclick', and method 'onTouch'");
    target.searchAction = finder.castView(view, R.id.search_action, "field 'searchAction'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    view.setOnTouchListener(new android.view.View.OnTouchListener() {
      @Override public boolean onTouch(
        android.view.View p0,
        android.view.MotionEvent p1
      ) {
        // The handler's return value is passed back, so a false from onTouch lets the view
        // continue its own click handling.
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edidtext, "field 'searchEdidtext', method 'onEditorAction', and method 'onTextChanged'");
    target.searchEdidtext = finder.castView(view, R.id.search_edidtext, "field 'searchEdidtext'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(
        android.widget.TextView p0,
        int p1,
        android.view.KeyEvent p2
      ) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only onTextChanged is forwarded; the before and after callbacks are left empty.
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
      }

      @Override public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onTextChanged(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onclick'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'");
    // The back button shares onclick with the search action, and onclick tells the two apart by
    // view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.blue = res.getColor(R.color.blue);
    target.blue20 = res.getColor(R.color.blue20);
    target.black20 = res.getColor(R.color.black20);
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchContentLayout = null;
    target.searchAction = null;
    target.searchEdidtext = null;
    target.toolbarBack = null;
  }
}
