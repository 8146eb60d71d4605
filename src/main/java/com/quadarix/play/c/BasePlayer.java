package com.quadarix.play.c;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadarix.config.HostSetting;
import com.quadarix.play.a.PlayController;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

/**
 * 手机上的播放：在播放页的视频框里用系统 MediaPlayer 播放 resolveUrl 给出的地址（后台线程里取），
 * 进度、播放状态和音量交给控制层，播完或出错交给 PlayCallback。音量是系统媒体音量。
 */
public abstract class BasePlayer implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	protected Activity activity;
	protected PlayController controller;
	protected PageParams params;
	private PlayCallback callback;
	public MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean prepared, paused, pausedByUser;

	private final Runnable progressTask = new Runnable() {
		public void run() {
			controller.updateProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(this, 500);
		}
	};

	/** 要播放的地址；在后台线程里调用。 */
	protected abstract String resolveUrl() throws Exception;

	protected abstract String title();

	/** 开始播放前（已准备好）的一步，例如续播时跳到上次的位置。 */
	protected void beforeStart() {
	}

	public void init(Activity activity, PlayController controller, FrameLayout videoFrame, Object extra,
			PlayCallback callback) {
		this.activity = activity;
		this.controller = controller;
		this.callback = callback;
		params = ActivityRegistry.getInstance().getPageParams("playPage");
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		SurfaceView surface = new SurfaceView(activity);
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mediaPlayer != null) mediaPlayer.setDisplay(null);
			}
		});
		videoFrame.addView(surface, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		controller.setTitle(title());
		controller.setVolume(volumePercent());
		new Thread(new Runnable() {
			public void run() {
				String url = null;
				try {
					url = resolveUrl();
				} catch (Exception e) {
				}
				final String playUrl = url;
				handler.post(new Runnable() {
					public void run() {
						open(playUrl);
					}
				});
			}
		}).start();
	}

	private void open(String url) {
		if (mediaPlayer == null) {
			return;
		}
		try {
			if (url == null) throw new IllegalStateException("没有播放地址");
			mediaPlayer.setDataSource(activity, Uri.parse(HostSetting.map(url)));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			callback.onError(e.getMessage());
		}
	}

	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		controller.onPrepared(mp.getDuration());
		beforeStart();
		if (!paused) {
			mp.start();
		}
		controller.setPlaying(!paused);
		handler.post(progressTask);
	}

	public void onCompletion(MediaPlayer mp) {
		callback.onComplete();
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		callback.onError("错误 " + what);
		return true;
	}

	public void release() {
		handler.removeCallbacks(progressTask);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/** play 为 true 继续、false 暂停；byUser 为 false 的暂停（离开页面时）回到页面会自动继续。 */
	public void setPlayPause(boolean play, boolean byUser) {
		paused = !play;
		pausedByUser = !play && byUser;
		if (prepared) {
			if (play) mediaPlayer.start(); else mediaPlayer.pause();
		}
		controller.setPlaying(play);
	}

	public void resumePlay(boolean resume) {
		if (resume && paused && !pausedByUser) {
			setPlayPause(true, false);
		}
	}

	public void seekTo(int ms) {
		if (prepared) {
			mediaPlayer.seekTo(ms);
			controller.updateProgress(ms);
		}
	}

	/** 0 静音，1 加一格，2 减一格。 */
	public void changeVolume(int direction) {
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume = direction == 0 ? 0 : direction == 1 ? volume + 1 : volume - 1;
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
		controller.setVolume(volumePercent());
	}

	public void setVolume(int percent) {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
	}

	private int volumePercent() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
				/ Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}
}
