/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them, all as rows of one adapter. Positions run as headers first, then wrapped items
 * shifted by the header count, then footers. View types fall into separate ranges, so
 * onCreateViewHolder can tell header, footer and wrapped types apart and undo the shift before
 * delegating. A data observer on the wrapped adapter re-sends its change notifications shifted by
 * the header count, so the wrapped adapter never deals with headers.
 */
package com.quadarix.component.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Cloneable {

    // The number of item types reserved for each wrapped adapter class.
    private static final int ADAPTER_MAX_TYPES = 100;

    // Adapter's type numbers from 0 to ADAPTER_MAX_TYPES - 1
    // used by the first registered adapter
    // If a new adapter is registered, add ADAPTER_MAX_TYPES to these numbers.
    private static final int HEADERS_START = Integer.MIN_VALUE;
    /**
     * Headers take types from HEADERS_START upward and footers from FOOTERS_START upward, each by
     * index. Wrapped types start at ITEMS_START plus the offset of their adapter class.
     */
    private static final int FOOTERS_START = Integer.MIN_VALUE + 10;
    private static final int ITEMS_START = Integer.MIN_VALUE + 20;

    /**
     * Stores, per adapter class, the amount added to its view types. Entries are never removed, so
     * a class keeps its offset.
     */
    private Map<Class, Integer> mItemTypesOffset;

    private List<View> mHeaderViews;
    private List<View> mFooterViews;
    private RecyclerView.Adapter mWrappedAdapter;

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        this(adapter, null, null);
    }

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter, List<View> headerViews, List<View> footerViews) {

        // A non-empty list is used as is, so the caller shares it. A null or empty list is
        // replaced by a new one.
        if (headerViews != null && headerViews.size() > 0)
            mHeaderViews = headerViews;
        else
            mHeaderViews = new ArrayList<>();

        if (footerViews != null && footerViews.size() > 0)
            mFooterViews = footerViews;
        else
            mFooterViews = new ArrayList<>();

        mItemTypesOffset = new HashMap<>();

        setWrappedAdapter(adapter);
    }

    /**
     * What is the view type of this row?
     * @param position The row position.
     * @return The integer constant representing the view type.
     */
    @Override
    public int getItemViewType(int position) {

        int headersSize = getHeaderCount();
        int bodySize;
        int viewType;
        // Example with 2 headers, 5 items and 1 footer: position 1 gives HEADERS_START + 1,
        // position 3 gives the class offset plus the wrapped type of item 1, and position 7 gives
        // FOOTERS_START + 0.
        if (position < headersSize) {
            // Headers use their position as the type
            viewType = HEADERS_START + position;
        } else {
            bodySize = mWrappedAdapter.getItemCount();

            if (position < bodySize + headersSize) {
                // Offset the wrapped adapter's view type by the offset of its class
                viewType = getAdapterTypeOffset() + mWrappedAdapter.getItemViewType(position - headersSize);
            } else {
                // Footers use their position as the type
                viewType = FOOTERS_START + position - headersSize - bodySize;
            }
        }

        return viewType;
    }

    /**
     * Counts only wrapped items, so a list that shows only headers and footers is still empty.
     */
    public boolean isEmpty() {
        return getWrappedItemCount() == 0;
    }

    /**
     * Creates a static holder for header and footer types and delegates
     * all other types to the wrapped adapter.
     *
     * @param viewGroup The ViewGroup into which the new View will be
     *            added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     *
     * @see #getItemViewType(int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh = null;
        // Undoes getItemViewType by range. With 2 headers, type HEADERS_START + 1 is below
        // HEADERS_START + 2 and picks header 1. Any type past the footer range goes to the wrapped
        // adapter with its class offset subtracted.
        if (viewType < HEADERS_START + getHeaderCount()) {
            vh = new StaticViewHolder(mHeaderViews.get(viewType - HEADERS_START));
        } else if (viewType < FOOTERS_START + getFooterCount()) {
            vh = new StaticViewHolder(mFooterViews.get(viewType - FOOTERS_START));
        } else {

            // Minus the headerization...
            vh = mWrappedAdapter.onCreateViewHolder(viewGroup, viewType - getAdapterTypeOffset());
        }

        return vh;
    }

    /**
     * Binds items of the wrapped adapter; header and footer views need no binding.
     *
     * @param viewHolder The ViewHolder being bound.
     * @param position The position in the collection of record(s)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int numHeaders = getHeaderCount();
        int numBody = mWrappedAdapter.getItemCount();

        // Header and footer rows are static views and get no binding. Body rows are passed on at
        // their position minus the header count.
        if (position >= numHeaders && position < numBody + numHeaders) {
            // Minus the headerization...
            mWrappedAdapter.onBindViewHolder(viewHolder, position - numHeaders);
        }
    }

    public boolean addHeaderView(View view) {
        return addHeaderView(getHeaderCount(), view);
    }

    /**
     * A null view or one already present is rejected with false. Position must be within 0 to the
     * header count, as List.add requires.
     */
    public boolean addHeaderView(int position, View view) {

        boolean added = false;
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(position, view);
            // After insertion the index equals position, so the new row is announced where it now
            // sits.
            notifyItemInserted(mHeaderViews.indexOf(view));
            added = true;
        }

        return added;
    }

    public boolean removeHeaderView(View v) {

        if (!mHeaderViews.contains(v)) {
            return false;
        }

        // The index is read before removal, because afterwards the view can no longer be found in
        // the list.
        int index = mHeaderViews.indexOf(v);
        boolean removed = mHeaderViews.remove(v);
        if (removed) {
            notifyItemRemoved(index);
            // Detaches the view from its current parent so it can later be attached elsewhere.
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
        }
        return removed;
    }

    public boolean addFooterView(View view) {
        return addFooterView(getFooterCount(), view);
    }

    public boolean addFooterView(int position, View view) {

        boolean added = false;
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(position, view);
            // Footer adapter positions come after all headers and wrapped items: with 2 headers
            // and 5 items, footer index 0 is row 7.
            notifyItemInserted(mHeaderViews.size() + getWrappedItemCount() + position);
            added = true;
        }

        return added;
    }

    public boolean removeFooterView(View v) {

        if (!mFooterViews.contains(v))
            return false;

        int index = mFooterViews.indexOf(v);
        boolean removed = mFooterViews.remove(v);
        if (removed) {
            notifyItemRemoved(mHeaderViews.size() + getWrappedItemCount() + index);
        }
        return removed;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrappedAdapter;
    }

    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();
    }

    public int getWrappedItemCount() {
        return mWrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * Returns the live list, not a copy, so changes made to it directly send no notifications.
     */
    List<View> getHeaderViews() {
        return mHeaderViews;
    }

    List<View> getFooterViews() {
        return mFooterViews;
    }

    /**
     * Moves the observer from any previous adapter to the new one and makes sure the new adapter's
     * class has a type offset.
     */
    private void setWrappedAdapter(RecyclerView.Adapter wrappedAdapter) {

        if (mWrappedAdapter != null)
            mWrappedAdapter.unregisterAdapterDataObserver(mDataObserver);

        mWrappedAdapter = wrappedAdapter;
        Class clazzAdapter = mWrappedAdapter.getClass();

        if (!mItemTypesOffset.containsKey(clazzAdapter)) {
            putAdapterTypeOffset(clazzAdapter);
        }

        mWrappedAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * Each new class gets ITEMS_START plus 100 times the number of classes seen so far: the first
     * gets ITEMS_START and the second ITEMS_START + 100.
     */
    private void putAdapterTypeOffset(Class clazzAdapter) {
        // put new adapter offset. As a result of this call, the offset will be cached and
        // will return the same value for a provided adapter class
        mItemTypesOffset.put(clazzAdapter, ITEMS_START + mItemTypesOffset.size() * ADAPTER_MAX_TYPES);
    }

    /**
     * Unboxes the cached offset. setWrappedAdapter always stores one for the current class before
     * assigning it, so the lookup always finds a value.
     */
    private int getAdapterTypeOffset() {

        return mItemTypesOffset.get(mWrappedAdapter.getClass());
    }

    /** Holder for a header or footer view. */
    public static class StaticViewHolder extends RecyclerView.ViewHolder {

        /**
         * @param card The header or footer view.
         */
        public StaticViewHolder(View card) {
            super(card);

            // Replaces any layout params the view had with full width and wrapped height, and
            // stores the holder as the view's tag.
            RecyclerView.LayoutParams layout = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            card.setLayoutParams(layout);
            card.setTag(this);
        }
    }

    /**
     * Builds a fresh instance, which registers its own observer on the same wrapped adapter, then
     * adopts this instance's header and footer lists. Changes made through either instance show in
     * both, but only the one that was changed sends notifications.
     */
    protected HeaderViewRecyclerAdapter clone() {

        // The clone wraps the same adapter and shares the header and footer lists.
        HeaderViewRecyclerAdapter that = new HeaderViewRecyclerAdapter(getWrappedAdapter());
        that.mHeaderViews = mHeaderViews;
        that.mFooterViews = mFooterViews;

        return that;
    }

    /**
     * Re-sends each change from the wrapped adapter with positions shifted past the headers: with
     * 3 headers, an insert at 0 is announced at 3.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // offset positionStart by the header count
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // offset positionStart by the header count
            notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // offset positionStart by the header count
            notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
        }

        // A move is re-sent as a range change over the shifted rows between source and target, so
        // affected rows are rebound rather than animated as a move.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // offset positions by the header count
            int s = getHeaderCount();
            notifyItemRangeChanged(Math.min(fromPosition, toPosition) + s, Math.abs(toPosition - fromPosition) + itemCount);
        }
    };
}
