/*
 * Copies the episode and title extras from the source into a PlayerActivity; a missing extra
 * leaves that field untouched, and a wrongly typed one throws ClassCastException.
 */
package com.quadarix.player;

import com.f2prateek.dart.Dart;
import com.quadarix.model.video.Episode;

public class PlayerActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PlayerActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "VIDEO_EPISODE_EXTRA");
    if (object != null) {
      target.episode = (Episode) object;
    }
    object = finder.getExtra(source, "VIDEO_TITLE_EXTRA");
    if (object != null) {
      target.videoTitle = (java.lang.String) object;
    }
  }
}
