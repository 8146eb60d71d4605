package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadarix.activity.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 手机视频列表，可多选；selectedPaths 按位置记下选中的路径；没有视频时显示 emptyText */
public class VideoListAdapter extends BaseAdapter {

	private final Context context;
	private final int emptyText;
	private final View.OnClickListener clickListener;
	private final List paths;
	public final Map<Integer, String> selectedPaths = new LinkedHashMap<Integer, String>();
	private SelectChangeListener listener;

	public VideoListAdapter(Context context, int emptyText, View.OnClickListener clickListener, List paths) {
		this.context = context;
		this.emptyText = emptyText;
		this.clickListener = clickListener;
		this.paths = paths;
	}

	public void setOnSelectChangeListener(SelectChangeListener listener) {
		this.listener = listener;
	}

	/** 切换一个视频的选中状态 */
	public void toggle(int position) {
		if (paths.isEmpty()) {
			return;
		}
		if (selectedPaths.remove(position) == null) {
			selectedPaths.put(position, (String) paths.get(position));
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onSelectChanged(selectedPaths.size());
		}
	}

	@Override
	public int getCount() {
		return paths.isEmpty() ? 1 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.isEmpty() ? null : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_video, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.upload_video_name);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.upload_video_check);
		if (paths.isEmpty()) {
			name.setText(emptyText);
			check.setVisibility(View.GONE);
		} else {
			name.setText(new File((String) paths.get(position)).getName());
			check.setVisibility(View.VISIBLE);
			check.setChecked(selectedPaths.containsKey(position));
		}
		return convertView;
	}
}
