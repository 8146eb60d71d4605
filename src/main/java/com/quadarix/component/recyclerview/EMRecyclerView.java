/*
 * Wraps a RecyclerView in a FrameLayout along with a pull-to-refresh layout, a full-size progress
 * view, an optional empty view and load-more footers. Any adapter given is wrapped in a
 * HeaderViewRecyclerAdapter so header and footer views can be added. Headers and footers added
 * before an adapter exists are kept in lists and copied into the wrapper when it is built. An
 * internal data observer shows the empty view whenever the adapter reports no items. An internal
 * scroll listener asks the OnMoreListener for more data as the last visible item nears the end.
 * Callers drive the visible states through the start/finish pairs for refresh, load-more and
 * progress.
 */
package com.quadarix.component.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.quadarix.activity.R;
import com.quadarix.component.refresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class EMRecyclerView extends FrameLayout {
    /**
     * Sentinel for an absent padding attribute, in which case the four per-side paddings are used
     * instead.
     */
    private static final int NO_PADDING = -1;
    private static final int NO_SCROLLBAR_STYLE = -1;
    private static final int NO_EMPTY_VIEW = -1;

    /**
     * A scroll step's dy must exceed this many pixels to trigger load-more, so small or upward
     * scrolls never ask for more.
     */
    private static final int LOAD_MORE_THRESHOLD = 10;

    private boolean disableLoadMore;

    /** The recycler view */
    private RecyclerView mRecycler;

    /** The optional progress view, show while loading */
    private ViewStub mProgress;

    private int mMainLayout;
    private int mProgressId;
    private int mMoreProgressId;
    private int mNoMoreProgressId;
    private int mEmptyId;

    private int mPadding;
    private int mPaddingTop;
    private int mPaddingBottom;
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mScrollbarStyle;
    private boolean mClipToPadding;
    private PullRefreshLayout mPtrLayout;

    private View mInflateProgress;

    /** OnRefreshListener */
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener;

    /**
     * adapter
     */
    private HeaderViewRecyclerAdapter mAdapter;

    private OnMoreListener mOnMoreListener;
    /**
     * How many positions before the end the last visible item must be for load-more to fire; the
     * default is 1.
     */
    private int itemsLeftToLoadMore = 1;

    /**
     * Caches used while no adapter is set, and mirrored after one is set so clear() and a later
     * non-wrapper setAdapter see the same headers and footers.
     */
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    private InternalDataObserver mInternalDataObserver;

    private boolean isLoadingMore = false;
    private boolean isEmptyViewShow;

    private EmptyViewController mEmptyView;
    /**
     * Resolved on the first scroll and never cleared, so the type found first stays in use.
     */
    private LayoutManagerType layoutManagerType;

    /**
     * Inflated once without a parent so they can be added to and removed from the adapter's
     * footers on demand.
     */
    private View mMoreProgress;
    private View mNoMoreProgress;

    public EMRecyclerView(Context context) {
        this(context, null);
    }

    public EMRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initView();
    }

    /**
     * Reads attributes by index into R.styleable.superrecyclerview, with layout defaults for each
     * part. It must run before initView, because these ids decide what gets inflated.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.superrecyclerview);
        mMainLayout = a.getResourceId(R.styleable.superrecyclerview_srv11_mainLayoutId, R.layout.layout_progress_recyclerview);
        mClipToPadding = a.getBoolean(R.styleable.superrecyclerview_srv04_recyclerClipToPadding, false);
        // A missing attribute yields NO_PADDING, which initRecyclerView reads as "use the per-side
        // values".
        mPadding = (int) a.getDimension(R.styleable.superrecyclerview_srv05_recyclerPadding, NO_PADDING);
        mPaddingTop = (int) a.getDimension(R.styleable.superrecyclerview_srv06_recyclerPaddingTop, 0);
        mPaddingBottom = (int) a.getDimension(R.styleable.superrecyclerview_srv07_recyclerPaddingBottom, 0);
        mPaddingLeft = (int) a.getDimension(R.styleable.superrecyclerview_srv08_recyclerPaddingLeft, 0);
        mPaddingRight = (int) a.getDimension(R.styleable.superrecyclerview_srv09_recyclerPaddingRight, 0);
        mScrollbarStyle = a.getInt(R.styleable.superrecyclerview_srv10_scrollbarStyle, -1);
        mEmptyId = a.getResourceId(R.styleable.superrecyclerview_srv00_layoutEmpty, NO_EMPTY_VIEW);
        mMoreProgressId = a.getResourceId(R.styleable.superrecyclerview_srv01_layoutMoreProgress, R.layout.layout_more_progress);
        mNoMoreProgressId = a.getResourceId(R.styleable.superrecyclerview_srv02_layoutNoMore, R.layout.layout_no_more);
        mProgressId = a.getResourceId(R.styleable.superrecyclerview_srv03_layoutProgress, R.layout.layout_progress);
        a.recycle();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }

        mInternalDataObserver = new InternalDataObserver();
        View v = LayoutInflater.from(getContext()).inflate(mMainLayout, this);
        mPtrLayout = (PullRefreshLayout) v.findViewById(R.id.id_ptr_layout);
        // Pull-to-refresh starts disabled and is turned on only by setRefreshListener.
        disablePullRefresh();
        mProgress = (ViewStub) v.findViewById(R.id.id_progress);
        mProgress.setLayoutResource(mProgressId);
        // The stub is inflated at once so showProgress and hideProgress can simply toggle the
        // resulting view.
        mInflateProgress = mProgress.inflate();
        hideProgress();

        mMoreProgress = LayoutInflater.from(getContext()).inflate(mMoreProgressId, null);
        mNoMoreProgress = LayoutInflater.from(getContext()).inflate(mNoMoreProgressId, null);

        mEmptyView = new EmptyViewControllerFactory().getEmptyView((ViewGroup) v.findViewById(R.id.id_empty), mEmptyId);
        // mEmptyView may be null, and every empty-view show or hide checks for that.
        if (mEmptyView != null) {
            mEmptyView.attach(this);
        }
        initRecyclerView(v);
    }

    /**
     * Throws IllegalArgumentException if id_recyclerview in the main layout is not a RecyclerView.
     */
    protected void initRecyclerView(final View view) {
        View recyclerView = view.findViewById(R.id.id_recyclerview);
        if (recyclerView instanceof RecyclerView) {
            mRecycler = (RecyclerView) recyclerView;
        } else {
            throw new IllegalArgumentException("SuperRecyclerView works with a RecyclerView!");
        }

        mRecycler.setClipToPadding(mClipToPadding);
        mRecycler.addOnScrollListener(mInternalOnScrollListener);

        // set padding
        if (mPadding != NO_PADDING) {
            mRecycler.setPadding(mPadding, mPadding, mPadding, mPadding);
        } else {
            mRecycler.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }

        // set scrollbar style
        if (mScrollbarStyle != -1) {
            mRecycler.setScrollBarStyle(mScrollbarStyle);
        }
    }

    /**
     * Get the PullRefreshLayout View
     *
     * @return PullRefreshLayout
     */
    public PullRefreshLayout getPullRefreshLayout() {
        return mPtrLayout;
    }

    /**
     * Get the recycler view
     *
     * @return the recyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    /**
     * Set the layout manager to the recycler
     *
     * @param manager the wanted layout manager
     */
    public void setLayoutManager(final RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    /**
     * Set the adapter on the recycler
     *
     * @param adapter the wanted adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old wrapper is unregistered first so it can no longer toggle the empty view. Cached
        // headers and footers are copied only when a plain adapter is wrapped. A wrapper passed
        // in, such as the clone from resetAdapter, keeps its own lists.
        if (adapter == null) {
            throw new RuntimeException("adapter cannot be null");
        }

        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mInternalDataObserver);
        }

        if (adapter instanceof HeaderViewRecyclerAdapter) {
            // already an instance of HeaderViewRecyclerAdapter
            mAdapter = (HeaderViewRecyclerAdapter) adapter;
        } else {
            // need to convert it
            mAdapter = new HeaderViewRecyclerAdapter(adapter);
            mAdapter.getHeaderViews().addAll(mHeaderViews);
            mAdapter.getFooterViews().addAll(mFooterViews);
        }

        mAdapter.registerAdapterDataObserver(mInternalDataObserver);

        mRecycler.setAdapter(mAdapter);
    }

    public boolean hasSetAdapter() {
        return mAdapter != null;
    }

    /**
     * add headerView to the end of the list
     *
     * @param v {@link View} to add
     * @return {@link Boolean} true if add succeeded, false if {@param v} is already headerView
     */
    public boolean addHeaderView(View v) {
        return addHeaderView(getHeaderViewsCount(), v);
    }

    /**
     * add headerView at position of the key.
     *
     * @param key the position to add.
     * @param v   {@link View} to add
     * @return {@link Boolean} true if add succeeded, false if {@param v} is already headerView
     */
    public boolean addHeaderView(int key, View v) {
        // With an adapter set, the header goes into the wrapper and is mirrored in the cache;
        // without one, it goes only into the cache.
        return hasSetAdapter() ? addHeaderViewToAdapter(key, v) : addHeaderViewToCache(key, v);
    }

    /**
     * The cache is updated only after the wrapper accepts the view, and the adapter is swapped so
     * the RecyclerView re-lays out with the new header set.
     */
    private boolean addHeaderViewToAdapter(int key, View v) {
        boolean result = mAdapter.addHeaderView(key, v);
        if (result) {
            resetAdapter();
            addHeaderViewToCache(Math.min(key, mHeaderViews.size()), v);
        }
        return result;
    }

    private boolean addHeaderViewToCache(int key, View v) {
        boolean result = false;
        // A view already cached is rejected. key must be between 0 and the list size, or
        // ArrayList.add throws IndexOutOfBoundsException.
        if (!mHeaderViews.contains(v)) {
            mHeaderViews.add(key, v);
            result = true;
        }
        return result;
    }

    public int getHeaderViewsCount() {
        return mAdapter != null ? mAdapter.getHeaderCount() : mHeaderViews.size();
    }

    /**
     * remove HeaderView
     *
     * @param v {@link View} we want to remove
     * @return true if removed succeed, otherwise false
     */
    public boolean removeHeaderView(View v) {
        return hasSetAdapter() ? removeHeaderViewFromAdapter(v) : removeHeaderViewFromCache(v);
    }

    private boolean removeHeaderViewFromAdapter(View v) {
        // Removal succeeds only if the wrapper held the view; only then are the adapter reset and
        // the cache updated.
        boolean result = mAdapter != null && mAdapter.removeHeaderView(v);
        if (result) {
            resetAdapter();
            removeHeaderViewFromCache(v);
        }
        return result;
    }

    private boolean removeHeaderViewFromCache(View v) {
        return mHeaderViews.remove(v);
    }

    /**
     * add footerView to the end of the list
     *
     * @param v {@link View} to add
     */
    public boolean addFooterView(View v) {
        return addFooterView(getFooterViewsCount(), v);
    }

    /**
     * add footerView to the position of the key.
     *
     * @param key the position to add
     * @param v   {@link View} to add
     */
    public boolean addFooterView(int key, View v) {
        return hasSetAdapter() ? addFooterViewToAdapter(key, v) : addFooterViewToCache(key, v);
    }

    /**
     * Mirrors addHeaderViewToAdapter for footers: the wrapper first, then an adapter swap, then
     * the cache.
     */
    private boolean addFooterViewToAdapter(int key, View v) {
        boolean result = mAdapter.addFooterView(key, v);
        if (result) {
            resetAdapter();
            addFooterViewToCache(Math.min(key, mFooterViews.size()), v);
        }
        return result;
    }

    private boolean addFooterViewToCache(int key, View v) {
        boolean result = false;
        if (!mFooterViews.contains(v)) {
            mFooterViews.add(key, v);
            result = true;
        }
        return result;
    }

    public int getFooterViewsCount() {
        return hasSetAdapter() ? mAdapter.getFooterCount() : mFooterViews.size();
    }

    /**
     * remove footerView
     *
     * @param v {@link View} we want to remove
     * @return true if removed succeed, otherwise false
     */
    public boolean removeFooterView(View v) {
        return hasSetAdapter() ? removeFooterViewFromAdapter(v) : removeFooterViewFromCache(v);
    }

    private boolean removeFooterViewFromAdapter(View v) {
        boolean result = mAdapter != null && mAdapter.removeFooterView(v);
        if (result) {
            resetAdapter();
            removeFooterViewFromCache(v);
        }
        return result;
    }

    private boolean removeFooterViewFromCache(View v) {
        return mFooterViews.remove(v);
    }

    protected List<View> getHeaderViews() {
        return hasSetAdapter() ? mAdapter.getHeaderViews() : mHeaderViews;
    }

    protected List<View> getFooterViews() {
        return hasSetAdapter() ? mAdapter.getFooterViews() : mFooterViews;
    }

    /**
     * must be called when remove or add header or footer view
     */
    private void resetAdapter() {
        // Gives the RecyclerView a new adapter object from clone() through setAdapter, which moves
        // the data observer onto it.
        HeaderViewRecyclerAdapter mNewAdapter = mAdapter.clone();
        setAdapter(mNewAdapter);
    }

    public void clear() {
        // mAdapter is dereferenced here, so an adapter must have been set. Afterwards
        // hasSetAdapter is false and new headers go to the cache again.
        mAdapter.unregisterAdapterDataObserver(mInternalDataObserver);
        mHeaderViews.clear();
        mFooterViews.clear();

        mAdapter = null;
        mRecycler.setAdapter(null);
    }

    /**
     * Refresh data
     */
    public void startRefresh() {
        // Both progress indicators are hidden so only the pull animation shows while refreshing.
        hideProgress();
        hideMoreProgress();
        mPtrLayout.startRefresh(false);
    }

    public void finishRefresh() {
        hideProgress();
        mPtrLayout.animateToFinished();
        // The RecyclerView is made visible again in case it was hidden during loading.
        mRecycler.setVisibility(VISIBLE);
    }

    public void startLoadMore() {
        showMoreProgress();
        // Pull-to-refresh is off while loading more. finishLoadMore turns it back on only if a
        // refresh listener is set.
        disablePullRefresh();
    }

    public void finishLoadMore() {
        hideMoreProgress();
        enablePullRefresh();
    }

    public void startProgress() {
        showProgress();
        // The empty view is hidden so it does not show through the progress view.
        hideEmptyView();
    }

    public void finishProgress() {
        // Also ends any refresh animation and makes the RecyclerView visible.
        finishRefresh();
    }

    private void showProgress() {
        mInflateProgress.setVisibility(VISIBLE);
    }

    private void hideProgress() {
        mInflateProgress.setVisibility(GONE);
    }

    private void showMoreProgress() {
        if (mAdapter != null) {
            // isLoadingMore makes canLoadMore refuse further requests until hideMoreProgress
            // clears it. Without an adapter, both methods do nothing and the flag is unchanged.
            isLoadingMore = true;
            // The footer goes straight into the wrapper without resetAdapter, so no adapter swap
            // happens here.
            mAdapter.addFooterView(mMoreProgress);
        }
    }

    private void hideMoreProgress() {
        if (mAdapter != null) {
            isLoadingMore = false;
            mAdapter.removeFooterView(mMoreProgress);
        }
    }

    public void enablePullRefresh() {
        // Enabling has no effect until a refresh listener has been set, so a pull can never start
        // without a handler.
        if (mOnRefreshListener != null) {
            mPtrLayout.setEnabled(true);
        }
    }

    public void disablePullRefresh() {
        mPtrLayout.setEnabled(false);
    }

    public void setRefreshListener(PullRefreshLayout.OnRefreshListener listener) {
        mOnRefreshListener = listener;
        mPtrLayout.setOnRefreshListener(listener);
        enablePullRefresh();
    }

    public HeaderViewRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter != null ? mAdapter.getWrappedAdapter() : null;
    }

    /**
     * numberBeforeMore sets how close to the end scrolling must get; see canLoadMore for the exact
     * match.
     */
    public void setupMoreListener(OnMoreListener onMoreListener, int numberBeforeMore) {
        mOnMoreListener = onMoreListener;
        itemsLeftToLoadMore = numberBeforeMore;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        mOnMoreListener = listener;
    }

    public void setNumberBeforeMoreIsCalled(int numberBeforeMore) {
        itemsLeftToLoadMore = numberBeforeMore;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public boolean isRefreshing() {
        return mPtrLayout.isRefreshing();
    }

    private RecyclerView.OnScrollListener mInternalOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkIfLoadMore(recyclerView, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        private void checkIfLoadMore(RecyclerView recyclerView, int dy) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // visibleItemCount is the number of attached child views, not a position.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = getLastVisibleItemPosition(layoutManager);
            if (canLoadMore(dy, visibleItemCount, totalItemCount, lastVisibleItemPosition)
                    && EMRecyclerView.this.mOnMoreListener != null) {
                // The footer is shown before the listener runs so that isLoadingMore is already
                // true and later scroll events in the same pass do not ask again. The item count
                // passed is the wrapper's, which includes headers and footers.
                showMoreProgress();
                EMRecyclerView.this.mOnMoreListener.onMoreAsked(mRecycler.getAdapter().getItemCount(), itemsLeftToLoadMore, lastVisibleItemPosition);
            }
        }

        private boolean canLoadMore(int dy, int visibleItemCount, int totalItemCount, int lastVisibleItemPosition) {
            // Example: with itemsLeftToLoadMore 1, 20 items and last visible position 19, 20-19
            // equals 1, so it fires if dy is above 10 and there is no current load-more, disabled
            // flag, empty view or refresh. The match is exact, not "at most".
            return (totalItemCount - lastVisibleItemPosition == itemsLeftToLoadMore
                    || totalItemCount - lastVisibleItemPosition == 0 && totalItemCount > visibleItemCount)
                    && !isLoadingMore()
                    && !disableLoadMore
                    && !isEmptyViewShow()
                    && !isRefreshing()
                    && dy > LOAD_MORE_THRESHOLD;
        }

        private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
            int lastVisibleItemPosition = -1;
            // The type is detected once from the first layout manager seen; a manager that is
            // neither class throws.
            if (layoutManagerType == null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManagerType = LayoutManagerType.LINEAR;
                } else if (layoutManager instanceof GridLayoutManager) {
                    layoutManagerType = LayoutManagerType.GRID;
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager and GridLayoutManager");
                }
            }

            switch (layoutManagerType) {
                case LINEAR:
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID:
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
            }
            return lastVisibleItemPosition;
        }
    };

    public void setEnableLoadMore(boolean isEnabled) {
        boolean disable = !isEnabled;
        // Acts only on a real change. Disabling adds the no-more footer and removes the loading
        // footer; enabling removes the no-more footer. Without an adapter only the flag changes.
        if (disableLoadMore != disable) {
            disableLoadMore = disable;
            if (mAdapter != null) {
                if (isEnabled) {
                    mAdapter.removeFooterView(mNoMoreProgress);
                } else {
                    mAdapter.addFooterView(mNoMoreProgress);
                    hideMoreProgress();
                }
            }
        }
    }

    public void removeMoreListener() {
        mOnMoreListener = null;
    }

    public View getEmptyView() {
        return mEmptyView != null ? mEmptyView.view() : null;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            // The old controller is detached before the new view is placed in the id_empty
            // container and wrapped in a SimpleEmptyView.
            mEmptyView.detach(this);
        }
        if (emptyView != null) {
            ((ViewGroup)findViewById(R.id.id_empty)).addView(emptyView);
            mEmptyView = new SimpleEmptyView((ViewGroup) findViewById(R.id.id_empty));
        } else {
            mEmptyView = null;
            isEmptyViewShow = false;
        }
    }

    public boolean isEmptyViewShow() {
        return isEmptyViewShow;
    }

    private void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.show();
            // The flag changes only when a controller exists, so without an empty view
            // isEmptyViewShow stays false and never blocks load-more.
            isEmptyViewShow = true;
        }
    }

    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.hide();
            isEmptyViewShow = false;
        }
    }

    /**
     * Every change notification from the wrapper re-checks emptiness and shows or hides the empty
     * view.
     */
    private class InternalDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            update();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            update();
        }

        private boolean isAdapterEmpty() {
            // getAdapter returns the wrapper, so emptiness is normally decided by its isEmpty.
            // With no adapter at all, the list counts as empty.
            final RecyclerView.Adapter adapter = getAdapter();

            boolean isEmpty = true;
            if (adapter != null) {
                if (adapter instanceof HeaderViewRecyclerAdapter) {
                    isEmpty = ((HeaderViewRecyclerAdapter) adapter).isEmpty();
                } else {
                    isEmpty = adapter.getItemCount() == 0;
                }
            }

            return isEmpty;
        }

        private void update() {
            toggleEmptyView();
        }

        private void toggleEmptyView() {
            final boolean hideRecycler = isAdapterEmpty();
            if (hideRecycler) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Records which layout manager the scroll listener found, and so which cast it uses to get the
     * last visible position.
     */
    public enum LayoutManagerType {
        LINEAR,
        GRID
    }
}
