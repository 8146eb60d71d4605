/*
 * Wires a SearchHotkeyFragment to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field, and attaches debounced click listeners that forward to
 * changeKey and onHotkeyClick. It then gathers the five hotkey TextViews into one list and reads
 * two colors from resources. unbind clears only the four view fields; the listeners stay on the
 * views and the color ints stay on the fragment. bind must run before any of the fragment's view
 * fields are read.
 */
package com.quadarix.activity.search.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;

public class SearchHotkeyFragment$$ViewBinder<T extends com.quadarix.activity.search.fragment.SearchHotkeyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view named here must exist in the layout.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.<ImageView>castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.change_hot_key_text, "field 'changeHotKeyText'");
    target.changeHotKeyText = finder.<TextView>castView(view, R.id.change_hot_key_text, "field 'changeHotKeyText'");
    view = finder.findRequiredView(source, R.id.change_hot_key, "field 'changeHotKey' and method 'changeKey'");
    target.changeHotKey = finder.<LinearLayout>castView(view, R.id.change_hot_key, "field 'changeHotKey'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run changeKey twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeKey();
        }
      });
    view = finder.findRequiredView(source, R.id.hotkey_1, "method 'onHotkeyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked view to TextView so onHotkeyClick can read its text; the
          // same five ids are looked up again below for the list field.
          target.onHotkeyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onHotkeyClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.hotkey_2, "method 'onHotkeyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHotkeyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onHotkeyClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.hotkey_3, "method 'onHotkeyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHotkeyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onHotkeyClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.hotkey_4, "method 'onHotkeyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHotkeyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onHotkeyClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.hotkey_5, "method 'onHotkeyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHotkeyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onHotkeyClick", 0)
          );
        }
      });
    // Array order fixes list order: hotkeyText.get(0) is hotkey_1 through get(4) is hotkey_5,
    // which updateHotkeyText relies on when filling slots by index.
    target.hotkeyText = ButterKnife.Finder.listOf(new TextView[]{
        finder.<TextView>findRequiredView(source, R.id.hotkey_1, "field 'hotkeyText'"),
        finder.<TextView>findRequiredView(source, R.id.hotkey_2, "field 'hotkeyText'"),
        finder.<TextView>findRequiredView(source, R.id.hotkey_3, "field 'hotkeyText'"),
        finder.<TextView>findRequiredView(source, R.id.hotkey_4, "field 'hotkeyText'"),
        finder.<TextView>findRequiredView(source, R.id.hotkey_5, "field 'hotkeyText'")});
    // Colors are resolved once at bind time from the source's context and stored as plain int
    // values on the fragment.
    Resources res = finder.getContext(source).getResources();
    target.blue = res.getColor(R.color.blue);
    target.blue50 = res.getColor(R.color.blue50);
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.changeHotKeyText = null;
    target.changeHotKey = null;
    target.hotkeyText = null;
  }
}
