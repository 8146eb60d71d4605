/*
 * Runs one playback session from parameters stored under "playPage". onCreate picks a layout plus
 * a matching controller and player from mode and type, then initialises the controller with
 * the inflated view and key handler, and the player with the video frame, controller and callback.
 * Pause and resume are forwarded to the player. Back or destroy runs exitPlayback, which releases
 * both, publishes exit and live-info validity to ListenerManager and notifies its listeners.
 */
package com.quadarix.play;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quadarix.play.model.PlayInfo;
import com.quadarix.activity.R;
import com.quadarix.util.Logger;
import com.quadarix.config.ConfigManager;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.ListenerManager;
import com.quadarix.play.a.DefaultController;
import com.quadarix.play.a.LiveController;
import com.quadarix.play.a.LocalController;
import com.quadarix.play.a.PlayController;
import com.quadarix.play.a.VodController;
import com.quadarix.play.c.BasePlayer;
import com.quadarix.play.c.DefaultPlayer;
import com.quadarix.play.c.KeyHandler;
import com.quadarix.play.c.LivePlayer;
import com.quadarix.play.c.LocalPlayer;
import com.quadarix.play.c.PlayCallback;
import com.quadarix.play.c.VodPlayer;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

public class PlayActivity extends Activity{
	
	BasePlayer player = null;
	private PlayController controller = null;
	private View layoutView;
	/**
	 * Set on every pause and cleared in onResume, so the first onResume after onCreate does not
	 * resume the player.
	 */
	private boolean paused = false;
	/**
	 * Makes exitPlayback run once, even when Back is followed by onDestroy.
	 */
	private boolean finished = false;

	private PlayCallback playCallback = new PlayCallbackImpl(this);
	private KeyHandler keyHandler = new KeyHandlerImpl(this);
	
	/**
	 * Controller is released before player. Validity is true only for enabled info with a
	 * non-empty value: enabled with "" gives false, and null or disabled info gives false.
	 */
	final void exitPlayback(){
		if(finished) return;
		if(controller!=null)
			controller.release();
		if(player!=null)
			player.release();
		PlayInfo livePlayInfo = DanmuManager.getInstance().getPlayInfo();
		ListenerManager.getInstance().setPlayExited(true);
		if(livePlayInfo != null && livePlayInfo.enabled){
			if(livePlayInfo.value.length()==0){
				ListenerManager.getInstance().setPlayInfoValid(false);
			}else{
				ListenerManager.getInstance().setPlayInfoValid(true);
			}
		}else{
			ListenerManager.getInstance().setPlayInfoValid(false);
		}
		// Listeners are notified only after both flags are set, so they read the final state.
		ListenerManager.getInstance().notifyListeners();
		finished = true;
		finish();
	}	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Back and volume key presses are consumed; key-up events always go to super.
		boolean handled = true;	
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			// the second argument of the volume key selects mute (0), up (1) or down (2)
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				exitPlayback();
				break;
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				keyHandler.handleKey(KeyHandler.KEY_VOLUME, 0);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				keyHandler.handleKey(KeyHandler.KEY_VOLUME, 1);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				keyHandler.handleKey(KeyHandler.KEY_VOLUME, 2);
				break;
			default:
				handled = super.dispatchKeyEvent(event);
			}
		}else{
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both flags are reset first so listeners never see state left by an earlier session.
		ListenerManager.getInstance().setPlayInfoValid(false);

		ListenerManager.getInstance().setPlayExited(false);
		
		PageParams params = ActivityRegistry.getInstance().getPageParams("playPage");
		// With no params nothing is shown and controller and player stay null; the null checks in
		// other methods cover this.
		if(params!=null){
			int layoutId;
			// mode 3 wins regardless of type. "live" with mode 0 or 2 gets the live pair, and
			// only 0 refreshes config. Everything else uses the vod layout: any other type (or
			// "live" with mode 1) picks VodController or DefaultController by supportsChannel.
			if(params.mode==3){
				layoutId = R.layout.activity_local_play;
				controller = new LocalController(this);
				player = new LocalPlayer();
			}else if("live".equals(params.type) && (params.mode==0 || params.mode==2)){
				layoutId = R.layout.activity_live_play;
				if(params.mode==0){
					ConfigManager.getInstance().refresh();
				}
				controller = new LiveController(this);
				player = new LivePlayer();
			}else{
				layoutId = R.layout.activity_vod_play;
				if(DanmuManager.supportsChannel(params.type)){
					controller = new VodController(this);
					player = new VodPlayer(); 
				}else{
					controller = new DefaultController(this);
					player = new DefaultPlayer(); 
				}
			}
			layoutView = LayoutInflater.from(this).inflate(layoutId, null);
			controller.init(layoutView, keyHandler);
			
			// Window features must be requested before content is set, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(layoutView);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Every layout chosen above must contain vod_framelayout; the player is initialised
			// last, after the controller holds the view.
			FrameLayout videoView = (FrameLayout) layoutView.findViewById(R.id.vod_framelayout);	
			player.init(this, controller, videoView,null,playCallback);
		}
	}
	
	@Override
    protected void onDestroy() {
		if(!finished)
			exitPlayback();
    	super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		paused = true;
		// Pausing only a playing player keeps a user pause from being toggled.
		if(player!=null && !player.isPaused()){
			Logger.log("test" , "setPlayPause--onPause");
			player.setPlayPause(false, false);
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(player!=null && paused){
			paused = false;
			controller.resume();
			player.resumePlay(true);
		}
		super.onResume();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
}
