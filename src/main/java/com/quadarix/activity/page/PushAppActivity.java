/*
 * Moves between three stacked panels (index, device search, setup state) with slide animations,
 * driven by PushStatus values. Callbacks from each panel, and from a download push task, all
 * funnel into onStateChanged. That method maps each jump status to an outgoing and incoming panel
 * and sets whether the scan button is visible. A result with code 20 starts a DownloadPushTask for
 * the returned URL. After that, back, from either the key or the button, cancels that task instead
 * of closing the page. A hint layout stays visible until tapped, and the tap is saved through
 * AppUtils.
 */
package com.quadarix.activity.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadarix.callback.SearchDevicesCallBack;
import com.quadarix.callback.PushStateCallBack;
import com.quadarix.callback.SetupStateCallBack;
import com.quadarix.activity.R;
import com.quadarix.baseView.pushApp.IndexCallBack;
import com.quadarix.baseView.pushApp.PushAppIndexView;
import com.quadarix.baseView.pushApp.PushAppSearchDevicesView;
import com.quadarix.baseView.pushApp.SetupStateView;
import com.quadarix.common.DisplayUtils;
import com.quadarix.modules.push.DownloadPushTask;
import com.quadarix.modules.push.PushStatus;
import com.quadarix.modules.push.PushTask;
import com.quadarix.util.AppUtils;
import com.quadarix.util.scancode.CaptureActivity;

public class PushAppActivity extends Activity{
	 /**
	  * Set only by startDowmLoadTask; while it is non-null, goBack cancels it instead of
	  * finishing.
	  */
	 PushTask currentTask;
	 private PushAppIndexView indexView;
	 PushAppSearchDevicesView searchDevicesView;
	 SetupStateView setupStateView;
	 
