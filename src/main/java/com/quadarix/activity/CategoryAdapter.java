package com.quadarix.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 固定的分类列表；"select_category"（分类网页里切换分类）的行文字居中，"detail_category" 靠左 */
public class CategoryAdapter extends BaseAdapter {
	static final String[] LABELS = {"电影", "电视剧", "综艺娱乐", "动漫", "少儿", "纪实"};

	private final Activity activity;
	private final String mode;

	public CategoryAdapter(Activity activity, String mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return LABELS.length;
	}

	@Override
	public Object getItem(int position) {
		return LABELS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_category_list, parent, false);
		TextView text = (TextView) view.findViewById(R.id.category_list_item_type);
		text.setText(LABELS[position]);
		text.setGravity("select_category".equals(mode) ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return view;
	}
}
