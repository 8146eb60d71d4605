/*
 * Runs a camera barcode scanner screen: once the preview surface exists, the camera driver is
 * opened and a CaptureHandler decodes frames, calling back into handleDecode with each result.
 * handleDecode gives feedback (result bitmap, beep, vibration) and then routes the decoded text by
 * its content to one of these: a server lookup, a video detail page, a remote-control connection,
 * an APK URL returned to the caller, or a dialog. The camera and handler are torn down in onPause
 * and rebuilt from onResume or surfaceCreated, with hasSurface recording whether the preview
 * surface is currently available.
 */
package com.quadarix.util.scancode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.barcode.decoder.DecodeResult;
import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.DetailActivity;
import com.quadarix.activity.speechsound.RemoteControlActivity;
import com.quadarix.util.Logger;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.modules.device.ConnectListener;
import com.quadarix.play.model.SiteInfo;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;
import com.quadarix.util.scancode.camera.CameraManager;
import com.quadarix.util.scancode.decoding.CaptureHandler;
import com.quadarix.util.scancode.decoding.InactivityTimer;
import com.quadarix.util.scancode.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity
  extends Activity
  implements SurfaceHolder.Callback
{
  /**
   * Created only once the camera opens; it is null while paused or after opening failed, and
   * getHandler then returns null.
   */
  CaptureHandler captureHandler;
  private ViewfinderView viewfinderView;
  /**
   * Tells onResume whether it can open the camera at once or must wait for surfaceCreated.
   */
  private boolean hasSurface;
  Vector decodeFormats;
  String characterSet;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  private boolean vibrate;
  private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
  ConnectListener scanCallback = new ScanConnectListener(this);
  Handler resultHandler = new ResultHandler(this);
  private DataCallback scanResultListener = new ScanResultCallback(this);

  public ViewfinderView getViewfinderView()
  {
    return this.viewfinderView;
  }

  public Handler getHandler()
  {
    return this.captureHandler;
  }

  public void drawViewfinder()
  {
    this.viewfinderView.drawViewfinder();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(com.quadarix.activity.R.layout.activity_scan);
    ActivityRegistry.activityList.add(this);
    // Initialised here, before the CameraManager.get() calls in onResume and onPause.
    CameraManager.init(getApplication());
    this.viewfinderView = ((ViewfinderView)findViewById(com.quadarix.activity.R.id.viewfinder_view));
    this.hasSurface = false;
    this.inactivityTimer = new InactivityTimer(this);
  }

  @Override
  protected void onDestroy()
  {
    this.inactivityTimer.shutdown();
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.captureHandler != null)
    {
      // The handler is quit and dropped before the driver closes, so initCamera builds a fresh one
      // on the next resume.
      this.captureHandler.quit();
      this.captureHandler = null;
    }
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    SurfaceView surfaceView = (SurfaceView)findViewById(com.quadarix.activity.R.id.barecode_preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (this.hasSurface)
    {
      initCamera(surfaceHolder);
    }
    else
    {
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    this.decodeFormats = null;
    this.characterSet = null;
    this.playBeep = true;
    // Any ringer mode other than normal disables the beep; vibration stays on regardless.
    if (((AudioManager)getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
      this.playBeep = false;
    initBeepSound();
    this.vibrate = true;
  }

  private void initCamera(SurfaceHolder holder)
  {
    try
    {
      // An IOException or RuntimeException from opening the driver returns silently with no
      // handler, so no frames are decoded and the screen stays idle.
      CameraManager.get().openDriver(holder);
    }
    catch (IOException e)
    {
      return;
    }
    catch (RuntimeException e)
    {
    	return;
    }
    // The null check keeps a second handler from being created if both onResume and surfaceCreated
    // reach this point.
    if (this.captureHandler == null)
      this.captureHandler = new CaptureHandler(this, this.decodeFormats, this.characterSet);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
	  
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    // The guard keeps the camera from being opened twice for the same surface.
    if (!this.hasSurface)
    {
      this.hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    this.hasSurface = false;
  }

  public void handleDecode(DecodeResult decodeResult, Bitmap barcode)
  {
    this.inactivityTimer.onActivity();
    this.viewfinderView.drawResultBitmap(barcode);
    playBeepAndVibrate();
    String url = decodeResult.getText();
    Log.i("TAG", "测试  url 1=" + url);
    // The dialog is built up front but is only shown by the final fallback branch; the other
    // routes leave it unused.
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle("获取成功").setMessage(decodeResult.getFormat().toString() + ":" + decodeResult.getText()).setNegativeButton("取消", new CancelClickListener(this));
    dialogBuilder.setCancelable(false);
    PageParams pageParams = ActivityRegistry.getInstance().getPageParams("QRCodeScanPage");
    // A scanMode of 1 sends every result to the server lookup. A scanMode of 2 does so only for
    // text that contains weixin.qq.com and is not one of the three app QR strings. For example,
    // with scanMode 2 a weixin.qq.com link is queried, while an http link to another host falls
    // through to the checks below.
    if (((pageParams != null) && ((pageParams.scanMode == 2) && (!(url.equals(getString(com.quadarix.activity.R.string.qrcode_moretv_phone)))) && (!(url.equals(getString(com.quadarix.activity.R.string.qrcode_moretv_weixin)))) && (!(url.equals(getString(com.quadarix.activity.R.string.qrcode_moretv_weibo)))) && (url.contains("weixin.qq.com")))) || ((pageParams != null) && (pageParams.scanMode == 1)))
    {
      DanmuManager.getInstance().queryScanResult(url, this.scanResultListener);
      return;
    }
    // Matching is by substring anywhere in the text, and the download check runs first. A URL
    // holding all six keys is therefore treated as a download even if it also contains page, flag
    // and pinCode.
    if(url.contains("pid") && url.contains("sid") && url.contains("pt") && url.contains("qx") && url.contains("src") && url.contains("bl")) {
    	parseDownloadUrl(url);
    } else if(url.contains("page") && url.contains("flag") && url.contains("pinCode")) {
    	parseRemoteControlUrl(url);
    } else if(url.toLowerCase().endsWith(".apk")){
    	returnDownloadUrl(url);
    } else {
	    // Only http and https text gets the button that opens the URL; anything else shows just
	    // the format, the raw text and a cancel button.
	    if ((url.startsWith("http://")) || (url.startsWith("https://")))
	    {
	      dialogBuilder.setMessage(getString(com.quadarix.activity.R.string.capture_address_success, new Object[] { url }));
	      dialogBuilder.setPositiveButton(android.R.string.ok, new OpenUrlClickListener(this, url));
	    }
	    dialogBuilder.show();    	
    }
  }
  private void parseRemoteControlUrl(String url) {
	  	// Without a '?', indexOf gives -1, so the whole text is parsed as the query.
	  	String query = url.substring(url.indexOf("?") + 1, url.length());
	  	Logger.debug("test", "setParseRemoteControlUrl:" + query);
	  	String[] arrayParams = query.split("&");
	  	int page = 0;
	  	int flag = 0;
	  	String pinCode = "";
	  	for (int i = 0; i < arrayParams.length; i++) {
			// Pairs without a value are skipped and anything after a second '=' is ignored; a
			// non-numeric page or flag counts as 0.
			String[] arrayField = arrayParams[i].split("=");
			if(arrayField.length > 1) {
				if (arrayField[0].equals("pinCode")) {
					pinCode = arrayField[1];
				} else if (arrayField[0].equals("page")) {
					if(arrayField[1] != null) {
						try {
							page = Integer.parseInt(arrayField[1]);
						} catch (NumberFormatException e) {
							page = 0;
						}
					}
				} else if (arrayField[0].equals("flag")) {
					if(arrayField[1] != null) {
						try {
							flag = Integer.parseInt(arrayField[1]);
						} catch (NumberFormatException e) {
							flag = 0;
						}
					}
				} 
				
			}
	  	}
	  	
	  	// Only page 1 does anything: for example, '?page=1&flag=0&pinCode=1234' posts message 1
	  	// carrying "1234" to resultHandler, and any other page is dropped.
	  	switch(page) {
	  	case 1:
	  		resultHandler.sendMessage(Message.obtain(resultHandler, 1, pinCode));
	    	break;
	  	}
		
	}
private void parseDownloadUrl(String url) {
	
	String query = url.substring(url.indexOf("?") + 1, url.length());
	Logger.debug("test", "setParseDownLoadUrl:" + query);
	String[] arrayParams = query.split("&");
	String posterSid = "";
	// Keys absent from the query leave the matching SiteInfo fields at whatever SiteInfo
	// initialises them to.
	SiteInfo siteInfo= new SiteInfo();
	for (int i = 0; i < arrayParams.length; i++) {
		String[] arrayField = arrayParams[i].split("=");
		if(arrayField.length > 1) {
			if (arrayField[0].equals("pid")) {
				posterSid = arrayField[1];
			} else if (arrayField[0].equals("sid")) {
				siteInfo.sid = arrayField[1];
			} else if (arrayField[0].equals("src")) {
				siteInfo.src = arrayField[1];
			} else if (arrayField[0].equals("pt")) {
				if(arrayField[1] != null) {
					try {
						siteInfo.pt = Integer.parseInt(arrayField[1]);
					} catch (NumberFormatException e) {
						siteInfo.pt = 0;
					}
				} else {
					siteInfo.pt = 0;
				}
				
			} else if (arrayField[0].equals("qx")) {
				if(arrayField[1] != null) {
					try {
						siteInfo.qx = Integer.parseInt(arrayField[1]);
					} catch (NumberFormatException e) {
						siteInfo.qx = 2;
					}
				} else {
					siteInfo.qx = 2;
				}
				
			} else if (arrayField[0].equals("bl")) {
				if(arrayField[1] != null) {
					try {
						siteInfo.bl = Integer.parseInt(arrayField[1]);
					} catch (NumberFormatException e) {
						siteInfo.bl = 0;
					}
				} else {
					siteInfo.bl = 0;
				}
				
			}
			
		}

	}
	// The sid also serves as the id of the saved play info.
	siteInfo.id = siteInfo.sid;
	PreferenceStore.getInstance().savePlayInfo(siteInfo);
	
	Intent intent = new Intent(this,DetailActivity.class);
	// DetailActivity receives jumpFlag 1 and posterSid, which holds the pid value, and the scanner
	// finishes so that back does not return to it.
	intent.putExtra("jumpFlag",1);
	intent.putExtra("posterSid", posterSid);
	startActivity(intent);
	
	
	finish();
}

	 public void startRemoteControl(String convertString)
	   {
		    // Passes the decoded text to the box connection task as its fourth argument, then
		    // opens the remote control screen and closes the scanner.
		    BoxConnectTask task = new BoxConnectTask();
		    task.setListener(scanCallback);
		    task.execute(this, "", "inputIp", convertString, "");
		    ActivityRegistry.startActivity(this, RemoteControlActivity.class);
		    finish();
	   }

  private void returnDownloadUrl(String downloadUrl)
  {
	   Intent intent = new Intent();
	   intent.putExtra("downloadUrl",downloadUrl);
	   // Hands the APK URL back to the starting activity under result code 20 in the downloadUrl
	   // extra.
	   this.setResult(20,intent);
	   finish();
  }
  private void initBeepSound() {
    // The player is built only once and only when beeping is enabled; if loading fails it stays
    // null and playBeepAndVibrate skips the sound.
    if ((this.playBeep) && (this.mediaPlayer == null))
    {
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.mediaPlayer.setOnCompletionListener(this.beepListener);
      AssetFileDescriptor beepFd = getResources().openRawResourceFd(R.raw.beep);
      try
      {
        this.mediaPlayer.setDataSource(beepFd.getFileDescriptor(), beepFd.getStartOffset(), beepFd.getLength());
        beepFd.close();
        this.mediaPlayer.setVolume(0.1F, 0.1F);
        this.mediaPlayer.prepare();
      }
      catch (IOException e)
      {
        this.mediaPlayer = null;
      }
    }
  }

  private void playBeepAndVibrate()
  {
    if ((this.playBeep) && (this.mediaPlayer != null))
      this.mediaPlayer.start();
    // Vibrates for 200 ms on every decode, since onResume always sets vibrate to true.
    if (this.vibrate)
      ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
  }
}
