/*
 * Copies the required "DISCOVER_LIST_EXTRA" intent extra into ArticleListActivity.discoveryItem.
 * It throws IllegalStateException when the extra is absent, so injection cannot finish with that
 * field null.
 */
package com.quadarix.activity.article;

import com.f2prateek.dart.Dart;
import com.quadarix.model.DiscoveryItem;

public class ArticleListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ArticleListActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "DISCOVER_LIST_EXTRA");
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'DISCOVER_LIST_EXTRA' for field 'discoveryItem' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.discoveryItem = (DiscoveryItem) (value);
  }
}
