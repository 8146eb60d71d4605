package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 正在上传或上传完成的文件列表；没有文件时显示 emptyText */
public class UploadListAdapter extends BaseAdapter {

	private final Context context;
	private final int emptyText;
	private final List<String> paths = new ArrayList<String>();
	private boolean completed;

	public UploadListAdapter(Context context, int emptyText) {
		this.context = context;
		this.emptyText = emptyText;
	}

	public void setData(List<String> data, boolean completed) {
		paths.clear();
		paths.addAll(data);
		this.completed = completed;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_file, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.upload_file_name);
		TextView state = (TextView) convertView.findViewById(R.id.upload_file_state);
		if (paths.isEmpty()) {
			name.setText(emptyText);
			state.setText("");
		} else {
			name.setText(new File(paths.get(position)).getName());
			state.setText(completed ? "已完成" : position == 0 ? "上传中" : "等待上传");
		}
		return convertView;
	}
}