	 private RelativeLayout mindLayout;
	 private ImageButton scanButton = null;
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	
	 	// The layout is inflated with the application context and no parent; DisplayUtils.adaptLayout
	 	// runs after the view is attached.
	 	LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
	 	View view = inflate.inflate(R.layout.activity_pushapp, null);
        setContentView(view);
		DisplayUtils.adaptLayout(view);
        initViews();
	 }
	 
	 /**
	  * Each panel gets a callback that forwards its PushStatus into onStateChanged. The back
	  * button, scan button and hint layout share clickListener, which picks its action by view id.
	  */
	 private void initViews(){
		 ImageButton backButton = (ImageButton) findViewById(R.id.btn_back); 
		 scanButton = (ImageButton)findViewById(R.id.btn_scan); 
	        mindLayout=(RelativeLayout) findViewById(R.id.pushapp_mind_layout);
	        
		 indexView = (PushAppIndexView) findViewById(R.id.view_index);
		 searchDevicesView = (PushAppSearchDevicesView)findViewById(R.id.view_searchdevices);
		 setupStateView = (SetupStateView) findViewById(R.id.view_setupstate);
		 
		 indexView.setCallBack(indexCallback);
		 searchDevicesView.setCallBack(searchCallback);
		 setupStateView.setCallBack(setupCallback);
		 
		 backButton.setOnClickListener(clickListener);
		 scanButton.setOnClickListener(clickListener);
	     mindLayout.setOnClickListener(clickListener);
	     
	     // When AppUtils says no, the hint keeps whatever visibility the layout file gives it.
	     if(AppUtils.shouldShowPushMind(this)){
	     	mindLayout.setVisibility(View.VISIBLE);
	     }
	 }
	 /**
	  * The flag is saved as false before hiding, so the hint also stays hidden on later launches.
	  */
	 final void hideMindLayout()
	    {
	    	AppUtils.setShowPushMind(this, false);	
	    	mindLayout.setVisibility(View.GONE);
	    }
	 private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_back:
				goBack();
				break;
			case R.id.pushapp_mind_layout:
				hideMindLayout();
				break;
			case R.id.btn_scan:
				startActivityForResult(new Intent(PushAppActivity.this, CaptureActivity.class), 0);
				break;
			}
		}
	};
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    	// Only resultCode 20 is handled, and requestCode is ignored. The intent and its extras
	    	// must be non-null here. A missing "downloadUrl" gives null, which startDowmLoadTask
	    	// ignores.
	    	if(20 == resultCode)
	    	{
	    		Bundle data = intent.getExtras();
	    		startDowmLoadTask(data.getString("downloadUrl"));
	    	}
		 }

	 /**
	  * This callback, searchCallback and setupCallback send every panel's status to one switch in
	  * onStateChanged.
	  */
	 private IndexCallBack indexCallback = new IndexCallBack() {
		
		@Override
		public void onStateChanged(PushStatus status) {
			PushAppActivity.this.onStateChanged(status);	
		}
	};
	
	 private SearchDevicesCallBack searchCallback = new SearchDevicesCallBack() {
		
		@Override
		public void onSearchDevicesStateChanged(
				PushStatus state) {
			onStateChanged(state);
		}
	};
	
	 private SetupStateCallBack setupCallback = new SetupStateCallBack() {
		
		@Override
		public void onSetupStateChanged(PushStatus state) {
			onStateChanged(state);
		}
	};
	
	/**
	 * INVISIBLE still reserves the button's space, unlike GONE.
	 */
	private void setScanButtonVisible(boolean show){
		if(show)
		  scanButton.setVisibility(View.VISIBLE);
		else
		  scanButton.setVisibility(View.INVISIBLE);
	}
	
    /**
     * Both animations start together. The outgoing panel stays on screen while sliding out to the
     * left and becomes GONE only at the end. The incoming panel becomes VISIBLE when its slide-in
     * from the right starts, and its animation is cleared when it ends.
     */
    private void slideForward(View out, View in)
    {
    	final View animatedOutView = out;
    	final View incomingView = in;
        Animation slideForwardOut = AnimationUtils.loadAnimation(this, R.anim.pushapp_out_to_left);
        Animation slideForwardIn = AnimationUtils.loadAnimation(this, R.anim.pushapp_in_from_right);
        
        slideForwardOut.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationEnd(Animation animation)
            {
            	animatedOutView.setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }
            
            @Override       
            public void onAnimationStart(Animation animation)
            {
            	
            }
            
        });
        
        slideForwardIn.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
            	incomingView.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            	
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
            	incomingView.setVisibility(View.VISIBLE);
            }
            
        });
        
        animatedOutView.startAnimation(slideForwardOut);
        incomingView.startAnimation(slideForwardIn);
    }
    
    /**
     * Mirrors slideForward in the other direction, out to the right and in from the left, with the
     * same visibility timing. The local names are reused from slideForward.
     */
    private void slideBackward(View out, View in)
    {
    	final View animatedOutView = out;
    	final View incomingView = in;
        Animation slideForwardOut = AnimationUtils.loadAnimation(this, R.anim.pushapp_out_to_right);
        Animation slideForwardIn = AnimationUtils.loadAnimation(this, R.anim.pushapp_in_from_left);
        
        slideForwardOut.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationEnd(Animation animation)
            {
            	animatedOutView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
                
            }
        });
        
        slideForwardIn.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
            	incomingView.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            	
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
            	incomingView.setVisibility(View.VISIBLE);
			
            }
        });
        
        animatedOutView.startAnimation(slideForwardOut);
        incomingView.startAnimation(slideForwardIn);
    }
	
    /**
     * Index to search, search to setup, setup to search, search to index, and setup to index are
     * the five moves. The scan button shows only when the index is the destination. Any other
     * status, such as CONN_ING, falls to default and changes nothing.
     */
    final void onStateChanged(PushStatus state)
    {
    	switch(state)
    	{
		case JUMP_TO_SEARCH:
		{
			setScanButtonVisible(false);
			slideForward(indexView, searchDevicesView);
			break;
		}
		case JUMP_TO_SETUP:
		{
			setScanButtonVisible(false);
			slideForward(searchDevicesView, setupStateView);
			break;
		}
		case JUMP_BACK_SEARCH:
		{
			setScanButtonVisible(false);
			slideBackward(setupStateView, searchDevicesView);
			break;
		}
		case JUMP_BACK_INDEX:
		{
			setScanButtonVisible(true);
			slideBackward(searchDevicesView, indexView);
			break;
		}
		case JUMP_FINSH_INDEX:
		{
	        setScanButtonVisible(true);
			slideBackward(setupStateView, indexView);
			break;
		}
		
		default:
			break;
    	}
    }

    private int stateToCode(PushStatus state)
    {
    	int ret = 0;
    	switch(state)
    	{
		case CONN_ING:
		{
		  ret = 1;
			break;
		}
		case CONN_SUCCESS:
		{
			ret = 2;
			break;
		}    	
		}
    	return ret;
    }
    
    /**
     * Both download and connection states go through the same switch, so the task can move panels
     * just as the panel callbacks do.
     */
    PushStateCallBack stateListener = new PushStateCallBack ()
    {
    	public void onDownloadState(PushStatus state)
    	{
    		onStateChanged(state);
    	
    	}

        @Override
        public void onConnState(PushStatus state) {
            onStateChanged(state);

        }
    };
	   /**
	    * A null URL leaves currentTask unchanged, so back keeps its current behaviour.
	    */
	   private void startDowmLoadTask(String downloadUrl)
	   {
		   if (downloadUrl != null)
		   {
			   this.currentTask = new DownloadPushTask(this, stateListener, downloadUrl);
		   }
	   }
	   
	  /**
	   * With a task, back cancels it and the page stays open. Without one, the page finishes and
	   * the slide transition is applied right after finish.
	   */
	  final void goBack()
	  {
		  if(null != currentTask)
		  {
			  currentTask.cancel();
		  }
		  else
		  {
			  finish();
			  overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		  }
		  
	  }
	  
	  /**
	   * Returning true for a back ACTION_DOWN stops the default handling, so goBack alone decides
	   * what back does. Other keys, and every action other than ACTION_DOWN, go to super.
	   */
	  @Override
	  public boolean dispatchKeyEvent(KeyEvent event){
		  boolean ret = false;
	  	if(event.getAction() == KeyEvent.ACTION_DOWN)
	  	 {
	  		       switch(event.getKeyCode())
	  		       {
		  		   case KeyEvent.KEYCODE_BACK:
		  			   goBack();
	           	       ret=true;
	           	       break;
	           	   default:
	           	       ret = super.dispatchKeyEvent(event);
	  		       }
	        }
	  	else
	  	{
	  		ret = super.dispatchKeyEvent(event);
	  	}
	  	return ret;
	  }
}
