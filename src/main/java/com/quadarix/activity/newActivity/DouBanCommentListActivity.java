/*
 * Shows comments for the item named by the "doubanId" intent extra. When the id is missing or
 * empty, the list is hidden and the empty-text view is shown. Otherwise LoadCommentsTask is
 * started with the id, and the list shows the comments list through CommentAdapter. Back, by key
 * or button, finishes with a slide-out animation.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.List;

public class DouBanCommentListActivity extends Activity implements
		View.OnClickListener {
	private ImageButton backButton;
	ListView commentListView;
	CommentAdapter commentAdapter;
	/**
	 * Handed to the adapter in initViews, so it must exist before initViews runs.
	 */
	List comments = new ArrayList();
	TextView emptyView;

	public void initViews() {
		emptyView = (TextView) findViewById(R.id.douban_textview);
		backButton = (ImageButton) findViewById(R.id.douban_back_index);
		backButton.setOnClickListener(this);
		commentListView = (ListView) findViewById(R.id.douban_list_View);
		commentAdapter = new CommentAdapter(
				DouBanCommentListActivity.this, R.string.no_data,
				comments);
		commentListView.setAdapter(commentAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_douban_comment_list_view);
		initViews();
		Intent intent = getIntent();
		String doubanId = intent.getStringExtra("doubanId");
		// An empty id skips loading completely; INVISIBLE keeps the list's space in the layout
		// while the empty text is shown.
		if (doubanId == null || "".equals(doubanId)) {
			commentListView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			new LoadCommentsTask(DouBanCommentListActivity.this).execute(doubanId);
		}
		// Added to the detail registry, so other screens can finish it with the rest of the detail
		// screens.
		ActivityRegistry.detailActivities.add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.douban_back_index:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}
