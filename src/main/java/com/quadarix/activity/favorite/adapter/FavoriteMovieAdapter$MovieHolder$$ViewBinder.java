/*
 * Fills a MovieHolder's checkbox, image and title fields by looking up each id in the row view and
 * casting it, and unbind nulls all three. Every lookup is required, so a row layout without one of
 * these ids makes bind fail, with the field named in the message.
 */
package com.quadarix.activity.favorite.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class FavoriteMovieAdapter$MovieHolder$$ViewBinder<T extends FavoriteMovieAdapter.MovieHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The checkbox uses the same favorite_item_check id as the article row.
        view = (View) finder.findRequiredView(source, R.id.favorite_item_check, "field 'movieItemCheck'");
        target.movieItemCheck = (CheckBox) finder.castView(view, R.id.favorite_item_check, "field 'movieItemCheck'");

        view = (View) finder.findRequiredView(source, R.id.setting_movie_iv_pic, "field 'settingMovieIvPic'");
        target.settingMovieIvPic = (ImageView) finder.castView(view, R.id.setting_movie_iv_pic, "field 'settingMovieIvPic'");

        view = (View) finder.findRequiredView(source, R.id.setting_movie_iv_title, "field 'settingMovieIvTitle'");
        target.settingMovieIvTitle = (TextView) finder.castView(view, R.id.setting_movie_iv_title, "field 'settingMovieIvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.movieItemCheck = null;
        target.settingMovieIvPic = null;
        target.settingMovieIvTitle = null;
    }
}
