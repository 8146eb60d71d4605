/*
 * Shows the albums reported by AlbumManager in a grid, and AlbumItemClickListener handles taps on
 * them. onCreate must initialise the manager before loadAlbums reads it, and loadAlbums must run
 * before initGridView, because the adapter is built on selectedAlbums. The back button clears the
 * shared AlbumCache.entries before closing.
 */
package com.quadarix.activity.BaiduUpload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.AlbumItem;
import com.quadarix.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumListGridActivity extends Activity implements View.OnClickListener {

    private List  albums;
    private AlbumManager albumManager;
    public static Bitmap defaultBitmap;
    private GridView gridView;
    private ImageButton goBackButton;
    private AlbumGridAdapter adapter;
    /**
     * Despite its name, this holds every album returned by the manager, with duplicates removed.
     */
    List selectedAlbums = new ArrayList();
    
    private void loadAlbums() {
	goBackButton = (ImageButton) findViewById(R.id.photoA_go_back_btn);
	goBackButton.setOnClickListener(this);
	albums =albumManager.getAlbums();
	int listSize = albums.size();
	// Clearing first keeps a reload from appending a second copy of every album.
	if (selectedAlbums.size()>0) {
	    selectedAlbums.clear();
	}
	for (int i = 0; i < listSize; i++) {
	    AlbumItem item = (AlbumItem) albums.get(i);
	    // contains relies on AlbumItem equality, so an album that appears twice in the manager's
	    // list is shown once.
	    if (!selectedAlbums.contains(item)) {
		selectedAlbums.add((AlbumItem)albums.get(i));
	    }
	    
	}
}
    
    private void initGridView() {
	gridView = (GridView)findViewById(R.id.gridview);
	adapter = new AlbumGridAdapter(this, selectedAlbums);
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.photoA_go_back_btn:
	    // The shared cache is emptied before finishing, so this screen's cached entries do not
	    // outlive it.
	    AlbumCache.entries.clear();
	    this.finish();
	    break;
	   
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_photo_album_list);
	ActivityRegistry.activities.add(this);
	albumManager = AlbumManager.getInstance();
	albumManager.init(getApplicationContext());
	
	
	loadAlbums();
	initGridView();
    }

    
}
