package com.quadarix.util.com.opensource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.quadarix.util.android.support.v7.widget.OnGridItemClickListener;

/** 一行排开的格子（每项一列），点击交给 OnGridItemClickListener */
public class HorizontalGridView extends GridView {

	public HorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setNumColumns(Math.max(1, adapter.getCount()));
	}

	public void setOnItemClickListener(final OnGridItemClickListener listener) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(view, position);
			}
		});
	}
}
