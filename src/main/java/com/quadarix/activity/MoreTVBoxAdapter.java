package com.quadarix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 盒子列表：每格是盒子名和它的地址。 */
class MoreTVBoxAdapter extends BaseAdapter {
    private final Context context;
    private final List names, urls;

    MoreTVBoxAdapter(Context context, List names, List urls) {
        this.context = context;
        this.names = names;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moretv_box, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.moretv_box_name)).setText((String) names.get(position));
        ((TextView) convertView.findViewById(R.id.moretv_box_url)).setText((String) urls.get(position));
        return convertView;
    }
}
