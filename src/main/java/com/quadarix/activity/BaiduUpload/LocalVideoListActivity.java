/*
 * Lists the device's video files, lets the user tick several, and hands the ticked ones to
 * UploadTypeListActivity for upload. uploadPath starts as the private folder in onCreate, and the
 * settings button flips it between that folder and the shared "/apps/moretv" root, with isPrivate
 * tracking which one is active. When the user confirms while online, each selected local path goes
 * into ActivityStack.selectedPaths and its remote target into ActivityStack.uploadTargets, one
 * pair per file in the same order. The same paths are also passed in the intent.
 */
package com.quadarix.activity.BaiduUpload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocalVideoListActivity extends Activity implements View.OnClickListener{

    private ListView videoListView;
    private ImageButton goBackButton;
    private Button settingButton;
    Button selectCompleteButton;
    VideoListAdapter videoAdapter;
    private String uploadPath;
    /**
     * Starts true so it matches the private uploadPath set in onCreate; the toggle reads it to
     * choose the other state.
     */
    private boolean isPrivate = true;

    private void initViews() {
        goBackButton = (ImageButton) findViewById(R.id.local_video_go_back_btn);    
        goBackButton.setOnClickListener(this);
        
        settingButton = (Button) findViewById(R.id.chang_set_btn);
        settingButton.setOnClickListener(this);
        
        selectCompleteButton = (Button) findViewById(R.id.select_complete_num_btn);
        selectCompleteButton.setOnClickListener(this);
        
        
    }
    
    private void initListView(){
        videoListView = (ListView) findViewById(R.id.local_video_list);
        // The scanned paths are handed to the adapter as an untyped List; the adapter records the
        // user's picks in its selectedPaths map.
        List videoPathlist = VideoFileScanner.scan(this);
 
        videoAdapter = new VideoListAdapter(
                this, R.string.no_data, this, videoPathlist);
        videoListView.setAdapter(videoAdapter);
        videoAdapter.setOnSelectChangeListener(new SelectChangeListener(this));
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.local_video_go_back_btn:
            this.finish();
            break;
        case R.id.chang_set_btn:
            // Each click swaps both the label and the folder. A first click moves from the private
            // folder to "/apps/moretv", and a second click restores "/apps/moretv/" plus the
            // formatted private name.
            if (isPrivate==true) {
                settingButton.setBackgroundResource(R.drawable.upload_set_open_img);
                settingButton.setText("家庭公开");
                uploadPath="/apps/moretv";
                isPrivate = false;
            }else{
                settingButton.setBackgroundResource(R.drawable.upload_set_geren_img);
                settingButton.setText("私密");
                uploadPath = "/apps/moretv/"+DeviceUtil.formatPath("私密");
                isPrivate = true;
            }
            break;
        case R.id.select_complete_num_btn:
            
            if (DeviceUtil.isNetworkConnected(this)) {
                List<String> videoPathList = new ArrayList<String>();
                Collection<String> col = videoAdapter.selectedPaths.values();
                for (String path : col) {
                    videoPathList.add(path);
                    // lastIndexOf keeps the leading slash, so "/sdcard/DCIM/a.mp4" yields "/a.mp4"
                    // and, in shared mode, the target "/apps/moretv/a.mp4".
                    String videoName = path.substring(path.lastIndexOf("/"));
                    String sourceDir = uploadPath + videoName;
                    
                    // The target and the local path are added together so the two shared lists
                    // stay index-aligned for the upload code that reads them.
                    ActivityStack.uploadTargets.add(sourceDir);
                    ActivityStack.selectedPaths.add(path);
                }
                Intent intent = new Intent(this, UploadTypeListActivity.class);
                // The ArrayList is cast to Serializable to fit putExtra; UploadTypeListActivity
                // reads it back under the key "videoPathList".
                intent.putExtra("videoPathList", (Serializable)videoPathList);//得到文件路径列表

                startActivity(intent);
            } else {
                // With no network, nothing is added to the shared lists and no screen is started.
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_video_list);
        ActivityRegistry.activities.add(this);
        // This must be set before any click, so a confirm made without touching the toggle uploads
        // to the private folder.
        uploadPath = "/apps/moretv/"+DeviceUtil.formatPath("私密");
        initViews();
        initListView();
    }
    
}
