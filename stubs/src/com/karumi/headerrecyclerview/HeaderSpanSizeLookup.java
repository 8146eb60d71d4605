/*
 * Stand-in for Karumi's HeaderSpanSizeLookup (com.karumi:headerrecyclerview, not served here): the header and
 * the footer take the whole row of a GridLayoutManager, items one span each.
 */
package com.karumi.headerrecyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderRecyclerViewAdapter adapter;
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderRecyclerViewAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        boolean full = adapter.isHeaderPosition(position) || adapter.isFooterPosition(position);
        return full ? layoutManager.getSpanCount() : 1;
    }
}
