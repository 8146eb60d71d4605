/*
 * Reads the required "photo_list" extra from the source and casts it into the target's
 * photoListInfo. A missing extra throws IllegalStateException, so the field is never left null by
 * this path.
 */
package com.quadarix.activity;

import com.f2prateek.dart.Dart;
import com.quadarix.model.PhotoListInfo;

public class PhotoViewActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PhotoViewActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "photo_list");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'photo_list' for field 'photoListInfo' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.photoListInfo = (PhotoListInfo) object;
  }
}
