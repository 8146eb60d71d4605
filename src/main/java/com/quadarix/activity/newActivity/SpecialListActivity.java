/*
 * Shows the static SpecialEntity.specialList in pages of ten, copying entries into items as the
 * user reaches the bottom. initViews sets totalCount from the list size and copies up to the first
 * ten entries. onScroll records the last visible position, and onScrollStateChanged calls loadMore
 * when scrolling stops at the end. A click opens a danmu page through ActivityRegistry for link
 * type "23", or SpecialListDetailActivity for any other type.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quadarix.activity.DanmuActivity;
import com.quadarix.activity.R;
import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.SpecialEntity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import java.util.ArrayList;

public class SpecialListActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ImageView backButton;

	private ListView listView;

	private LinearLayout loadingMoreLayout;

	private int lastVisibleIndex; // listview滚动到最后一项的位置记录值

	private SpecialListAdapter adapter;
	private ArrayList items = new ArrayList();
	/**
	 * Set once the list length reaches totalCount, so the end-of-data toast appears only once per
	 * screen.
	 */
	private boolean allLoaded = false;
	/**
	 * Captured once in initViews. Entries added to specialList later are never paged in.
	 */
	private int totalCount;

	void initViews() {
		backButton = (ImageView) this.findViewById(R.id.special_back); // 返回按钮

		listView = (ListView) this.findViewById(R.id.special_listview);
		loadingMoreLayout = (LinearLayout) this
				.findViewById(R.id.special_loading_more_bj);

		backButton.setOnClickListener(this);
		
		totalCount=SpecialEntity.specialList.size();
		Log.i("TAG", "maxItemNum   = "+totalCount);
		// Copies at most ten entries up front: 25 entries copy indices 0 to 9, while 4 entries
		// copy all four.
		if(totalCount>10){
			for(int i=0;i<10;i++){
				items.add((SpecialEntity) SpecialEntity.specialList.get(i));
			}
		}else{
			for(int i=0;i<totalCount;i++){
				items.add((SpecialEntity) SpecialEntity.specialList.get(i));
			}
		}
		Log.i("TAG", "speciaList的长度 = "+items.size());
		
		adapter = new SpecialListAdapter(this, items);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

	}

	/**
	 * Hands the values to DanmuActivity through a PageParams object stored under the "danmuPage"
	 * key in the ActivityRegistry instance, with pageMode fixed at 1, instead of through intent
	 * extras.
	 */
	private void openDanmu(String SubjectCode, String source_titile,
			String danmuUrl, int danmuType) {
		PageParams danmu = new PageParams();
		danmu.sid = SubjectCode;
		danmu.danmuUrl = danmuUrl;
		danmu.linkType = danmuType;
		danmu.title = source_titile;
		danmu.pageMode = 1;
		ActivityRegistry.getInstance().putParams("danmuPage", danmu);
		ActivityRegistry.startActivity(this, DanmuActivity.class);
	}
	/**
	 * 加载更多List的Item
	 */
	private void loadMore() {
		// Continues from adapter.getCount(), so the adapter must show exactly the items list. With
		// 25 entries and 10 shown, the first call copies indices 10 to 19 and the next copies 20
		// to 24. Once items holds totalCount entries, further calls add nothing.
		int count = adapter.getCount();
		Log.i("TAG", "最count。。="+count);
		if (count+10<totalCount) {
			for (int i = count; i < count + 10; i++) {
				Log.i("TAG", "count...="+count);
				items.add((SpecialEntity) SpecialEntity.specialList.get(i));
			}
		} else {
			for (int i = count; i < totalCount; i++) {
				items.add((SpecialEntity) SpecialEntity.specialList.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playing_info_btn: // 播放信息
			Intent intent = new Intent(this, PlayControlDialogActivity.class);

			startActivity(intent);
			break;
		case R.id.special_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_speciallist);
		
		DanmuManager.getInstance().loadSpecialList(new SpecialLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used to index specialList directly. This works because items is
		// always a prefix of specialList in the same order.
		if (SpecialEntity.specialList.size() > 0) {
			
			String link_type = ((SpecialEntity) SpecialEntity.specialList
					.get(position)).getLinkType();

			// Link type "23" opens the danmu page and passes 23 as the danmu type. Every other
			// value goes to SpecialListDetailActivity with the linkType and linkValue extras.
			if ("23".equals(link_type)) {
				openDanmu(((SpecialEntity) SpecialEntity.specialList.get(position)).getSubjectCode(),
						((SpecialEntity) SpecialEntity.specialList.get(position)).getSourceTitle(),
						((SpecialEntity) SpecialEntity.specialList.get(position)).getDanmuUrl(),
						Integer.valueOf(link_type));
			} else {
				Intent intent = new Intent(this, SpecialListDetailActivity.class);
				intent.putExtra("linkType", ((SpecialEntity) SpecialEntity.specialList
						.get(position)).getLinkType());
				intent.putExtra("linkValue", ((SpecialEntity) SpecialEntity.specialList
						.get(position)).getLinkValue());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback. The footer is hidden here and shown again only by
		// onScrollStateChanged.
		loadingMoreLayout.setVisibility(View.GONE);
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		// The check that the count is greater than ten skips the toast for lists that fit in the
		// first page; for example, 8 entries never show it.
		if (totalItemCount == totalCount  && totalItemCount > 10 && !allLoaded) {

			allLoaded = true;
			Toast.makeText(this, "数据全部加载完成,没有更多数据！", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("TAG", "collectAdapter.getCount()  = " + adapter.getCount()
				+ "  lastVisibleIndex  =" + lastVisibleIndex);
		// Pages only when scrolling settles with the last row visible and at least ten items
		// already present.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == adapter.getCount() && items.size()>=10) {

			loadingMoreLayout.setVisibility(View.VISIBLE);
			loadMore();
			adapter.notifyDataSetChanged();

		}else{
			loadingMoreLayout.setVisibility(View.GONE);
		}
	}
}
