/*
 * Copies the required "ARTICLE_EXTRA" intent extra into ArticleDetailActivity.postItem. If the
 * extra is missing, it throws IllegalStateException and stops injection, so postItem is never left
 * null here.
 */
package com.quadarix.activity.article;

import com.f2prateek.dart.Dart;
import com.quadarix.model.PostItem;

public class ArticleDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ArticleDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "ARTICLE_EXTRA");
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'ARTICLE_EXTRA' for field 'postItem' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.postItem = (PostItem) (value);
  }
}
