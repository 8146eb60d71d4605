/*
 * Keeps chosen views pinned over a list. Each sticky view is added as an overlay child of this
 * container, and an empty Space placeholder of the same size is inserted as a list header where
 * the view belongs. Scroll callbacks from the RecyclerView and from the pull-refresh layout move
 * each overlay with translationY so it follows its placeholder's top. An overlay never goes above
 * its stacking threshold, which is toolbarHeight plus the heights of earlier placeholders. Layout
 * listeners keep each placeholder the same size as its overlay and post a repositioning pass after
 * every change. Sticky views must be added through addStickyHeaderView and removed through
 * removeStickyHeaderView or removeHeaderView, so the three maps stay in step.
 */
package com.quadarix.component.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import com.quadarix.component.refresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EMStickyRecyclerView extends EMRecyclerView implements PullRefreshLayout.OnRefreshScrollListener {

    /**
     * Placeholders in the order they appear among the headers. A placeholder's index here picks
     * its threshold, so earlier entries stack above later ones.
     */
    private List<Space> inflateHeaders = new ArrayList<>();
    /**
     * Maps each placeholder to the overlay view it reserves space for. Its keys and inflateHeaders
     * always hold the same placeholders.
     */
    private Map<Space, View> relationalMap = new HashMap<>();
    /**
     * The listener registered on each view, kept so that exact listener can be removed later.
     * Sticky views map to the shared layoutChangeListener and plain headers map to their own.
     */
    private Map<View, OnLayoutChangeListener> layoutChangeListenerMap = new HashMap<>();
    private PullRefreshLayout.OnRefreshScrollListener mOnRefreshScrollListener;
    /**
     * Extra top offset below which headers stack. It stays 0 until setToolbarHeight is called.
     */
    private int toolbarHeight;

    public EMStickyRecyclerView(Context context) {
        super(context);

        init();
    }

    public EMStickyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    public EMStickyRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        init();
    }

    private void init() {
        // Pull distance changes arrive through onScroll and list scrolling through onScrolled.
        // Both end by setting translationY on every overlay.
        getPullRefreshLayout().setRefreshScrollListener(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                restoreStickyHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Puts each overlay at the pull offset plus the larger of its placeholder's top and its
     * threshold. With toolbarHeight 100 and a first placeholder 50 high, the second overlay's
     * threshold is 150: a top of 400 gives offset + 400, and a top of 80 or -1 gives offset + 150.
     */
    private void restoreStickyHeader() {
        // Nothing to move when no sticky view is registered.
        if (relationalMap.size() == 0)
            return;
        Iterator<Map.Entry<Space, View>> iterable = relationalMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<Space, View> entry = iterable.next();
            int top = getInflateViewTop(entry.getKey());
            int thresholdValue = getStickyThreshold(inflateHeaders.indexOf(entry.getKey()));

            entry.getValue().setTranslationY(top > thresholdValue ? getPullRefreshLayout().getCurrentTargetOffsetTop() + top : getPullRefreshLayout().getCurrentTargetOffsetTop() + thresholdValue);
        }
    }

    /**
     * Called while the pull-refresh layout moves. It forwards to the external listener first, then
     * sets each overlay at toolbarHeight + placeholder top + totalDy. A result below its threshold
     * is replaced by the threshold: toolbarHeight 100, top 0 and totalDy -150 give -50, so the
     * overlay is placed at 100 instead.
     */
    @Override
    public void onScroll(int totalDy, int dy) {

        if (mOnRefreshScrollListener != null)
            mOnRefreshScrollListener.onScroll(totalDy, dy);

        Iterator<Map.Entry<Space, View>> iterable = relationalMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<Space, View> entry = iterable.next();
            int value = toolbarHeight + getInflateViewTop(entry.getKey()) + totalDy;
            int thresholdValue = getStickyThreshold(inflateHeaders.indexOf(entry.getKey()));

            if (value < thresholdValue)
                value = thresholdValue;
            entry.getValue().setTranslationY(value);
        }
    }

    /**
     * Sums toolbarHeight and the heights of all placeholders before pos. For pos 2 that is
     * toolbarHeight + h0 + h1, and for pos 0 it is just toolbarHeight.
     */
    private int getStickyThreshold(int pos) {
        int threshold = toolbarHeight;
        for (int index = 0; index < pos; index++)
            threshold += inflateHeaders.get(index).getHeight();
        return threshold;
    }

    /**
     * Returns the placeholder's top in the list. It returns -1 instead when that top is positive
     * but the first visible adapter position is already past the placeholder's header index, and
     * callers then fall back to the threshold.
     */
    private int getInflateViewTop(Space inflateView) {
        int result = inflateView.getTop();
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            int index = layoutManager.findFirstVisibleItemPosition();

            if (result > 0 && (index > getAdapter().getHeaderViews().indexOf(inflateView))) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the sticky view after all current headers.
     */
    public void addStickyHeaderView(View view) {
        addStickyHeaderView(getHeaderViewsCount(), view);
    }

    /**
     * The view must have no layout params or FrameLayout params, since they are cast before use. A
     * view that is already registered is ignored.
     */
    public void addStickyHeaderView(int position, View view) {
        if (hasStickyView(view))
            return;

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (p == null)
            p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

        // The overlay itself is a direct child of this container, drawn over the list and moved by
        // translationY.
        addView(view, p);
        view.addOnLayoutChangeListener(layoutChangeListener);
        // Counts the placeholders among headers 0 to position-1 to find where the new placeholder
        // goes in inflateHeaders, which keeps that list in header order.
        int inflateHeaderPosition = 0;
        List<View> headers = getHeaderViews();
        for (int i = 0; i < position; i++) {
            View header = headers.get(i);
            if (relationalMap.containsKey(header)) {
                inflateHeaderPosition++;
            }
        }

        Space inflateView = new Space(getContext());
        // Goes through this class's addHeaderView override, so the placeholder also gets a
        // listener that repositions overlays whenever it is laid out.
        addHeaderView(position, inflateView);
        relationalMap.put(inflateView, view);
        inflateHeaders.add(inflateHeaderPosition, inflateView);
        layoutChangeListenerMap.put(view, layoutChangeListener);
    }

    /**
     * Removes the placeholder from the list first. Only if that succeeds are the maps, the
     * listener and the overlay child cleared. Returns false when v is not a sticky view.
     */
    public boolean removeStickyHeaderView(View v) {
        boolean removed = false;
        Iterator<Map.Entry<Space, View>> iterable = relationalMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<Space, View> entry = iterable.next();
            if (entry.getValue() == v) {
                Space inflateView = entry.getKey();
                removed = removeHeaderView(inflateView);
                if (removed) {
                    relationalMap.remove(inflateView);
                    inflateHeaders.remove(inflateView);
                    removeViewLayoutChangeListener(v);
                    removeView(v);
                    postRestoreStickyHeader();
                }
                // Stops iterating because relationalMap was just changed, and continuing would
                // throw ConcurrentModificationException.
                break;
            }
        }
        return removed;
    }

    /**
     * Tries v as a plain header first. If that fails and v is a sticky overlay, it is removed
     * through removeStickyHeaderView. On success the view's listener is dropped and overlays are
     * repositioned.
     */
    @Override
    public boolean removeHeaderView(View v) {
        boolean removed = super.removeHeaderView(v);

        if (!removed && hasStickyView(v)) {
            removed = removeStickyHeaderView(v);
        }

        if (removed) {
            removeViewLayoutChangeListener(v);
            postRestoreStickyHeader();
        }

        return removed;
    }

    /**
     * Posts to the view's message queue so positions are recomputed after the pending layout has
     * given placeholders their new tops.
     */
    private void postRestoreStickyHeader() {
        post(new Runnable() {
            @Override
            public void run() {
                restoreStickyHeader();
            }
        });
    }

    private void removeViewLayoutChangeListener(View view) {
        view.removeOnLayoutChangeListener(layoutChangeListenerMap.get(view));
        layoutChangeListenerMap.remove(view);
    }

    @Override
    public boolean addHeaderView(View v) {
        return addHeaderView(getHeaderViewsCount(), v);
    }

    /**
     * Every header, placeholders included, gets a listener that repositions overlays on each
     * layout, because a header changing size shifts the placeholders below it.
     */
    @Override
    public boolean addHeaderView(int position, View view) {
        boolean added = super.addHeaderView(position, view);

        OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                restoreStickyHeader();
            }
        };
        view.addOnLayoutChangeListener(layoutChangeListener);
        layoutChangeListenerMap.put(view, layoutChangeListener);

        return added;
    }

    public void setOnRefreshScrollListener(PullRefreshLayout.OnRefreshScrollListener listener) {
        mOnRefreshScrollListener = listener;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    private boolean hasStickyView(View v) {
        Iterator<Map.Entry<Space, View>> iterable = relationalMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<Space, View> entry = iterable.next();
            if (entry.getValue() == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by all sticky overlays. When one is laid out, its placeholder is measured, and if the
     * size differs it gets the overlay's width and height as minimums, so the list reserves
     * exactly that much room.
     */
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
            Space inflateView = null;
            Iterator<Map.Entry<Space, View>> iterable = relationalMap.entrySet().iterator();
            while (iterable.hasNext()) {
                Map.Entry<Space, View> entry = iterable.next();
                if (entry.getValue() == view) {
                    inflateView = entry.getKey();
                    break;
                }
            }
            if (inflateView != null) {

                // Both specs are 0, which means UNSPECIFIED, so the measured size reflects the
                // placeholder's current minimum size.
                inflateView.measure(0, 0);

                if (inflateView.getMeasuredWidth() != view.getWidth()
                        || inflateView.getMeasuredHeight() != view.getHeight()) {
                    inflateView.setMinimumHeight(view.getHeight());
                    inflateView.setMinimumWidth(view.getWidth());
                }
            }
            // Posted even when the sizes match, so overlays also follow any change in their own
            // position.
            postRestoreStickyHeader();
        }
    };
}
