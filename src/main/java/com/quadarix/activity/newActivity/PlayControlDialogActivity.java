/*
 * Remote playback control panel. Buttons and seek bars turn user actions into JsBridge.sendCommand
 * calls, passing this activity as the ConnectionCallback, and read the current state from
 * PlayInfo's static volume, sid and image URL. The play button flips isPlaying after each command
 * so the next press sends the other one. The progress bar updates the time text while moving and
 * sends its value when released, and the detail button opens DetailActivity and closes the panel.
 * Tapping the background closes the panel with a shrinking animation.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadarix.activity.NatificationService;
import com.quadarix.activity.R;
import com.quadarix.activity.VerSeekBar;
import com.quadarix.modules.control.JsBridge;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.connection.ConnectionCallback;
import com.quadarix.util.ActivityRegistry;

public class PlayControlDialogActivity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,ConnectionCallback {
	private TextView nameTitleView;
	private Button playPauseButton;
	private Button detailButton;
	private TextView playTimeView;
	private TextView episodeNumView;
	private RelativeLayout controlBackground;
	private SeekBar progressSeekBar;
	private TextView totalTimeView;
	private Button volumeButton;
	VerSeekBar volumeSeekBar;
	private int seekProgress;
	private boolean isPlaying = true;
	private boolean isTracking = false;
	private int volume;
	boolean isMuted = false;
	private boolean isSeeking = false;

	private void initViews() {
		nameTitleView = (TextView) findViewById(R.id.play_info_name_title);
		playPauseButton = (Button) findViewById(R.id.play_info_play_or_pause_btn);
		playPauseButton.setOnClickListener(this);
		detailButton = (Button) findViewById(R.id.play_info_to_detail_btn);
		detailButton.setOnClickListener(this);

		playTimeView = (TextView) findViewById(R.id.play_time);

		episodeNumView = (TextView) findViewById(R.id.playing_episode_num);
		controlBackground = (RelativeLayout) findViewById(R.id.play_control_bj);
		controlBackground.setOnClickListener(this);
		totalTimeView = (TextView) findViewById(R.id.total_time);
		volumeButton = (Button) findViewById(R.id.volume_button);
		volumeButton.setOnClickListener(this);
		volumeSeekBar = (VerSeekBar) findViewById(R.id.volume_seek_v);
		bindVolumeSeek();
		// PlayInfo.volume is a string. The empty check keeps Integer.parseInt from throwing on "".
		if(PlayInfo.volume!=null&&!"".equals(PlayInfo.volume)){
			volumeSeekBar.setProgress(Integer.parseInt(PlayInfo.volume));
		}
		progressSeekBar = (SeekBar) findViewById(R.id.play_conntrol_seek_bar);
		progressSeekBar.setOnSeekBarChangeListener(this);
		bindVolumeSeek();
	}

	private void bindVolumeSeek() {
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.play_control_bj:
			this.finish();
			overridePendingTransition(0, R.anim.big_belcome_little);
			break;
		case R.id.play_info_play_or_pause_btn:
			// isPlaying starts true, so the first press sends command 2 and later presses
			// alternate between 2 and 1.
			if (isPlaying) {
			JsBridge.sendCommand(2,0,this );
				isPlaying = false;
			} else {
			JsBridge.sendCommand(1,0 ,this );
				isPlaying = true;
			}
			break;
		case R.id.play_info_to_detail_btn:
			rootLover();
			break;
		case R.id.volume_button:
			// The stored volume picks the command. At 0 it sends command 4 with value 3. Any
			// positive value switches the icon and sends command 4 with value 0, and negative
			// values send nothing.
			if(PlayInfo.volume!=null&&!"".equals(PlayInfo.volume)){
				volume = Integer.parseInt(PlayInfo.volume);
				if(volume==0){
					JsBridge.sendCommand(4,3, this);
				}else if(volume>0){
					volumeButton.setBackgroundResource(R.drawable.volume_close);
					JsBridge.sendCommand(4,0, this);
				}
			}
			break;
		default:
			break;
		}
	}

	private void rootLover() {
		// If sid or the image URL is null or empty, it returns and the panel stays open. Otherwise
		// both are passed as extras, and the panel is hidden and finished after DetailActivity
		// starts.
		if(PlayInfo.sid==null||PlayInfo.imageUrl==null||"".equals(PlayInfo.sid)||"".equals(PlayInfo.imageUrl)){
			return;
		}
		Intent searchIntent = new Intent(this,DetailActivity.class);
		searchIntent.putExtra("posterSid", PlayInfo.sid);
		searchIntent.putExtra("posterImgUrl", PlayInfo.imageUrl);
		startActivity(searchIntent);

		this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		controlBackground.setVisibility(View.GONE);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_control);
		initViews();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the progress bar is handled here. The play-time view is updated from its current
		// progress on every change, whether the user caused it or not.
		if(seekBar==progressSeekBar){
			isTracking = true;
			ActivityRegistry.setTimeText(seekBar.getProgress(), playTimeView);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		NatificationService.putListener(PlayControlDialogActivity.class.getSimpleName(), this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek command is sent only when the user lets go, not on each change, so one drag
		// issues one seek.
		if(seekBar==progressSeekBar){
			seekProgress = seekBar.getProgress();
		Log.i("playSeekProgress", "playSeekProgress---" + seekProgress);
		progressSeekBar.setProgress(seekProgress);
		JsBridge.sendCommand(3, seekProgress, this);
		}
	}

}
