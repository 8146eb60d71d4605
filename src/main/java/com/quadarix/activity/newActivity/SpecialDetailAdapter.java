package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.modules.entity.SpecialDetailEntity;

import java.util.ArrayList;

/** 一个专题里的节目：海报和片名，格子同专题列表 */
public class SpecialDetailAdapter extends SpecialListAdapter {

	public SpecialDetailAdapter(ArrayList items, Context context) {
		super(context, items);
	}

	@Override
	String title(Object item) {
		return ((SpecialDetailEntity) item).getTitle();
	}

	@Override
	String imgUrl(Object item) {
		return ((SpecialDetailEntity) item).getImgUrl();
	}
}
