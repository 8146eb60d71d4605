package com.quadarix.activity.cache.view;

/** 正在缓存的列表：每个位置一行 SlipCachingItem。 */
public class SlipCachingAdapter extends SlipCachedAdapter {

	@Override
	public SlipCachingItem getSlipItem(int position) {
		return (SlipCachingItem) items.get(position);
	}
}
