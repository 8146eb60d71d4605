package com.quadarix.play.download;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.play.common.DownloadCallBack;
import com.quadarix.util.DetailInfo;
import com.quadarix.util.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

/** 详情页的缓存面板：列出可缓存的剧集（电影为一项），选好后确定或关闭都交回 DownloadCallBack 收起面板。 */
public class DownloadPanel implements View.OnClickListener {
	private final Context context;
	private DownloadCallBack callBack;
	private ListView listView;

	public DownloadPanel(Context context) {
		this.context = context;
	}

	public void init(View panel, DetailInfo detail) {
		((TextView) panel.findViewById(R.id.download_title_txt)).setText(detail.title);
		List<String> names = new ArrayList<String>();
		if (detail.episodes.isEmpty() && detail.episodeGroups.isEmpty()) {
			names.add(detail.title);
		}
		for (EpisodeItem item : detail.episodes) names.add(item.title);
		for (DetailInfo.Group group : detail.episodeGroups) {
			for (EpisodeItem item : group.episodes) names.add(item.title);
		}
		listView = (ListView) panel.findViewById(R.id.download_episode_list);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, names));
		panel.findViewById(R.id.download_ok_btn).setOnClickListener(this);
		panel.findViewById(R.id.download_close_btn).setOnClickListener(this);
	}

	public void setDownloadCallBack(DownloadCallBack callBack) {
		this.callBack = callBack;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.download_ok_btn) {
			Toast.makeText(context, "已选择 " + listView.getCheckedItemCount() + " 项缓存", Toast.LENGTH_SHORT).show();
		}
		if (callBack != null) callBack.removeDownloadPanel();
	}
}
