/*
 * Looks up the main_content_list view in the given source, casts it to EMRecyclerView and stores
 * it in the fragment's mainContentList field, and unbind sets that field back to null.
 */
package com.quadarix.activity.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.recyclerview.EMRecyclerView;

public class FavoriteMovieFragment$$ViewBinder<T extends FavoriteMovieFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, naming the field in its
        // message.
        view = (View) finder.findRequiredView(source, R.id.main_content_list, "field 'mainContentList'");
        target.mainContentList = (EMRecyclerView) finder.castView(view, R.id.main_content_list, "field 'mainContentList'");
    }

    @Override
    public void unbind(T target) {
        target.mainContentList = null;
    }
}
