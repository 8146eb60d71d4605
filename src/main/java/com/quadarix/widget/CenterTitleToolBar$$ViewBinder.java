/*
 * Connects a CenterTitleToolBar to the views of its inflated layout. bind looks up each of four
 * ids in the source, casts the view to the field's type and stores it on the target. unbind clears
 * the same four fields. ButterKnife.bind in the toolbar's init reaches bind, so the layout must
 * already be inflated by then.
 */
package com.quadarix.widget;

import android.support.v7.internal.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class CenterTitleToolBar$$ViewBinder<T extends CenterTitleToolBar> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when an id is absent, so a
        // layout lacking any of these ids stops binding at that id.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.toolbar_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_back, "field 'backIcon'");
        target.backIcon = finder.castView(view, R.id.toolbar_back, "field 'backIcon'");
        view = finder.findRequiredView(source, R.id.toolbar_action, "field 'actionBtn'");
        target.actionBtn = finder.castView(view, R.id.toolbar_action, "field 'actionBtn'");
        view = finder.findRequiredView(source, R.id.toolbar_iv_right, "field 'toolbarIvRight'");
        target.toolbarIvRight = finder.castView(view, R.id.toolbar_iv_right, "field 'toolbarIvRight'");
    }

    @Override public void unbind(T target) {
        target.titleTextView = null;
        target.backIcon = null;
        target.actionBtn = null;
        target.toolbarIvRight = null;
    }
}
