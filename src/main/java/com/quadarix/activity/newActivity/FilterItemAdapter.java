package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;

import java.util.List;

/** 筛选条件（或子分类标签）的格子：名称，选中的一项高亮并带勾 */
public class FilterItemAdapter extends BaseAdapter {
	private final Context context;
	private final List names;
	private final List codes;
	private int selected;

	public FilterItemAdapter(Context context, List names, List codes, int selected) {
		this.context = context;
		this.names = names;
		this.codes = codes;
		this.selected = selected;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_multi_type, parent, false);
		TextView text = (TextView) view.findViewById(R.id.multi_type_text);
		text.setText((String) names.get(position));
		text.setTextColor(context.getResources().getColor(position == selected
				? R.color.category_multi_bj_focus : R.color.category_multi_bj_default));
		view.findViewById(R.id.multi_type_img).setVisibility(position == selected ? View.VISIBLE : View.GONE);
		return view;
	}
}
