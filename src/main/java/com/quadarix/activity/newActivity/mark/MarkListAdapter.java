package com.quadarix.activity.newActivity.mark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.FavoriteManager;
import com.quadarix.model.FavoriteItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 关注的节目：节目名，有新剧集时显示更新标记；滑出的按钮取消关注或重新关注（写到服务器）。
 * 列表为空时显示 empty。
 */
public class MarkListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList marks;
	private final TextView empty;
	private final Map<Integer, SlipMarkItem> items = new HashMap<Integer, SlipMarkItem>();

	public MarkListAdapter(Context context, ArrayList marks, TextView empty) {
		this.context = context;
		this.marks = marks;
		this.empty = empty;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		empty.setVisibility(marks.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public SlipMarkItem getSlipItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.item_mark, parent, false);
		final FavoriteItem mark = (FavoriteItem) marks.get(position);
		((TextView) row.findViewById(R.id.mark_item_title)).setText(mark.title);
		boolean updated = FavoriteManager.getInstance(context).getNewMarks().contains(mark.title);
		row.findViewById(R.id.mark_item_update).setVisibility(updated ? View.VISIBLE : View.GONE);
		final TextView action = (TextView) row.findViewById(R.id.mark_item_action);
		action.setText(DanmuManager.getInstance().isFavorite(mark.sid) ? R.string.mark_cancel : R.string.mark_add);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean favorite = !DanmuManager.getInstance().isFavorite(mark.sid);
				DanmuManager.getInstance().setFavorite(favorite, mark.sid, null);
				action.setText(favorite ? R.string.mark_cancel : R.string.mark_add);
			}
		});
		items.put(position, new SlipMarkItem(row, action));
		return row;
	}
}
