/*
 * Favourites screen. onCreate fetches the FavoriteManager and DanmuManager singletons. initViews
 * then reads the favourite list and binds a MarkListAdapter over marks to the SlipMarkListView,
 * and finally the mark state is requested with stateCallback. The callbacks, item listener and
 * refreshRunnable are all built with this activity and share its lists and indexes. Leaving
 * through the back button or back key with a non-empty marks list cancels pending refreshRunnable
 * posts and saves the time, the last visible row and a flag to PreferenceStore.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.ChangAccountActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.SearchActivity;
import com.quadarix.activity.newActivity.mark.SlipMarkListView;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import java.util.ArrayList;

public class MarkActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView searchButton;
	private ImageView accountChangeButton;

	private SlipMarkListView markListView;
	private ArrayList updatedMarks = new ArrayList();
	private boolean isLoading = false;
	ArrayList marks = new ArrayList();
	TextView emptyText;
	ArrayList loadedMarks;
	ArrayList selectedMarks;
	ArrayList pendingMarks;
	Context context;
	boolean hasLoaded = false;
	com.quadarix.manager.DanmuManager markRepository;
	com.quadarix.manager.FavoriteManager dataRepo = null;
	com.quadarix.activity.newActivity.mark.MarkListAdapter markAdapter;
	private AdapterView.OnItemClickListener itemClickListener = new MarkItemClickListener(this);
	com.quadarix.manager.DataCallback loadCallback = new MarkLoadCallback(this);
	com.quadarix.manager.DataCallback syncCallback = new MarkSyncCallback(this);
	String keyword = "";
	ArrayList tempMarks = null;
	int pageIndex = 0;
	int matchIndex = 0;
	Handler handler = new Handler();
	/**
	 * Both back paths remove any pending post of this runnable from handler, so it cannot run
	 * after finish.
	 */
	Runnable refreshRunnable = new MarkRefreshRunnable(this);

	private void initViews() {
		emptyText = (TextView) findViewById(R.id.mark_nothave);
		backButton = (ImageView) findViewById(R.id.mark_back);
		searchButton = (ImageView) findViewById(R.id.mark_search_button);
		accountChangeButton = (ImageView) findViewById(R.id.mark_account_change);
		markListView = (SlipMarkListView) findViewById(R.id.mark_listivew);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		accountChangeButton.setOnClickListener(this);
		// dataRepo must already be set by onCreate, because the favourite list is read from it
		// here before the adapter is bound.
		loadedMarks = dataRepo.getFavoriteList();
		initMarkList();
	}

	/**
	 * When isPlay is true, increments the stored "LastPosition" by one, so 4 becomes 5. When
	 * isPlay is false, nothing is stored.
	 */
	final void savePlayPosition(boolean isPlay){
		if(isPlay){
			int lastPosition = com.quadarix.manager.PreferenceStore.getInstance().getInt("LastPosition");
			lastPosition +=1;
			com.quadarix.manager.PreferenceStore.getInstance().putInt("LastPosition", lastPosition);
		}
	}

	private void initMarkList() {
		markAdapter = new com.quadarix.activity.newActivity.mark.MarkListAdapter(context, marks, emptyText);
		markListView.setAdapter(markAdapter);
		markListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Scans in order and decides at the first record whose title matches. If that record's key
	 * also matches, it sets matchIndex to its index and returns true; otherwise it returns false
	 * without looking further. matchIndex is reset to 0 on every call, so it reads 0 after a false
	 * result. Example: with records (A,k1) and (B,k2), title B and key k2 give true and matchIndex
	 * 1, while key k3 gives false.
	 */
	public boolean findMarkIndex(ArrayList arrayList, String key, String title) {
		matchIndex = 0;
		int length = arrayList.size();
		for (int i = 0; i < length; i++) {
			com.quadarix.model.MarkRecord record = (com.quadarix.model.MarkRecord) arrayList.get(i);
			if (title.equals(record.title)) {
				if (key.equals(record.key)) {
					matchIndex = i;
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * A null list gives false. isSid chooses whether key is compared with each item's sid or its
	 * title, and the loop stops at the first match.
	 */
	public boolean containsMark(ArrayList arrayList, String key, boolean isSid) {
		boolean isExist = false;
		if (arrayList != null) {
			int length = arrayList.size();
			for (int i = 0; i < length; i++) {
				com.quadarix.model.FavoriteItem record = (com.quadarix.model.FavoriteItem) arrayList.get(i);
				if (isSid) {
					if (key.equals(record.sid)) {
						isExist = true;
						break;
					}
				} else {
					if (key.equals(record.title)) {
						isExist = true;
						break;
					}
				}
			}
		}
		return isExist;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mark_back:
			// Saving happens only when marks holds entries, so an empty list leaves the stored
			// position and flag untouched. The back key runs the same steps.
			if(marks!=null&&marks.size()>0){
			handler.removeCallbacks(refreshRunnable);
			com.quadarix.manager.PreferenceStore.getInstance().saveLastTime(System.currentTimeMillis());
			com.quadarix.manager.PreferenceStore.getInstance().putInt("LastPosition", markListView.getLastVisiblePosition());
			com.quadarix.manager.PreferenceStore.getInstance().putFlag("FirstMarkTime",1);
			}
			finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.mark_search_button:
			// The parameters are registered under "search" before SearchActivity starts, so it can
			// look them up from ActivityRegistry.
			PageParams searchPage = new PageParams();
			searchPage.pageName = "search";
			ActivityRegistry.getInstance().putPageParams("search", searchPage);
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.mark_account_change:
			Intent markIntent = new Intent(this, ChangAccountActivity.class);
			startActivity(markIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.playing_info_btn:
			Intent playControlIntent = new Intent(this, PlayControlDialogActivity.class);
			startActivity(playControlIntent);
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	com.quadarix.manager.DataCallback stateCallback = new MarkStateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mark);
		// context and dataRepo are assigned before initViews, because initMarkList passes context
		// to the adapter and initViews reads from dataRepo.
		context = this;
		dataRepo = com.quadarix.manager.FavoriteManager.getInstance(this);
		markRepository = com.quadarix.manager.DanmuManager.getInstance();
		initViews();
		markRepository.loadMarkState(stateCallback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(marks!=null&&marks.size()>0){
				handler.removeCallbacks(refreshRunnable);
				com.quadarix.manager.PreferenceStore.getInstance().saveLastTime(System.currentTimeMillis());
				com.quadarix.manager.PreferenceStore.getInstance().putInt("LastPosition", markListView.getLastVisiblePosition());
				com.quadarix.manager.PreferenceStore.getInstance().putFlag("FirstMarkTime",1);
				}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		default:
			return super.onKeyDown(keyCode, event);

		}
		return true;
	}
}
