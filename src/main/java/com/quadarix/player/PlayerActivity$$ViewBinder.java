/*
 * Wires PlayerActivity's player controls: bind looks up each view by resource id in the source,
 * casts it into the matching field on the target, and attaches debounced click listeners that call
 * target methods; unbind later clears those fields. bind needs the layout holding these ids to
 * exist already, because every lookup is required and fails if its id is missing. The string
 * passed with each lookup only names the field or method in the error raised on that failure.
 */
package com.quadarix.player;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;

/**
 * Typed to PlayerActivity or a subclass, so one binder serves any subclass that inherits these
 * fields and methods.
 */
public class PlayerActivity$$ViewBinder<T extends com.quadarix.player.PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener below attaches to whichever view this holds at that
    // moment, so the lookup-then-listener order matters.
    View view;
    view = finder.findRequiredView(source, R.id.video_playing_frame, "field 'videoPlayingFrame'");
    target.videoPlayingFrame = finder.castView(view, R.id.video_playing_frame, "field 'videoPlayingFrame'");
    view = finder.findRequiredView(source, R.id.player_video_source, "field 'playerVideoSource' and method 'selectVideoSource'");
    target.playerVideoSource = finder.castView(view, R.id.player_video_source, "field 'playerVideoSource'");
    // After one click, further clicks on any DebouncingOnClickListener are ignored until the main
    // thread runs a posted re-enable task, so a quick double tap calls selectVideoSource once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.selectVideoSource();
      }
    });
    view = finder.findRequiredView(source, R.id.player_video_quality, "field 'playerVideoQuality' and method 'selectVideoQuality'");
    target.playerVideoQuality = finder.castView(view, R.id.player_video_quality, "field 'playerVideoQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.selectVideoQuality();
      }
    });
    view = finder.findRequiredView(source, R.id.player_cast_tv, "field 'playerCastTv' and method 'pushPlayTv'");
    target.playerCastTv = finder.castView(view, R.id.player_cast_tv, "field 'playerCastTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.pushPlayTv();
      }
    });
    // Only these four buttons get listeners together with their fields; the time labels, seekbar
    // and frames bound next are fields only.
    view = finder.findRequiredView(source, R.id.player_play_control, "field 'playerPlayControl' and method 'playAndPause'");
    target.playerPlayControl = finder.castView(view, R.id.player_play_control, "field 'playerPlayControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.playAndPause();
      }
    });
    view = finder.findRequiredView(source, R.id.player_played_time, "field 'playerPlayedTime'");
    target.playerPlayedTime = finder.castView(view, R.id.player_played_time, "field 'playerPlayedTime'");
    view = finder.findRequiredView(source, R.id.player_seekbar, "field 'playerSeekbar'");
    target.playerSeekbar = finder.castView(view, R.id.player_seekbar, "field 'playerSeekbar'");
    view = finder.findRequiredView(source, R.id.player_left_time, "field 'playerLeftTime'");
    target.playerLeftTime = finder.castView(view, R.id.player_left_time, "field 'playerLeftTime'");
    view = finder.findRequiredView(source, R.id.player_control_frame, "field 'playerControlFrame'");
    target.playerControlFrame = finder.castView(view, R.id.player_control_frame, "field 'playerControlFrame'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.player_control_frame_top, "field 'playerControlFrameTop'");
    target.playerControlFrameTop = finder.castView(view, R.id.player_control_frame_top, "field 'playerControlFrameTop'");
    view = finder.findRequiredView(source, R.id.player_control_frame_bottom, "field 'playerControlFrameBottom'");
    target.playerControlFrameBottom = finder.castView(view, R.id.player_control_frame_bottom, "field 'playerControlFrameBottom'");
    view = finder.findRequiredView(source, R.id.video_quality_list, "field 'videoQualityList'");
    target.videoQualityList = finder.castView(view, R.id.video_quality_list, "field 'videoQualityList'");
    view = finder.findRequiredView(source, R.id.video_quality_list_frame, "field 'videoQualityListFrame'");
    target.videoQualityListFrame = finder.castView(view, R.id.video_quality_list_frame, "field 'videoQualityListFrame'");
    view = finder.findRequiredView(source, R.id.player_forward_indicator, "field 'playerForwardIndicator'");
    target.playerForwardIndicator = finder.castView(view, R.id.player_forward_indicator, "field 'playerForwardIndicator'");
    view = finder.findRequiredView(source, R.id.player_forward_text, "field 'playerForwardText'");
    target.playerForwardText = finder.castView(view, R.id.player_forward_text, "field 'playerForwardText'");
    view = finder.findRequiredView(source, R.id.player_forward_frame, "field 'playerForwardFrame'");
    target.playerForwardFrame = finder.castView(view, R.id.player_forward_frame, "field 'playerForwardFrame'");
    // video_playing_frame is looked up a second time because its field was assigned at the top
    // without a listener; taps on the playing area go to clickPlayingFrame.
    view = finder.findRequiredView(source, R.id.video_playing_frame, "method 'clickPlayingFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.clickPlayingFrame();
      }
    });
    // The quit button is bound only for its click, which calls exit; it has no field on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.player_quit, "method 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.exit();
      }
    });
  }

  /**
   * Sets to null each of the seventeen fields bind assigned, in the same order, so the target
   * stops holding those views; any access after this sees null.
   */
  @Override
  public void unbind(T target) {
    target.videoPlayingFrame = null;
    target.playerVideoSource = null;
    target.playerVideoQuality = null;
    target.playerCastTv = null;
    target.playerPlayControl = null;
    target.playerPlayedTime = null;
    target.playerSeekbar = null;
    target.playerLeftTime = null;
    target.playerControlFrame = null;
    target.progressBar = null;
    target.playerControlFrameTop = null;
    target.playerControlFrameBottom = null;
    target.videoQualityList = null;
    target.videoQualityListFrame = null;
    target.playerForwardIndicator = null;
    target.playerForwardText = null;
    target.playerForwardFrame = null;
  }
}
