/*
 * Fills the five view fields of an ArticleHolder by looking up each id in the row view and casting
 * it to the field's type, and unbind nulls all five. Every lookup is required, so a row layout
 * missing any of these ids makes bind fail, naming the field in the message.
 */
package com.quadarix.activity.favorite.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.widget.AspectRatioRelativeLayout;
import com.quadarix.widget.LeftBottomCropImageView;

public class FavoriteArticleAdapter$ArticleHolder$$ViewBinder<T extends FavoriteArticleAdapter.ArticleHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.favorite_item_check, "field 'itemCheck'");
        target.itemCheck = (CheckBox) finder.castView(view, R.id.favorite_item_check, "field 'itemCheck'");

        view = (View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = (LeftBottomCropImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");

        view = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = (TextView) finder.castView(view, R.id.item_title, "field 'itemTitle'");

        view = (View) finder.findRequiredView(source, R.id.item_tag, "field 'itemTag'");
        target.itemTag = (TextView) finder.castView(view, R.id.item_tag, "field 'itemTag'");

        // The content area has id favorite_item_content but is stored in itemRightRl; the error
        // text names the field, not the id.
        view = (View) finder.findRequiredView(source, R.id.favorite_item_content, "field 'itemRightRl'");
        target.itemRightRl = (AspectRatioRelativeLayout) finder.castView(view, R.id.favorite_item_content, "field 'itemRightRl'");
    }

    @Override
    public void unbind(T target) {
        target.itemCheck = null;
        target.itemImg = null;
        target.itemTitle = null;
        target.itemTag = null;
        target.itemRightRl = null;
    }
}
