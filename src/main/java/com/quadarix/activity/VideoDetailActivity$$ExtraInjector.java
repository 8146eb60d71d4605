/*
 * Copies the "sid_key" extra into the activity's sid field, leaving sid unchanged when the extra
 * is missing.
 */
package com.quadarix.activity;

import com.f2prateek.dart.Dart;

public class VideoDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, VideoDetailActivity target, Object source) {
    Object value;

    value = finder.getExtra(source, "sid_key");
    if (value != null) {
      target.sid = (java.lang.String) value;
    }
  }
}
