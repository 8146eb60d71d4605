/*
 * Shows the entries behind one special-topic link and opens the detail screen for a tapped entry.
 * onCreate builds the list first, reads the linkType and linkValue extras, then starts
 * LoadSpecialDetailTask with this activity and linkValue. onItemClick reads items by position and
 * passes each entry's sid and image URL to DetailActivity. titleView, sourceTitle, pendingLink and
 * currentKey are package-visible and never assigned here, so other classes in the package holding
 * this activity can set them.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.SpecialDetailEntity;

import java.util.ArrayList;

public class SpecialListDetailActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	SpecialDetailAdapter adapter;

	ArrayList items = new ArrayList();

	private ListView detailList;
	private ImageView backButton;
	TextView titleView;
	String sourceTitle;
	String linkType;
	private String linkValue;
	String pendingLink = null;
	private boolean firstLoad = true;
	String currentKey = null;

	private void initViews() {
		detailList = (ListView) this.findViewById(R.id.speciallist_detail_listivew);
		backButton = (ImageView) this.findViewById(R.id.speciallist_detail_back); // 返回按钮
		titleView = (TextView) this.findViewById(R.id.speciallist_detail_title);

		backButton.setOnClickListener(this);

		// The adapter is built from items, the same list onItemClick indexes by position.
		adapter = new SpecialDetailAdapter(items, this);

		detailList.setAdapter(adapter);
		detailList.setOnItemClickListener(this);// 注册
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playing_info_btn: // 播放信息
			Intent intent = new Intent(this, PlayControlDialogActivity.class);

			startActivity(intent);
			break;
		case R.id.speciallist_detail_back:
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

		setContentView(R.layout.activity_speciallistdetail);

		initViews();

		linkType = getIntent().getStringExtra("linkType");
		linkValue = getIntent().getStringExtra("linkValue");
		Log.i("TAG", "link_type  = " + linkType + "    link_value = "
				+ linkValue);
		// linkValue is passed to the task as given, which means null when the extra is missing.
		new LoadSpecialDetailTask(this).execute(linkValue);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断list里面是否有东西！！
		if (items.size() > 0) {
				
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("posterSid",((SpecialDetailEntity) items.get(position)).getSid());
			intent.putExtra("posterImgUrl", ((SpecialDetailEntity) items.get(position)).getImgUrl());
			startActivity(intent);

			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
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
}
