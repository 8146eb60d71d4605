package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.modules.entity.PosterItem;

import java.util.List;

/**
 * 首页海报格：海报、标题、评分；列表为空时显示一格“暂无数据”
 */
class IndexPosterAdapter extends BaseAdapter {
	final Context context;
	private final int noDataRes;
	private final List list;

	IndexPosterAdapter(Context context, int noDataRes, List list) {
		this.context = context;
		this.noDataRes = noDataRes;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.isEmpty() ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.isEmpty() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_poster, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					IndexActivity.innerHeight));
		}
		TextView title = (TextView) convertView.findViewById(R.id.index_poster_title);
		TextView score = (TextView) convertView.findViewById(R.id.index_poster_score);
		ImageView image = (ImageView) convertView.findViewById(R.id.index_poster_image);
		PosterItem item = (PosterItem) getItem(position);
		if (item == null) {
			title.setText(noDataRes);
			score.setText("");
			image.setImageResource(R.drawable.ind_special_bj);
		} else {
			title.setText(item.getTitle());
			score.setText(item.getScore());
			ImageLoader.getInstance().displayImage(HostSetting.map(item.getImageUrl()), image);
		}
		bindState(convertView, item);
		return convertView;
	}

	/** 子类显示日期和编辑状态 */
	void bindState(View view, PosterItem item) {
	}
}
