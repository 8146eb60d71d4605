/*
 * Home screen: a list whose first row reflects the current program, title buttons for search and
 * settings, and a connection panel that can be toggled. onCreate may start the notification
 * service, reads account data and connection state, runs ConnectChecker and starts
 * CollectInfoTask. onResume either fetches program information for the connected sid through
 * SidInfoTask or rebuilds the list without it. List rows and buttons open the other screens with a
 * slide animation, and back is delegated to DeviceUtil.handleBack.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.modules.connect.ConnectChecker;
import com.quadarix.modules.entity.ConnectionEntity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;

import java.util.Map;

import org.json.JSONObject;

public class IndexListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private ListView listView;
	private Button searchButton;
	private Button setButton;
	JSONObject programInfo;
	private RelativeLayout connectStatusBg;
	private RelativeLayout connectStatusLayer;
	/**
	 * Both are passed to IndexListAdapter each time the list is rebuilt.
	 */
	int selectedIndex = 0;int statusIndex=0;
	JSONObject userInfo =null;
	private boolean isConnected;
	/**
	 * Each counter is 0 when its panel is closed and becomes non-zero once it opens; a status tap
	 * opens the panel when the counter is 0 and closes it otherwise.
	 */
	private int connectPanelShown=0;
	private int noConnPanelShown=0;
	/**
	 * Set when the mask closes the panel; it forces the next status tap to open again even though
	 * the counter was not reset.
	 */
	private boolean panelHidden=false;
	boolean isFirstLoad=true;
	String moretvUid;
	String moretvToken;
	private TextView  connStatusText;
	private ImageView connStatusIcon;
	/**
	 * Holds this activity once onCreate has run.
	 */
	public static Context appContext;
	

    /**
     * Builds a new adapter from the current field values and reattaches every listener, so it can
     * be called again to refresh the screen, as onResume does.
     */
    final void setupViews(int initPos,JSONObject user) {
    	connectStatusLayer = (RelativeLayout)this.findViewById(R.id.index_connect_status_bj);
    	connectStatusLayer.setOnClickListener(this);
    	listView = (ListView)findViewById(R.id.index_list_view);
    	IndexListAdapter detailAdapter = new IndexListAdapter(this, initPos,statusIndex, userInfo,programInfo);
    	listView.setAdapter(detailAdapter);
		listView.setOnItemClickListener(this);
		searchButton = (Button)findViewById(R.id.index_title_search_button);
		searchButton.setOnClickListener(this);
		setButton = (Button)findViewById(R.id.index_title_set_button);
		setButton.setOnClickListener(this);
		connectStatusBg=(RelativeLayout) findViewById(R.id.is_connect_status_bj);
		connectStatusBg.setOnClickListener(this);
	}
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_list);      
        setupViews(0,null);
        appContext=this;
         
        String notification = this.getIntent().getStringExtra("natifi");
        boolean isOpenNatification = AppUtils.isNotificationEnabled(this);
        // The service is started only when the launching intent has no "natifi" extra and
        // notifications are enabled.
        if( notification == null && isOpenNatification){   
          
          startService(new Intent(this, NatificationService.class));
        }
        
        ActivityRegistry.clearActivities(); 
        Map<String,String> accountInfo=AppUtils.getAccountInfo(this); 
        // Map.get returns null for a missing key, so either value may be null.
        moretvUid=accountInfo.get("moretvUid");
        moretvToken=accountInfo.get("moretvToken");
               
        isConnected=  ConnectionEntity.isConnected();
        
        connStatusIcon = (ImageView) findViewById(R.id.index_title_image_isconn_button);
        connStatusText = (TextView) findViewById(R.id.index_title_image_isconn_text);
        // Only the disconnected look is set here; when connected, the layout's default icon and
        // text remain, whereas onRestart sets both states.
        if (!isConnected) {
			connStatusIcon.setImageResource(R.drawable.index_noconn);
			connStatusText.setText("未连接");
		}
        
        ConnectChecker connectCheck = new ConnectChecker(this);
        connectCheck.check();
        
        // This task also runs on every restart.
        new CollectInfoTask(this).execute();        
        
    }
    
    @Override
    protected void onStart() {
        super.onStart(); 
        Log.i("indexActibity", "onStart.......");
    }
    @Override
    protected void onResume() {
        super.onResume(); 
        Log.i("index tv connectStatus", "index connectStatus......"+isConnected);
        String sid = ConnectionEntity.getSid();
        Log.i("index tv sid", "index sid......"+sid);
        // The sid is trimmed, and "0" is treated as meaning no program; isConnected here is the
        // value from the last onCreate or onRestart.
        if(isConnected&&sid!=null&&!"0".equals(sid.trim())){
        	new SidInfoTask(this).execute(sid);
        }else{
        	// Without a sid, the program information is dropped and the list is rebuilt at
        	// selectedIndex.
        	programInfo = null;
        	setupViews(selectedIndex, programInfo);
        }
        
     	
        Log.i("indexActivity", "onResume.......");
    	
    }
    @Override
    protected void onPause() {
        super.onPause(); 
        Log.i("indexActibity", "onPause.......");
    }
    @Override
    protected void onStop() {
        super.onStop(); 
        Log.i("indexActibity", "onStop.......");
    }
    @Override
    protected void onRestart() {
        super.onRestart(); 
        new CollectInfoTask(this).execute();
        // Connection state is read again on restart, and both branches set the icon and text.
        isConnected=  ConnectionEntity.isConnected();
		if (!isConnected) {
			connStatusIcon.setImageResource(R.drawable.index_noconn);
			connStatusText.setText("未连接");
		} else {
			connStatusIcon.setImageResource(R.drawable.index_conned);
			connStatusText.setText("已连接");
		
		}
    	
    	
        Log.i("indexActibity", "onRestart.......CollectInfoTask");
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       Log.i("indexActibity", "onDestroy.......");
    }

    @Override
    public void onClick(View view) {
    	int id = view.getId();
    	switch (id){
    	case R.id.index_title_search_button:
    		startActivity(new Intent(this, SearchActivity.class));
    		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
    		
        	break;
    	case R.id.index_title_set_button:
    		startActivity(new Intent(this, SettingListActivity.class));   
        	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        	break;
        // For example, when connected: a first tap opens the OK panel and connectPanelShown
        // becomes 1; a second tap closes it and resets the counter to 0. If the mask was tapped in
        // between, panelHidden makes the next tap open the panel again.
        case R.id.is_connect_status_bj:
        	
        	RelativeLayout connesuscLayer=(RelativeLayout) this.findViewById(R.id.connect_status_ok);
        	RelativeLayout connFailLayer=(RelativeLayout) this.findViewById(R.id.connect_status_no);
        	TextView userName=(TextView) this.findViewById(R.id.user_name);
        	TextView connStbName=(TextView) this.findViewById(R.id.conn_stb_name);
        	String userNameStr=AppUtils.getUserName(this);
        	String stbNameStr=AppUtils.getDeviceName(this);
        	     	
    		if(isConnected){
    			if(connectPanelShown==0||panelHidden){
    				connectStatusLayer.setVisibility(view.VISIBLE);
    				Animation animation=AnimationUtils.loadAnimation(this,R.anim.layout_enter_anim);
    				connectStatusLayer.startAnimation(animation);
    				connesuscLayer.setVisibility(view.VISIBLE);
				    userName.setText(userNameStr);
				    connStbName.setText(stbNameStr);
				    panelHidden=false;
				    connectPanelShown++;
				}else{
					Animation animation=AnimationUtils.loadAnimation(this,R.anim.layout_exit_anim);
					connectStatusLayer.startAnimation(animation);
					connesuscLayer.startAnimation(animation);
					connectStatusLayer.setVisibility(View.GONE);
					connesuscLayer.setVisibility(view.GONE);
					connectPanelShown=0;	
				}
	
			}else{
				if(noConnPanelShown==0||panelHidden){
					Animation animation=AnimationUtils.loadAnimation(this,R.anim.layout_enter_anim);
    				connectStatusLayer.startAnimation(animation);
    				panelHidden=false;
    				connectStatusLayer.setVisibility(view.VISIBLE);
    				connFailLayer.setVisibility(view.VISIBLE);
    				// The reconnect button is wired on each opening and handled by the to_connect
    				// case below.
    				Button bt=(Button) connFailLayer.findViewById(R.id.to_connect);
    			    bt.setOnClickListener(this);
    			    noConnPanelShown++;
				}else{
					Animation animation=AnimationUtils.loadAnimation(this,R.anim.layout_exit_anim);
					connectStatusLayer.startAnimation(animation);					
					connFailLayer.startAnimation(animation);
					connectStatusLayer.setVisibility(View.GONE);
					connFailLayer.setVisibility(view.GONE);
					noConnPanelShown=0;					
				}
				
			}
        	break;
        case R.id.index_connect_status_bj:
        	//点击遮罩层时收起状态面板
        	if(!panelHidden){
        		// The mask hides only the outer layer and leaves the counters unchanged, which is
        		// why panelHidden is needed to reopen the panel.
        		Animation animation=AnimationUtils.loadAnimation(this,R.anim.layout_exit_anim);
        		connectStatusLayer.startAnimation(animation);
        		connectStatusLayer.setVisibility(View.GONE);
        		panelHidden=true;
        	}
        	break;
        case R.id.to_connect: 
        	startActivity(new Intent(this, SearchDeviceActivity.class));   
        	// The home screen finishes, so returning from device search does not come back to this
        	// instance.
        	finish();
        	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
        	break;
    	}

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	// Rows 0 to 3 open their screens; any other position is ignored.
    	switch (position){
    	case 0:
    		try{
    			if(programInfo == null||"null".equals(programInfo)){
    				startActivity(new Intent(this, PersonWatchDetailActivity.class));   
        	    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    			}else{
    				// Reads program.metadata.sid and contentType; a missing key throws, the catch
    				// below swallows it, and then nothing opens.
    				JSONObject programObj = programInfo.getJSONObject("program");
        			JSONObject metadata =programObj.getJSONObject("metadata");
        			String sid = metadata.getString("sid");
        			String contentType = metadata.getString("contentType");
        			
        			Intent vodIntent = new Intent(this, WatchingTVDetailActivity.class);
                    vodIntent.putExtra("sid", sid);
                    vodIntent.putExtra("contentType", contentType);
                    startActivity(vodIntent);   
        	    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    			}
    			
    		}catch(Exception e){
    			
    		}
    		break;
    	case 1:
    		startActivity(new Intent(this, ChannelListActivity.class));   
        	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    		break;
    	case 2:
    		startActivity(new Intent(this, MyCollectDetailActivity.class));   
        	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    		break;
    	case 3:
    		startActivity(new Intent(this, CategoryListActivity.class));   
        	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        	break;
    	}
                    
   	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	DeviceUtil.handleBack(this);
	        	break;
	        default:break;
        }
        // Back is always consumed after DeviceUtil.handleBack; other keys fall through to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    
}
