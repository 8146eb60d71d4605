package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.FileEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 云盘文件列表：文件夹或文件的名字、大小和创建时间 */
public class FileListAdapter extends BaseAdapter {

	private final Context context;
	private final List list;

	public FileListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_baidu_pan_file, parent, false);
		}
		FileEntity entity = (FileEntity) list.get(position);
		// 名字是云盘里的完整路径，只显示最后一段；点击时这一段就是下一层的路径
		String name = entity.getName();
		((TextView) convertView.findViewById(R.id.baidu_pan_wenjianjia_name)).setText(name.substring(name.lastIndexOf('/') + 1));
		((ImageView) convertView.findViewById(R.id.baidu_pan_file_icon)).setImageResource(
				entity.isDirectory() ? R.drawable.baidu_pan_folder : R.drawable.baidu_pan_file);
		String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(entity.getCreateTime() * 1000));
		((TextView) convertView.findViewById(R.id.baidu_pan_file_info)).setText(
				entity.isDirectory() ? time : time + "  " + formatSize(entity.getSize()));
		return convertView;
	}

	static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.CHINA, "%.1fK", bytes / 1024f);
		}
		return String.format(Locale.CHINA, "%.1fM", bytes / 1024f / 1024f);
	}
}
