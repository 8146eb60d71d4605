package com.quadarix.play.a;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.play.c.KeyHandler;
import com.quadarix.play.playCtrl.OnPlaySeekBarChangeListener;
import com.quadarix.play.playCtrl.OnVolumeSeekBarChangeListener;
import com.quadarix.play.playCtrl.PlayProgressBarView;
import com.quadarix.play.playCtrl.VolumeSeekBar;
import com.quadarix.util.ActivityRegistry;

/**
 * 播放页的控制条：标题、播放/暂停、进度条与时间、音量条。用户的操作经 KeyHandler 交给播放器，
 * 播放器再把进度、状态和音量报回这里。
 */
public class PlayController implements View.OnClickListener, OnPlaySeekBarChangeListener,
		OnVolumeSeekBarChangeListener {
	protected final Activity activity;
	protected KeyHandler keyHandler;
	protected TextView titleText, playTimeText, totalTimeText;
	protected Button playButton;
	protected PlayProgressBarView progressBar;
	protected VolumeSeekBar volumeBar;
	private boolean seeking;

	public PlayController(Activity activity) {
		this.activity = activity;
	}

	public void init(View layout, KeyHandler keyHandler) {
		this.keyHandler = keyHandler;
		titleText = (TextView) layout.findViewById(R.id.play_title_txt);
		playTimeText = (TextView) layout.findViewById(R.id.play_time_txt);
		totalTimeText = (TextView) layout.findViewById(R.id.play_total_time_txt);
		playButton = (Button) layout.findViewById(R.id.play_pause_btn);
		playButton.setOnClickListener(this);
		progressBar = (PlayProgressBarView) layout.findViewById(R.id.play_progress_bar);
		progressBar.setOnPlaySeekBarChangeListener(this);
		volumeBar = (VolumeSeekBar) layout.findViewById(R.id.play_volume_bar);
		volumeBar.setMax(100);
		volumeBar.setOnSeekBarChangeListener(this);
	}

	public void release() {
	}

	public void resume() {
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void onPrepared(int durationMs) {
		progressBar.setMax(durationMs);
		ActivityRegistry.setTimeText(durationMs / 1000, totalTimeText);
	}

	public void updateProgress(int positionMs) {
		if (!seeking) {
			progressBar.setProgress(positionMs);
			ActivityRegistry.setTimeText(positionMs / 1000, playTimeText);
		}
	}

	public void setPlaying(boolean playing) {
		playButton.setText(playing ? R.string.play_pause : R.string.play_play);
	}

	public void setVolume(int percent) {
		volumeBar.setProgress(percent);
	}

	public void onClick(View v) {
		keyHandler.handleKey(KeyHandler.KEY_PLAY_PAUSE, 0);
	}

	public void onSeekStart(PlayProgressBarView bar) {
		seeking = true;
	}

	public void onSeekEnd(PlayProgressBarView bar) {
		seeking = false;
		keyHandler.handleKey(KeyHandler.KEY_SEEK, bar.getProgress());
	}

	public void onStartTracking(VolumeSeekBar bar) {
	}

	public void onStopTracking(VolumeSeekBar bar) {
		keyHandler.handleKey(KeyHandler.KEY_SET_VOLUME, bar.getProgress());
	}
}
