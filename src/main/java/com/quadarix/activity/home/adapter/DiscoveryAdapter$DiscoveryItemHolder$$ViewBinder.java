/*
 * Wires the three views of a discovery item: bind finds each required view by id in the source,
 * casts it to the field's type and stores it, and unbind nulls the same three fields.
 */
package com.quadarix.activity.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class DiscoveryAdapter$DiscoveryItemHolder$$ViewBinder<T extends DiscoveryAdapter.DiscoveryItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids makes binding fail with
        // the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.discovery_item_background, "field 'backGroundImg'");
        target.backGroundImg = finder.castView(view, R.id.discovery_item_background, "field 'backGroundImg'");
        view = finder.findRequiredView(source, R.id.discovery_item_text_chinese, "field 'textCh'");
        target.textCh = finder.castView(view, R.id.discovery_item_text_chinese, "field 'textCh'");
        view = finder.findRequiredView(source, R.id.discovery_item_text_english, "field 'textEng'");
        target.textEng = finder.castView(view, R.id.discovery_item_text_english, "field 'textEng'");
    }

    @Override public void unbind(T target) {
        target.backGroundImg = null;
        target.textCh = null;
        target.textEng = null;
    }
}
