/*
 * Central upload screen: it shows pending uploads from ActivityStack.selectedPaths, completed ones
 * from ActivityStack.completedPaths, and buttons that open the photo and video pickers. onCreate
 * builds the views, fills the completed list and starts a BaseTimer with RefreshTask. onResume
 * calls refreshLists, which re-reads the intent extras and the shared pending list each time the
 * screen returns. When something is pending, it starts uploading on Wi-Fi or asks for confirmation
 * on mobile data.
 */
package com.quadarix.activity.BaiduUpload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.NatificationService;
import com.quadarix.activity.R;
import com.quadarix.modules.entity.UploadEntry;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.AlertDialogHelper;
import com.quadarix.util.BaseTimer;
import com.quadarix.util.DeviceUtil;

import java.util.List;

public class UploadTypeListActivity extends Activity implements
	View.OnClickListener {

    public static int currentState = 0;

    /**
     * 返回键
     */
    private ImageButton backButton; 
    /**
     * 照片上传按钮
     */
    private Button imagesButton;
    /**
     * 视频上传按钮
     */
    private Button videoButton;
    /**
     * "正在上传"、"上传完成"标题
     */
    TextView uploadingText, completedText;
    
    /**
     * 上传列表的布局和上传完成列表的布局
     */
    private RelativeLayout  uploadFileLayout;
    /**
     *没有需要上传文件的布局
     */
    private  RelativeLayout  noUploadFileLayout;
    /**
     * 照片文件列表
     */
    private List imagePaths;
    /**
     * 视频文件列表
     */
    private List videoPaths;
    /**
     * 正在上传列表，上传完成列表
     */
    ListView uploadingListView, completedListView;
    /**
     * 正在上传列表，上传完成列表的适配器
     */
    UploadListAdapter uploadingAdapter, completedAdapter;

    /**
     * 通知服务
     */
    NatificationService notificationService;
    /**
     * 定时刷新任务
     */
    BaseTimer baseTimer;
    /**
     * 上传入口
     */
    private UploadEntry uploadEntry;
    /**
     * 循环刷新时间间隔
     */
    int refreshInterval = 4000;
    int statusCounter = 0;

    /**
     * 刷新列表显示
     */
    private void refreshLists() {
	imagePaths = (List) getIntent().getSerializableExtra("imagePathlist");
	videoPaths = (List) getIntent().getSerializableExtra("videoPathList");

	int pathCount = ActivityStack.selectedPaths.size();
	// The upload layout appears if either picker passed a list or anything is already queued.
	// Nothing here switches it back to the empty layout.
	if (imagePaths != null || videoPaths != null || pathCount > 0 ) {
	    uploadFileLayout.setVisibility(View.VISIBLE);
	    noUploadFileLayout.setVisibility(View.GONE);
	    if (videoPaths != null && videoPaths.size() > 0) {
		refreshInterval = 20000;
	    }
	}
	
	if (pathCount > 0 ) {//获取到文件路径集合
	    // The count comes from the shared queue, so it includes paths queued on earlier visits,
	    // not just this intent's extras.
	    uploadingText.setText("正在上传(" + ActivityStack.selectedPaths.size() + ")");
	    uploadingAdapter.setData(ActivityStack.selectedPaths, false);//绑定待上传文件到listview
	    uploadingAdapter.notifyDataSetChanged();//通知刷新上传列表
	    DeviceUtil.setListViewHeight(uploadingListView);//设置listview高度
	    
	    if (DeviceUtil.isNetworkConnected(this)) {
		if (ActivityRegistry.isWifiConnected(this)) {
		    // The static flag makes initUploader run once per process, however many times this
		    // screen resumes; uploadPaused is cleared at the same moment.
		    if (!ActivityStack.serviceStarted) {
			notificationService.initUploader(this);
			ActivityStack.serviceStarted  = true;
			ActivityStack.uploadPaused = false;
		    }
		    // This runs on every resume that finds pending paths on Wi-Fi, not only the first.
		    startUpload();
		} else {
		    AlertDialogHelper dialog=new AlertDialogHelper(this);
		    dialog.setContent("非WIFI网络","您当前处于2G/3G网络下，上传文件会消耗一定网络流量，建议在FIWI网络下上传，是否继续上传？","取消","确定");
		    // The dialog offers cancel and confirm; WifiConfirmListener, given this activity and
		    // the dialog, handles the confirm.
		    dialog.setOnConfirmListener(new WifiConfirmListener(this, dialog));
		    dialog.show();
		}
	    } else {
		// Offline, the pending list is still shown but no upload is started.
		Toast.makeText(this, "网络异常,请检查网络",Toast.LENGTH_LONG).show();
	    }
	}
    }

    private void initViews() {
	uploadFileLayout = (RelativeLayout) findViewById(R.id.upload_file_layout);
	noUploadFileLayout = (RelativeLayout) findViewById(R.id.no_upload_file_layout);
	uploadingText = (TextView) findViewById(R.id.upload_ing_txt);
	completedText = (TextView) findViewById(R.id.upload_complete_txt);
	uploadingListView = (ListView) findViewById(R.id.upload_ing_list);
	completedListView = (ListView) findViewById(R.id.upload_complete_list);

	uploadingAdapter = new UploadListAdapter(this, R.string.no_data);
	uploadingListView.setAdapter(uploadingAdapter);
	completedAdapter = new UploadListAdapter(this, R.string.no_data);
	completedListView.setAdapter(completedAdapter);

	backButton = (ImageButton) findViewById(R.id.upload_back_btn);
	backButton.setOnClickListener(this);
	imagesButton = (Button) findViewById(R.id.upload_images_btn);
	videoButton = (Button) findViewById(R.id.upload_video_btn);
	imagesButton.setOnClickListener(this);
	videoButton.setOnClickListener(this);

	/**
	 * 构造上传完成列表
	 */
	if (ActivityStack.completedPaths.size() > 0) {
	    // The completed list is built once in onCreate, unlike the pending list, which
	    // refreshLists rebuilds on each resume.
	    uploadFileLayout.setVisibility(View.VISIBLE);
	    noUploadFileLayout.setVisibility(View.GONE);
	    //listview绑定数据
	    completedAdapter.setData(ActivityStack.completedPaths, true);
	    completedAdapter.notifyDataSetChanged();
	    DeviceUtil.setListViewHeight(completedListView);
	    completedText.setText("上传完成("+ActivityStack.completedPaths.size() +")");
	}

	// A fresh BaseTimer is created on each onCreate.
	uploadEntry = new UploadEntry();
	List videoList = (List) getIntent().getSerializableExtra("videoPathList");
	if (videoList != null && videoList.size() > 0) {
	    refreshInterval = 20000;
	}
	baseTimer = new BaseTimer(); 
	if(!baseTimer.isRunning()) {
	    Log.i("baseTimer", "baseTimer----baseTimer.isRunning() ==="+ baseTimer.isRunning());
	    // The interval is the value refreshInterval holds at this point in onCreate, which runs
	    // before onResume and refreshLists.
	    baseTimer.start(refreshInterval, new RefreshTask(this));
	}
	
    }

    
    /**
     * 开始上传
     */
    public  void startUpload(){
	// The actual start is delegated to UploadManager with a task that holds this activity.
	UploadManager.start(new UploadStartTask(this));
    }
    

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.upload_back_btn:
	    // This clears the shared activity registry and saves the number of completed uploads in
	    // completedCount; this branch does not call finish itself.
	    ActivityRegistry.clearAll();
	    ActivityStack.completedCount = ActivityStack.completedPaths.size();
	    break;

	case R.id.upload_images_btn:
	    startActivity(new Intent(this, PhotoAlbumListGridActivity.class));
	    break;

	case R.id.upload_video_btn:
	    startActivity(new Intent(this, LocalVideoListActivity.class));
	    break;
	default:
	    break;
	}
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_baidu_upload_type_list);
	ActivityRegistry.activities.add(this);
	notificationService = new NatificationService();
	initViews();
	
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back is handled like the on-screen back button, plus a slide-out transition.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
	        ActivityRegistry.clearAll();
	        ActivityStack.completedCount = ActivityStack.completedPaths.size();
	        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	        return true;
	    }
	    // Only Back is consumed; other keys go to the default handling.
	    return super.onKeyDown(keyCode, event);
    }
    
 
    @Override
    protected void onPause() {
	super.onPause();

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	baseTimer.stop();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Refreshing here, rather than only in onCreate, picks up paths the pickers added to
	// ActivityStack while this screen was in the background.
	refreshLists();
    }
    
}
