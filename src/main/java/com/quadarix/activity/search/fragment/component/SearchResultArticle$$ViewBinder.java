/*
 * Extends the base list binding for SearchResultArticle. It reads the article width dimension as
 * pixels into searchArticleWidth after the base binder has filled the shared views and sizes.
 */
package com.quadarix.activity.search.fragment.component;

import butterknife.ButterKnife;

public class SearchResultArticle$$ViewBinder<T extends com.quadarix.activity.search.fragment.component.SearchResultArticle> extends com.quadarix.activity.search.fragment.component.SearchResultBaseList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.searchArticleWidth = finder.getContext(source).getResources().getDimensionPixelSize(com.quadarix.activity.R.dimen.search_article_width);
  }

  @Override public void unbind(T target) {
    // Only the base view references are cleared here, because the article width is a plain int.
    super.unbind(target);
    
  }
}
