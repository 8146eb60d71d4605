package com.quadarix.baseView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 遥控器的“能说什么”列表：语音指令的类别和例子。 */
public class WareListAdapter extends BaseAdapter {
    static final String[][] WARES = {{"搜索", "“驯龙高手2”"}, {"直播", "“东方卫视”"}, {"播放", "“快进5秒”"},
            {"列表", "“翻页”"}, {"元素", "“热门推荐”"}};
    private final Context context;

    public WareListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WARES.length;
    }

    @Override
    public Object getItem(int position) {
        return WARES[position][1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(WARES[position][0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(WARES[position][1]);
        return convertView;
    }
}
