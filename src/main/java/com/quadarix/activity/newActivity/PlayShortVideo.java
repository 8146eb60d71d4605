/*
 * Short-video list for the subject whose page parameters are stored under "subject_shortVideoPage"
 * in ActivityRegistry. It requests that subject's videos from DanmuManager with a callback built
 * on this activity, then sets up the title, the back and play buttons, and the list view.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import java.util.List;

public class PlayShortVideo extends Activity {
	List dataList = null;
	private TextView titleView = null;
	private ImageButton backButton = null;
	private ImageButton playButton = null;
	
	private String videoTitle = "";
	private PageParams subjectPage;
	ListView shortVideoList;
	ShortVideoAdapter adapter = null;
	RelativeLayout container = null;
	private DataCallback dataCallback = new ShortVideoDataCallback(this);
	private void initViews(){
		container = (RelativeLayout)findViewById(R.id.play_shortviodeo);
		titleView = (TextView)findViewById(R.id.play_shortvideo_text_title);
		backButton = (ImageButton)findViewById(R.id.play_shortvideo_btn_back);
		playButton = (ImageButton)findViewById(R.id.play_shortvideo_btn);
		adapter = new ShortVideoAdapter(this,this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_shortvideo);
		subjectPage = ActivityRegistry.getInstance().getPageParams("subject_shortVideoPage");
		// Without the parameters, the activity finishes and returns at once, so initViews and the
		// button listeners are never set up.
		if(subjectPage!=null){
		DanmuManager.getInstance().loadShortVideos(subjectPage.sid,dataCallback);
		}else{
			finish();
			return;
		}
		initViews();
		// The title comes from the same page parameters that supplied the sid for the request.
		videoTitle = subjectPage.title;
		backButton.setOnClickListener(new ShortVideoBackListener(this));
		playButton.setOnClickListener(new ShortVideoPlayListener(this));
		titleView.setText(videoTitle);
		shortVideoList = (ListView)findViewById(R.id.play_short_list);
		shortVideoList.setAdapter(adapter);
	}

}
