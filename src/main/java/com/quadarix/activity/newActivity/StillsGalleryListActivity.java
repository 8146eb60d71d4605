/*
 * Sets up a full-screen, untitled gallery page whose StillsGalleryFling is bound to a
 * StillsAdapter over the items list and reports selections back to this activity. Each selection
 * pushes the selected position into the adapter and forces a redraw, so the highlight follows it.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集列表页面
 */
public class StillsGalleryListActivity extends Activity implements AdapterView.OnItemSelectedListener {

    private StillsGalleryFling gallery = null;
    
    /**
     * 要显示的页面内容
     */
    private List items = new ArrayList();
    
    /**
     * 选中图片的相对位置
     */
    private int selectedPosition = 0;
    
    private StillsAdapter adapter;
    
    /**
     * Binds the adapter to the items list, which starts empty and is not filled here, and makes
     * this activity the gallery's selection listener.
     */
    private void initGallery() {
        gallery = (StillsGalleryFling) findViewById(R.id.stills_gallery);
        adapter = new StillsAdapter(
        		this, R.string.no_data, items);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
    } 
    
    /**
     * 设置选中图片的相对位置
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request must come before this call or Android throws, and initGallery needs
        // this layout in place to find the gallery.
        setContentView(R.layout.activity_stills_gallery_list);
        initGallery();
        // Adds this activity to the shared ActivityRegistry list; nothing here removes it.
        ActivityRegistry.activities.add(this);
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 设置选中位置
        adapter.setSelectedPosition(position);
        // Makes the gallery rebind its views so the new selected position is drawn.
        adapter.notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
