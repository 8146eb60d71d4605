/*
 * Search results for the keyword in the "name" extra: the keyword goes to the front of the saved search
 * history, the titles found by the search host are listed, and a tap opens the program's detail screen.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.manager.DetailLauncher;
import com.quadarix.util.AppUtils;
import com.quadarix.util.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int MAX_HISTORY = 10;
	final ArrayList<JSONObject> results = new ArrayList<JSONObject>();
	private final ArrayList<String> titles = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);
		final String name = getIntent().getStringExtra("name");
		saveHistory(name);
		((TextView) findViewById(R.id.search_result_title)).setText(name);
		findViewById(R.id.search_result_back).setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.search_result_empty);
		ListView list = (ListView) findViewById(R.id.search_result_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = SearchActivity.requestJson(UrlBuilder.getSearchResultUrl(name));
				final JSONArray data = json == null ? null : json.optJSONArray("data");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResults(data);
					}
				});
			}
		}).start();
	}

	/** 关键字放到历史的最前面，去掉重复的，最多留 MAX_HISTORY 条 */
	private void saveHistory(String name) {
		String hist = AppUtils.getSearchHistory(this);
		List<String> entries = new ArrayList<String>();
		entries.add(name);
		if (hist != null && hist.length() > 0) {
			for (String entry : Arrays.asList(hist.split("\\|"))) {
				if (!entry.equals(name) && entries.size() < MAX_HISTORY) {
					entries.add(entry);
				}
			}
		}
		StringBuilder joined = new StringBuilder();
		for (String entry : entries) {
			joined.append(joined.length() == 0 ? "" : "|").append(entry);
		}
		AppUtils.saveSearchHistory(this, joined.toString());
	}

	void showResults(JSONArray data) {
		results.clear();
		titles.clear();
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			results.add(item);
			titles.add(item.optString("title") + "  " + item.optString("subtitle"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setText(data == null ? R.string.search_result_failed : R.string.search_result_none);
		emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = results.get(position);
		DetailLauncher.getInstance().launch(this, item.optString("sid"), item.optString("imageUrl"), null, null,
				item.optString("contentType"), null);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
