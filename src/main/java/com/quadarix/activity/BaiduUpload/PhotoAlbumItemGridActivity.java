/*
 * Shows the images of one album in a grid, received as the "imagelist" extra, and lets the user
 * select several, choose a private or shared destination, and queue the selection. Confirming
 * works like the video list: each path and its remote target are added to
 * ActivityStack.selectedPaths and ActivityStack.uploadTargets, and the path list goes to
 * UploadTypeListActivity. Two things differ: repeated paths are skipped, and this screen then
 * finishes.
 */
package com.quadarix.activity.BaiduUpload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PhotoAlbumItemGridActivity extends Activity implements
	View.OnClickListener {
    
    /**
     * Filled from the intent in onCreate before initViews runs, because the adapter receives it at
     * construction.
     */
    private List imageList;
    private AlbumManager albumManager;
    private GridView gridView;
    private ImageButton goBackButton;
    private Button settingButton;
    Button completeButton;
    private boolean isPrivate = true;
    ImageGridAdapter  gridAdapter;
    private String uploadPath = null;

    private void initViews() {
	goBackButton = (ImageButton) findViewById(R.id.image_select_go_back_btn);
	goBackButton.setOnClickListener(this);
	settingButton = (Button) findViewById(R.id.chang_set_btn);
	settingButton.setOnClickListener(this);
	completeButton = (Button) findViewById(R.id.select_complete_num_bt);
	completeButton.setOnClickListener(this);
	
	
	gridView = (GridView)findViewById(R.id.photo_item_gridview);
	// The transparent selector hides the grid's default press highlight; selection is shown by the
	// adapter instead.
	gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	gridAdapter = new ImageGridAdapter(this, imageList);
	gridView.setAdapter(gridAdapter);
	gridAdapter.setOnSelectListener(new ImageSelectListener(this));
	gridView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.image_select_go_back_btn:
	    this.finish();
	    break;
	case R.id.chang_set_btn:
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

	case R.id.select_complete_num_bt:
	    if (DeviceUtil.isNetworkConnected(this)) {
		List<String> imagePathlist = new ArrayList<String>();
		Collection<String> col = gridAdapter.selectedItems.values();
		for (String path : col) {
		    // Only repeats within this confirm are skipped. If two selected entries share
		    // "/sdcard/p.jpg", it is queued once, but paths queued earlier are not checked.
		    if (imagePathlist.contains(path)) {
			continue;
		    }
		    imagePathlist.add(path);
		    // The slash is kept, so "/sdcard/p.jpg" becomes the target uploadPath + "/p.jpg".
		    String imageName = path.substring(path.lastIndexOf("/"));
		    String sourceDir = uploadPath + imageName;
		    ActivityStack.uploadTargets.add(sourceDir);
		    ActivityStack.selectedPaths.add(path);//新添加的要上传的文件的绝对路径
		    
		}
		
		Intent intent = new Intent(this, UploadTypeListActivity.class);
		intent.putExtra("imagePathlist",(Serializable) imagePathlist);//得到文件路径列表
	        startActivity(intent);
	        // Finishing removes this grid from the back stack once the selection has been handed
	        // on.
	        finish();
	    } else {
		Toast.makeText(this, "网络异常,请检查网络",Toast.LENGTH_LONG).show();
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
	setContentView(R.layout.activity_image_grid);
	ActivityRegistry.activities.add(this);
	albumManager = AlbumManager.getInstance();
	// The manager is set up with the application context, not the activity.
	albumManager.init(getApplicationContext());
	
	
	// If the extra is absent this is null, and null is what reaches the adapter.
	imageList = (List)getIntent().getSerializableExtra("imagelist");
	// The default destination is private, matching isPrivate's initial value.
	uploadPath = "/apps/moretv/"+DeviceUtil.formatPath("私密");
	initViews();
    }
    
}
