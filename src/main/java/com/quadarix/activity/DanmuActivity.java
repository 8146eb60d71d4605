/*
 * Hosts a script-enabled WebView page: the list page by default, or the commit page for one item
 * when the shared "danmuPage" parameters have pageMode 1. The page calls in through
 * WebAppInterface and JavaScriptLocalObj, and the activity answers by running
 * android.setWebCommonInfo inside the page. The back key first closes the voice panel, then hands
 * control to a page that loaded without error, and otherwise finishes the activity. On each
 * resume, a status left in DanmuManager is acted on once and then reset to 0.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.baseView.VoiceControlView;
import com.quadarix.baseView.callback.VoiceControlListener;
import com.quadarix.config.HostSetting;
import com.quadarix.model.DanmuRequest;
import com.quadarix.util.ActivityRegistry;

import java.net.URLDecoder;
import java.net.URLEncoder;

//弹幕
public class DanmuActivity extends Activity {
    
	/**
	 * Used as the log tag by WebAppInterface.
	 */
	String logTitle="DanmuActivity";
	
	WebView webView = null;
	/**
	 * JavaScriptLocalObj clears this when the page source contains "404 Not Found"; together with
	 * webLoadErrorFlag it decides whether back goes to the page or finishes the activity.
	 */
	boolean webLoadFlag = false;
	boolean webLoadErrorFlag = false;
    private ProgressDialog loadingBar = null;
    TextView titleView = null;
    
	private ImageButton backButton = null;
	private ImageButton scanButton = null;
	
	private VoiceControlView voiceControlView = null;
	private RelativeLayout voiceLayout = null;	
     
    private View.OnClickListener clickListener=new DanmuClickListener(this);
    
    /**
     * Receives the messages queued by WebAppInterface.execCommonEvent, with what set to the event
     * id and obj set to the decoded value.
     */
    Handler eventhHandler = new DanmuHandler(this);
    
	//语音回调
	private VoiceControlListener voiceControlCb = new VoiceCallback(this);

	//获取当前屏幕的缩放比
	private int getScale(){
        // Returns the window's display width as a percentage of the resource display metrics
        // width, using integer division, so equal widths of 1080 give 100.
        Point w = getSize();
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Point h=new Point(metrics.widthPixels, metrics.heightPixels);
	    return w.x*100/h.x;       
	}
  
	//获取当前屏幕的宽高
	private Point getSize(){
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    return new Point(metrics.widthPixels, metrics.heightPixels);
	} 
	
	//Back事件
	final void setBackEvent(){
		// Checked in priority order: an open voice panel is hidden, a successfully loaded page
		// gets event 102 so it can handle back itself, and otherwise the activity finishes with a
		// slide-out animation.
		if(voiceLayout!=null && voiceLayout.getVisibility() == View.VISIBLE){
			setShowVoiceView(false);
		}else{
			if(webLoadFlag && !webLoadErrorFlag){
				setWebCommonEvent(102,"");
			}else{
				finish();
		        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);		        
			}
		}
	}
  
	//初始化webview
	private void setInitWebView() {
		webView.setVisibility(View.GONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置与Js交互的权限
		webSettings.setDomStorageEnabled(true);// 继续使用H5的缓存
		webSettings.setAllowFileAccess(true);// 存储文件开启
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();// 设置application Caches 缓存目录;
		// LOAD_DEFAULT is a static constant that is read here through the instance.
		webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
		webSettings.setDatabasePath(appCachePath);// 设置数据库缓存路径
		// WebView.setInitialScale takes a percentage, which is the unit getScale returns.
		int scaleSize=getScale();
		webView.setInitialScale(scaleSize);
		
		webView.setWebViewClient(new DanmuWebViewClient(this));

		// Page script reaches these objects as window.localObj and window.Android.
		webView.addJavascriptInterface(new JavaScriptLocalObj(this), "localObj");
		webView.addJavascriptInterface(new WebAppInterface(this,this), "Android");
		
		
		com.quadarix.util.PageParams pageParams=ActivityRegistry.getInstance().getPageParams("danmuPage");
		
		String layUrl = getString(R.string.danmu_listUrl); 
		
		// The commit URL carries the item's sid, URL-encoded title, content type and link type,
		// plus the current time in milliseconds, so each load uses a different URL.
		if(pageParams != null && pageParams.pageMode == 1){
			layUrl = String.format("%s?sid=%s&title=%s&contentType=%s&linkType=%d&time=%s",
					getString(R.string.danmu_commitUrl),
					pageParams.sid,URLEncoder.encode(pageParams.title),
					pageParams.contentType,
					pageParams.linkType,System.currentTimeMillis()+"");
		}
		// Every page URL passes through HostSetting.map before it is loaded.
		webView.loadUrl(HostSetting.map(layUrl));
		this.showLoading(true);
	}
	
	//显示语音输入控制
	final void setShowVoiceView(boolean show){
		// Hiding uses INVISIBLE rather than GONE and also resets the voice view, so the next
		// opening starts from a fresh state.
		if(show){
			voiceLayout.setVisibility(android.view.View.VISIBLE);						
		}else{
			voiceLayout.setVisibility(android.view.View.INVISIBLE);
			voiceControlView.reset();
		}
	}
	
	//执行js事件
	final void setWebCommonEvent(int eventId,String value){
		String url = "javascript:android.setWebCommonInfo(" + eventId + ",'"+toJsStringContent(URLDecoder.decode(value))+"'"+ ")";
		webView.loadUrl(url);
	}
	
	//转为js单引号字符串内容
	private static String toJsStringContent(String value){
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')){
				sb.append(c);
			}else{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each call with true opens a new dialog and replaces the stored reference, so a call with
	 * false cancels only the most recent one.
	 */
	final void showLoading(boolean isShow){
		if(isShow){
            loadingBar = ProgressDialog.show(this, "","加载中...");
            loadingBar.setCancelable(true);  
		}else{
			if(loadingBar!= null && loadingBar.isShowing()){
				loadingBar.cancel();
			}
		}
	}
	
	//重载back返回事件
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on ACTION_DOWN only; its ACTION_UP and every other key go to the
		// default dispatch.
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.setBackEvent();
			ret = true;			
		} else {
			ret = super.dispatchKeyEvent(event);
		}	

		return ret;
	}
	       
    @Override  
    public void onCreate(Bundle savedInstanceState)   
    {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_danmu);
       
        //webview
        webView = (WebView) findViewById(R.id.webview);  
        
        titleView = (TextView) findViewById(R.id.title_name);
        
		backButton=(ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		scanButton=(ImageButton)findViewById(R.id.btn_scan);
		scanButton.setOnClickListener(clickListener);

		//语音对象
		voiceControlView = new VoiceControlView(this);
		// The callback is set before init, and the speech mode is passed through unchanged as 1.
		voiceControlView.setCallback(this.voiceControlCb);
		voiceControlView.init();
		voiceControlView.setSpeechMode(1);
		
		RelativeLayout.LayoutParams vcvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		voiceLayout=(RelativeLayout) findViewById(R.id.voice_layout);
		voiceLayout.addView(voiceControlView, vcvParam);
		// Stays hidden until setShowVoiceView(true) is called.
		voiceLayout.setVisibility(android.view.View.INVISIBLE);	
		
        // Runs last because it needs the layout to be set and webView to have been looked up.
        setInitWebView(); 
        
    }

    @Override
    protected void onResume(){
    	super.onResume();  	
    	// Status 1 loads the commit page for the stored request, without the time parameter;
    	// status 2 sends event 104 to the page; any other value does nothing.
    	switch(com.quadarix.manager.DanmuManager.getInstance().getStatus()){
    	   case 1:
    		   DanmuRequest request = com.quadarix.manager.DanmuManager.getInstance().getRequest();    		 
        		// If no request is stored, nothing is loaded, but the status is still reset below.
        		if(request!=null){
        			String layUrl = String.format("%s?sid=%s&title=%s&contentType=%s&linkType=%d",
        					getString(R.string.danmu_commitUrl),
        					request.sid,URLEncoder.encode(request.title),
        					request.contentType,
        					request.linkType);   
        			webView.loadUrl(HostSetting.map(layUrl));
        		} 
    		   break;
    	   case 2:
    		   setWebCommonEvent(104,"");
    		   break;
    	   default:break;  	   
    	}    	       
    	//复位
    	com.quadarix.manager.DanmuManager.getInstance().setStatus(0);
    }
      
}
