/*
 * Binds the two seek bars of a DebugActivity to their views by id, failing through the finder if
 * either view is missing, and nulls both fields on unbind so the activity no longer holds the
 * views.
 */
package com.quadarix.activity;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_seekbar, "field 'playerSeekbar'");
    target.playerSeekbar = finder.castView(view, R.id.player_seekbar, "field 'playerSeekbar'");
    view = finder.findRequiredView(source, R.id.player_seekbar2, "field 'playerSeekbar2'");
    target.playerSeekbar2 = finder.castView(view, R.id.player_seekbar2, "field 'playerSeekbar2'");
  }

  @Override public void unbind(T target) {
    target.playerSeekbar = null;
    target.playerSeekbar2 = null;
  }
}
