package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.PosterItem;

import java.util.List;

/**
 * 每日精选：海报上方是日期（同一天只标第一张），已关注的标“已关注”；
 * 编辑模式下显示勾选框，选中或标记的为勾上
 */
class SpecialPosterAdapter extends IndexPosterAdapter {

	SpecialPosterAdapter(Context context, int noDataRes, List list) {
		super(context, noDataRes, list);
	}

	@Override
	void bindState(View view, PosterItem item) {
		TextView date = (TextView) view.findViewById(R.id.index_poster_date);
		TextView tag = (TextView) view.findViewById(R.id.index_poster_tag);
		ImageView check = (ImageView) view.findViewById(R.id.index_poster_check);
		boolean editing = item != null && "editMode".equals(item.getMode());
		boolean hasDate = item != null && item.getDate() != null && !"00-00".equals(item.getDate());
		date.setVisibility(hasDate ? View.VISIBLE : View.INVISIBLE);
		date.setText(hasDate ? item.getDate() : "");
		tag.setVisibility(item != null && !editing && item.isSelected() ? View.VISIBLE : View.GONE);
		check.setVisibility(editing ? View.VISIBLE : View.GONE);
		if (editing) {
			check.setImageResource(item.isSelected() || item.isMarked()
					? R.drawable.index_check_on : R.drawable.index_check_off);
		}
	}
}
