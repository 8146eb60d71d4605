/*
 * Runs the first-run guide: a GalleryFling backed by GuideAdapter reports each selection to this
 * activity. updatePoints then highlights one of six dots and shows the matching title image. The
 * activity also registers itself in ActivityRegistry's shared list.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quadarix.util.ActivityRegistry;

public class GuideGalleryActivity extends Activity implements AdapterView.OnItemSelectedListener{
	
	private GuideAdapter guideAdapter;
	GalleryFling gallery = null;
	// 定义6个引导页面图片对象 
    private ImageView pointView1, pointView2, pointView3, pointView4, pointView5, pointView6;
    // 定义标题页图片对象 
    private ImageView guideTitleImage;
	
	/**
	 * The activity is the selection listener, so every page change ends in updatePoints.
	 */
	private void initGallery(){
		gallery =  (GalleryFling) findViewById(R.id.gallery);
		guideAdapter = new GuideAdapter(this);		
		gallery.setAdapter(guideAdapter);
 		gallery.setOnItemSelectedListener(this);	
	}
	
	/** 
     * 设置引导页面图片随指针变化而变化
     *  
     * @param position 移动的位置 
     */  
    private void updatePoints(int position) {  
        // For a position n from 0 to 5, dot n+1 gets point_gray, the other five get point_white,
        // and the title image changes; for example, position 2 greys pointView3 and shows
        // g_phone_control. Positions outside 0 to 5 leave the views unchanged.
        switch (position) {  
        case 0:  
        	pointView1.setImageResource(R.drawable.point_gray);
        	pointView2.setImageResource(R.drawable.point_white);
        	pointView3.setImageResource(R.drawable.point_white);
        	pointView4.setImageResource(R.drawable.point_white);
        	pointView5.setImageResource(R.drawable.point_white);
        	pointView6.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_baidu_cloud);
            break;  
        case 1:  
        	pointView2.setImageResource(R.drawable.point_gray);
        	pointView1.setImageResource(R.drawable.point_white);
        	pointView3.setImageResource(R.drawable.point_white);
        	pointView4.setImageResource(R.drawable.point_white);
        	pointView5.setImageResource(R.drawable.point_white);
        	pointView6.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_remind);
            break;  
        case 2:  
        	pointView3.setImageResource(R.drawable.point_gray);
        	pointView1.setImageResource(R.drawable.point_white);
        	pointView2.setImageResource(R.drawable.point_white);
        	pointView4.setImageResource(R.drawable.point_white);
        	pointView5.setImageResource(R.drawable.point_white);
        	pointView6.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_phone_control);
            break; 
        case 3:  
        	pointView4.setImageResource(R.drawable.point_gray);
        	pointView1.setImageResource(R.drawable.point_white);
        	pointView2.setImageResource(R.drawable.point_white);
        	pointView3.setImageResource(R.drawable.point_white);
        	pointView5.setImageResource(R.drawable.point_white);
        	pointView6.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_moreinfo);
            break;
        case 4: 
        	pointView5.setImageResource(R.drawable.point_gray);
        	pointView1.setImageResource(R.drawable.point_white);
        	pointView2.setImageResource(R.drawable.point_white);
        	pointView3.setImageResource(R.drawable.point_white);
        	pointView4.setImageResource(R.drawable.point_white);
        	pointView6.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_special_text);
            break; 
        case 5:  
        	pointView6.setImageResource(R.drawable.point_gray);
        	pointView1.setImageResource(R.drawable.point_white);
        	pointView2.setImageResource(R.drawable.point_white);
        	pointView3.setImageResource(R.drawable.point_white);
        	pointView4.setImageResource(R.drawable.point_white);
        	pointView5.setImageResource(R.drawable.point_white);
        	guideTitleImage.setBackgroundResource(R.drawable.g_title_mark);
            break;   
        }
    }  
  
    /** 
     * 关联guide页面各个图片的实例 
     */ 
    private void initPoints() {  
    	// Every field set here is dereferenced by updatePoints, so these lookups must succeed
    	// before any selection callback arrives.
    	pointView1 = (ImageView) findViewById(R.id.point1);  
        pointView2 = (ImageView) findViewById(R.id.point2);  
        pointView3 = (ImageView) findViewById(R.id.point3);    
        pointView4 = (ImageView) findViewById(R.id.point4);
        pointView5 = (ImageView) findViewById(R.id.point5);
        pointView6 = (ImageView) findViewById(R.id.point6);
        guideTitleImage = (ImageView) findViewById(R.id.guide_title_image);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	requestWindowFeature(Window.FEATURE_NO_TITLE);       	
        setContentView(R.layout.activity_guidegallery);       
        ActivityRegistry.activities.add(this);
        // The gallery and its adapter are set up before the dots are looked up; updatePoints
        // relies on initPoints having run by the time a selection is delivered.
        initGallery();
        initPoints();
    }

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		updatePoints(position);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
  
}
