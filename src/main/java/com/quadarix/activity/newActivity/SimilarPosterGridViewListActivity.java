/*
 * Shows a grid of posters that are either similar to one title or related to one actor, depending
 * on which intent extras arrive. onCreate reads the sid, name and actorname extras, then builds
 * the header and the grid. It then starts one loader task: the by-name task when actorname is
 * absent, the by-actor task otherwise. The posters list is handed to PosterAdapter and read back
 * by position in onItemClick. pageIndex, hasMoreData, similarSid and loadingMoreLayout are
 * package-visible, so the scroll listener and the loader tasks can reach them through the activity
 * they are given.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.activity.PosterAdapter;
import com.quadarix.activity.R;
import com.quadarix.modules.entity.Poster;

import java.util.ArrayList;
import java.util.List;

public class SimilarPosterGridViewListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	GridView posterGrid;
	PosterAdapter posterAdapter;
	List posters = new ArrayList();
	boolean hasMoreData = true;
	/** 获取相似影片的SID值 **/
	String similarSid;
	LinearLayout loadingMoreLayout;

	/** 按名查询和按人名查询获取 **/
	String actorName;
	private String posterName;
	TextView similarTextView;

	int pageIndex = 0;

	private ImageButton backButton;

	/**
	 * Must run after onCreate has read the extras, because the header text depends on actorName
	 * and posterName. A non-null actorName always wins: actorname "X" gives "X的相关影片" even when a
	 * name extra is also present.
	 */
	private void initViews() {
		loadingMoreLayout = (LinearLayout) this
				.findViewById(R.id.pg_loading_more_bj);

		backButton = (ImageButton) this.findViewById(R.id.image_grid_back_index); // 返回
		similarTextView = (TextView) findViewById(R.id.similar_text_);

		backButton.setOnClickListener(this);
		findViewById(R.id.playing_info_btn).setOnClickListener(this);
		TextView whoSimilar = (TextView) this.findViewById(R.id.who_similar);
		if (actorName != null) {
			whoSimilar.setText(actorName + "的相关影片");
		} else {
			whoSimilar.setText(posterName + "的相似影片");
		}

	}

	/**
	 * The scroll listener is constructed with this activity rather than with the grid, so it works
	 * through the activity's fields.
	 */
	private void initGrid() {
		posterGrid = (GridView) this.findViewById(R.id.gridView);
		posterAdapter = new PosterAdapter(this, posters);
		posterGrid.setAdapter(posterAdapter);

		posterGrid.setOnItemClickListener(this);

		posterGrid.setOnScrollListener(new GridScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playing_info_btn:

			Intent intent = new Intent(this, PlayControlDialogActivity.class);

			startActivity(intent);
			break;
		case R.id.image_grid_back_index:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView installs the layout, which is
		// why this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_similar_poster_list);

		similarSid = getIntent().getStringExtra("sid");

		posterName = getIntent().getStringExtra("name");

		// A missing actorname extra yields null, and that null selects both the similar-by-name
		// header and the by-name loader below.
		actorName = getIntent().getStringExtra("actorname");

		initViews();

		initGrid();

		/** 在此根据需求区分 相似影片 和 相关影片 请求API **/
		if (actorName == null) {
			new LoadSimilarByNameTask(this).execute();
		} else {
			new LoadSimilarByActorTask(this).execute();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The size check ignores clicks that arrive before any poster has loaded. The transition
		// override below runs even when no detail screen is started.
		if (posters.size() > 0) {
			Poster selectedPoster = (Poster) posters.get(position);
			String posterSid = selectedPoster.getSid();
			String posterImgUrl = selectedPoster.getImageUrl();
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("posterSid", posterSid);
			intent.putExtra("posterImgUrl", posterImgUrl);
			startActivity(intent);

		}
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
