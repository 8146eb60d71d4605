/*
 * Copies the required search text and result count extras into a VideoListActivity's searchKey and
 * count fields. It throws IllegalStateException naming the key when either extra is missing, and
 * Dart.inject runs it from onCreate.
 */
package com.quadarix.activity.search;

import com.f2prateek.dart.Dart;

public class VideoListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, VideoListActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "search_key");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'search_key' for field 'searchKey' was not found. If this extra is optional add '@Nullable' annotation.");
    } else {
      target.searchKey = (java.lang.String) value;
    }

    value = finder.getExtra(source, "search_result_number");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'search_result_number' for field 'count' was not found. If this extra is optional add '@Nullable' annotation.");
    } else {
      // An extra of any type other than Integer fails this cast.
      target.count = (java.lang.Integer) value;
    }

  }
}
