/*
 * Lists one folder of the app's Baidu cloud area in one of three modes named by the from extra:
 * all, video or image. onCreate appends the path extra to the shared static rootPath (on first
 * creation only, not when restored) and, if a token is stored, starts LoadItemsTask. loadAllItems, loadVideoItems and loadImageItems each fill
 * the matching list of FileEntity objects through the com.baidu.b helper classes. Tapping a
 * directory opens a new instance for that child, and leaving by the back button or back key
 * removes the folder from rootPath again.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.FileEntity;
import com.quadarix.util.AppUtils;
import com.baidu.b.f;
import com.baidu.b.h;
import com.baidu.b.l;

import java.util.ArrayList;
import java.util.List;

public class BaiDuItemActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageButton backButton;
	TextView titleView;
	ListView listView;
	RelativeLayout loadingLayout;
	private String folderName;
	String fromType;
	TextView emptyText;
	Activity activity;

	private String baiduToken = null;
	
	/**
	 * Static, so every open instance shares it. Each instance appends "/" plus its folder on
	 * first create (not when restored) and strips that last segment on leaving. For example, opening A then B gives /apps/moretv/A/B, and
	 * backing out of B returns to /apps/moretv/A.
	 */
	public static String rootPath = "/apps/moretv";
	/**
	 * onItemClick reads only the list that matches fromType, and it indexes that list directly by
	 * the tapped position, so its order must match the rows shown.
	 */
	ArrayList allItems=new ArrayList();
	ArrayList videoItems = new ArrayList();
	ArrayList imageItems = new ArrayList();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivty_baiduitem);
		activity=this;
		folderName = getIntent().getStringExtra("path");
		fromType = getIntent().getStringExtra("from");
		// The folder is appended before initViews so the title is built from the new path.
		if (savedInstanceState == null) {
			rootPath+="/"+folderName;
		}
		Log.i("TAG", "item--->  mbRootPath   = " + rootPath);
		initViews();
		baiduToken = AppUtils.getAccessToken(this);
		// Without a stored token, nothing is loaded and the list stays as laid out.
		if(baiduToken != null) {
			new LoadItemsTask(this).execute(new String[0]);
		}
		
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.baiduitem_go_back_btn);
		titleView = (TextView) findViewById(R.id.baiduitem_textview);
		listView = (ListView) findViewById(R.id.baiduitem_listview);
		emptyText = (TextView) findViewById(R.id.baidu_pan_itemview_text);
		loadingLayout=(RelativeLayout) findViewById(R.id.baidupan_item_relative_loading);

		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		
		// The title is rootPath with its leading root replaced by a fixed label for the mode; any
		// other fromType leaves the title as laid out.
		if("all".equals(fromType)){
			String tempRootPath = rootPath.replace("/apps/moretv/私密","私密");
			titleView.setText(tempRootPath);
		} else if ("video".equals(fromType)) {
			String tempRootPath = rootPath.replace("/apps/moretv", "视频");
			titleView.setText(tempRootPath);
		} else if ("image".equals(fromType)) {
			String tempRootPath = rootPath.replace("/apps/moretv", "图片");
			titleView.setText(tempRootPath);
		}
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.baiduitem_go_back_btn:
			finish();
			// Removes this folder from the shared path so the parent instance sees its own path
			// again; onKeyDown does the same for the back key.
			if(rootPath.endsWith("/"+folderName)) rootPath=rootPath.substring(0, rootPath.length()-folderName.length()-1);
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			if(rootPath.endsWith("/"+folderName)) rootPath=rootPath.substring(0, rootPath.length()-folderName.length()-1);
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Copies each entry of rootPath's name-sorted listing into allItems, taking field a as the
	 * name, f as the directory flag, e as the size and c as the create time. The empty text is
	 * hidden only when the listing has entries.
	 */
	final void loadAllItems(){
		if(baiduToken != null) {
			l baiduHelper = new l();
			baiduHelper.c(baiduToken);
			h info = baiduHelper.a(rootPath,"name", "asc");
			int size = baiduHelper.a(rootPath,"name", "asc").b.size();
			if(size > 0){
				emptyText.setVisibility(View.INVISIBLE);
				for(int i=0;i < size; i++) {
					String name = ((f) info.b.get(i)).a;
					boolean isDirectory = ((f) info.b.get(i)).f;
					long kb = ((f) info.b.get(i)).e;
					long ctime = ((f) info.b.get(i)).c;
					Log.i("TAG", "kb ---->="+kb+"======" + " ctime = " + ctime);
					FileEntity entity = new FileEntity();
					entity.setCreateTime(ctime);
					entity.setSize(kb);
					entity.setName(name);
					entity.setDirectory(isDirectory);
					allItems.add(entity);
				}
			}
		
		}
	}
	
	/**
	 * Builds videoItems from two sources. The first is the directory entries of rootPath's own
	 * listing whose name is non-empty and lacks a fixed marker text; these get no size. The second
	 * is the entries of the helper's b() result that lie directly under rootPath; these go in with
	 * their sizes.
	 */
	final void loadVideoItems(){
		if(baiduToken != null) {
			h allVideoInfo;
			l baiduHelper = new l();
			baiduHelper.c(baiduToken);
			allVideoInfo = baiduHelper.b();
			List files = allVideoInfo.b;
			String tempRootPath = rootPath+"/";
			List list = filterDirectChildren(files, tempRootPath);
			h info = baiduHelper.a(rootPath,"name", "asc");
			if(info.b.size() > 0){
				emptyText.setVisibility(View.INVISIBLE);
				for(int i=0;i < info.b.size(); i++) {
					f videoInfo = (f) info.b.get(i);
					long ctime = ((f) info.b.get(i)).c;
					
					// Only directory entries from this listing are added; its plain files are not.
					if(videoInfo.f) {
						String name = videoInfo.a;
						if (name != null && !"".equals(name) && !name.contains("私密")) {
							boolean isDirectory = videoInfo.f;
							FileEntity entity = new FileEntity();
							entity.setName(name);
							entity.setDirectory(isDirectory);
							entity.setCreateTime(ctime);
							videoItems.add(entity);
						}
					}
					
					// The files directly inside this folder are added only once
					if(i==0) {
						// Because this runs inside the loop, the direct files come right after
						// whatever the first entry added, and they are skipped entirely when the
						// listing is empty.
						for(int j = 0; j < list.size(); j++) {
							f listInfo = (f) list.get(j);
							String name = listInfo.a;
							boolean isDirectory = listInfo.f;
							long kb = listInfo.e;
							long ctimes = listInfo.c;
							FileEntity entity = new FileEntity();
							entity.setName(name);
							entity.setDirectory(isDirectory);
							entity.setCreateTime(ctimes);
							entity.setSize(kb);
							videoItems.add(entity);
						}
					}
				}
			}
		
		}
	}

	/**
	 * Works like loadVideoItems, but takes its candidate files from the helper's a() result and
	 * fills imageItems.
	 */
	final void loadImageItems(){
		if(baiduToken != null) {
			h allImageInfo;
			l baiduHelper = new l();
			baiduHelper.c(baiduToken);
			allImageInfo = baiduHelper.a();
			List files = allImageInfo.b;
			String tempRootPath = rootPath+"/";
			List list = filterDirectChildren(files, tempRootPath);
			h info = baiduHelper.a(rootPath,"name", "asc");
			if(info.b.size() > 0){
				emptyText.setVisibility(View.INVISIBLE);
				for(int i=0;i < info.b.size(); i++) {
					f imageInfo = (f) info.b.get(i);
					long ctime = ((f) info.b.get(i)).c;
					if(imageInfo.f) {
						String name = imageInfo.a;
						if (name != null && !"".equals(name) && !name.contains("私密")) {
							boolean isDirectory = imageInfo.f;
							FileEntity entity = new FileEntity();
							entity.setName(name);
							entity.setDirectory(isDirectory);
							entity.setCreateTime(ctime);
							imageItems.add(entity);
						}
					}
					// The files directly inside this folder are added only once
					if(i==0) {
						for(int j = 0; j < list.size(); j++) {
							f listInfo = (f) list.get(j);
							String name = listInfo.a;
							boolean isDirectory = listInfo.f;
							long kb = listInfo.e;
							long ctimes = listInfo.c;
							FileEntity entity = new FileEntity();
							entity.setName(name);
							entity.setDirectory(isDirectory);
							entity.setCreateTime(ctimes);
							entity.setSize(kb);
							imageItems.add(entity);
						}
					}
				}
			}
		}
	}
	
	// Keeps the entries whose path lies directly under parent, not in deeper folders
	public List filterDirectChildren(List files,String parent){
		// Example with parent /apps/moretv/A/: /apps/moretv/A/x.jpg leaves x.jpg and is kept,
		// while /apps/moretv/A/B/y.jpg leaves B/y.jpg and is dropped. A null parent returns null,
		// not an empty list.
		if (null != parent){
		List list =new ArrayList();
		for (int i = 0; i < files.size(); i++){
			if (((f) files.get(i)).a.contains(parent)){
				if (!((f) files.get(i)).a.replace(parent,  "").contains("/"))
					list.add((f) files.get(i));
			}
		}
		return list;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The child path comes from the row's name text, not from the FileEntity, and the new
		// instance appends it to the shared rootPath.
		final TextView textView = (TextView) view.findViewById(R.id.baidu_pan_wenjianjia_name);
		if("all".equals(fromType)){
			// Tapping a row that is not a directory does nothing.
			if(((FileEntity)allItems.get(position)).isDirectory()){
				Intent itemIntent = new Intent(this,BaiDuItemActivity.class);
				itemIntent.putExtra("path", textView.getText().toString());
				itemIntent.putExtra("from", fromType);
				startActivity(itemIntent);
			}
		} else if ("video".equals(fromType)) {
			if(((FileEntity)videoItems.get(position)).isDirectory()){
				Intent itemIntent = new Intent(this,BaiDuItemActivity.class);
				itemIntent.putExtra("path", textView.getText().toString());
				itemIntent.putExtra("from", fromType);
				startActivity(itemIntent);
			}
		} else if ("image".equals(fromType)) {
			if(((FileEntity)imageItems.get(position)).isDirectory()){
				Intent itemIntent = new Intent(this,BaiDuItemActivity.class);
				itemIntent.putExtra("path", textView.getText().toString());
				itemIntent.putExtra("from", fromType);
				startActivity(itemIntent);
			}
		}
	}
}
