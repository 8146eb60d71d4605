/*
 * Shows one Weibo post's author, its counters and a list of its comments. initViews pulls the
 * weiboId, url, name and commCount extras and binds them to the header views. onCreate then starts
 * LoadWeiboCommentsTask with this activity, and an ImageLoadTask that receives the head URL and
 * the head image view. The activity adds itself to the shared ActivityRegistry.activities list
 * before anything loads.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.modules.image.ImageLoadTask;

import java.util.ArrayList;
import java.util.List;

public class SinaWeiBoCommentListActivity extends Activity implements
		View.OnClickListener {
	List comments = new ArrayList();
	CommentListAdapter commentAdapter;
	private ListView commentListView;
	private String headUrl;
	private String userName;
	private String commentCount;
	String weiboId;

	private TextView commentCountView;
	private ImageView headImage;
	private TextView userNameView;
	private TextView titleView;

	private ImageButton backButton;

	/**
	 * The extras are read here, so weiboId and headUrl must be set before onCreate starts the two
	 * tasks. The user name fills both the header and the title bar. commCount is shown exactly as
	 * the caller formatted it.
	 */
	private void initViews() {
		weiboId = getIntent().getStringExtra("weiboId");
		headUrl = getIntent().getStringExtra("url");
		userName = getIntent().getStringExtra("name");
		commentCount = getIntent().getStringExtra("commCount");

		commentCountView = (TextView) this
				.findViewById(R.id.commented_user_commentNum);
		headImage = (ImageView) this
				.findViewById(R.id.commented_user_head_img);
		userNameView = (TextView) this.findViewById(R.id.commented_user_name);

		userNameView.setText(userName);
		commentCountView.setText(commentCount);

		titleView = (TextView) this.findViewById(R.id.wb_comm_title_txt);
		titleView.setText(userName);

		backButton = (ImageButton) this.findViewById(R.id.wb_comm_back_btn);
		backButton.setOnClickListener(this);

		commentListView = (ListView) this.findViewById(R.id.weibo_comment_list_view);
		commentAdapter = new CommentListAdapter(this, R.string.no_data,
				comments);
		commentListView.setAdapter(commentAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wb_comm_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_weibo_comment_list);
		// 将此Activity缓存
		ActivityRegistry.activities.add(this);
		// Has to precede both tasks, because headUrl and headImage are only assigned inside
		// initViews.
		initViews();
		new LoadWeiboCommentsTask(this).execute();
		new ImageLoadTask().execute(headUrl, headImage);

	}

}
