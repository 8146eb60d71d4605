/*
 * Shows the user's watch history or favorites in a grid, switching between them with two tab
 * images. Each load shows a cancelable progress dialog, then either calls the matching callback at
 * once with 0 when DanmuManager reports the data ready, or asks DanmuManager to fetch it with that
 * callback. The edit button toggles the adapter's edit mode, and tapping a grid item opens
 * DetailActivity for it.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quadarix.activity.R;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;

public class HistoryCollectActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private ImageButton editButton;
	private GridView gridView;
	private ImageView collectTab;
	private ImageView historyTab;
	Context context;
	HistoryGridAdapter gridAdapter;

	/**
	 * Both callbacks hold this activity; the history or favorites load passes its own callback to
	 * DanmuManager.
	 */
	private DataCallback collectCallback = new CollectDataCallback(this);
	private DataCallback historyCallback = new HistoryDataCallback(this);

	/**
	 * Shared with the grid adapter, so positions in the grid index this list directly in
	 * onItemClick.
	 */
	ArrayList items = new ArrayList();

	/**
	 * Holds only the dialog from the latest load; each load call replaces it.
	 */
	ProgressDialog loadingDialog = null;

	
	public void initViews() {
		editButton = (ImageButton) findViewById(R.id.hc_edit);
		editButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.collect_history_gridview);
		gridAdapter = new HistoryGridAdapter(context, items);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		backButton = (ImageButton) findViewById(R.id.hc_back);
		historyTab = (ImageView) findViewById(R.id.hc_history);
		collectTab = (ImageView) findViewById(R.id.hc_collect);
		backButton.setOnClickListener(this);
		historyTab.setOnClickListener(this);
		collectTab.setOnClickListener(this);
	}

	public void loadCollectData() {
		loadingDialog = ProgressDialog.show(context, "", "数据加载中...");
		loadingDialog.setCancelable(true);
		if (DanmuManager.getInstance().isCollectDataReady()) {
			Log.i("info", "collectDataReady");
			// When the data is ready, the callback runs synchronously on this thread with 0, just
			// as it would after a fetch.
			collectCallback.onSuccess(0);
		} else {// request collect data
			DanmuManager.getInstance().requestCollectData(collectCallback);
		}

	}

	public void loadHistoryData() {
		loadingDialog = ProgressDialog.show(context, "", "数据加载中...");
		loadingDialog.setCancelable(true);
		if (DanmuManager.getInstance().isHistoryDataReady()) {// history data already loaded
			Log.i("info", "----helper_data");

			historyCallback.onSuccess(0);
		} else {// request history data
			Log.i("info", "----request_data");
			DanmuManager.getInstance().requestHistoryData(historyCallback);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_historycollect);
		// Must be set before initViews and the first load, because both the adapter and the
		// progress dialog are built with it.
		context = HistoryCollectActivity.this;
		initViews();
		// History is the tab that loads first.
		loadHistoryData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hc_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			break;
		case R.id.hc_history:
			collectTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.histroycollect_collect));
			historyTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.histroycollect_history_focus));
			loadHistoryData();
			// Switching tabs always leaves edit mode and redraws the grid so no item stays in its
			// edit state.
			if (gridAdapter.editMode) {
				gridAdapter.editMode = false;
				gridAdapter.notifyDataSetChanged();
			}

			break;
		case R.id.hc_collect:
			collectTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.histroycollect_collect_focus));
			historyTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.histroycollect_history));
			loadCollectData();
			if (gridAdapter.editMode) {// 如果是编辑状态 点击后进入非编辑状态
				gridAdapter.editMode = false;
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.hc_edit:
			if (gridAdapter.editMode) {
				gridAdapter.editMode = false;
			} else {
				gridAdapter.editMode = true;
			}

			// Redraws every cell so the new edit-mode state shows at once.
			gridAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		// Passes the tapped item's sid and image URL, which DetailActivity reads as "posterSid"
		// and "posterImgUrl".
		intent.putExtra("posterSid", ((PlayItem) items.get(position)).sid);
		intent.putExtra("posterImgUrl", ((PlayItem) items.get(position)).imgUrl);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

}
