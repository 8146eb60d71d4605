/*
 * Shows a vertical, paged list of daily posts. onViewCreated wires the list's pull-to-refresh and
 * load-more callbacks and then calls loadData, which reads the cached first page on an io thread,
 * shows it and starts the list's refresh. requestHomeData fetches one page of DAILY_DEFAULT_SIZE
 * posts for a date cursor, where 0 means the first page, and caches only non-empty first pages.
 * requestDate is shared state: every applied cached or fetched list sets it from getPreDate, and
 * load-more sends it as the next cursor. onDestroyView cancels both Rx subscriptions so no
 * callback touches the list after its view is gone.
 */
package com.quadarix.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.ListUtils;
import com.quadarix.Utils.database.DBUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.home.adapter.DailyPageAdapter;
import com.quadarix.api.Article.RestClient;
import com.quadarix.component.VerticalSpaceItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.component.recyclerview.OnMoreListener;
import com.quadarix.component.refresh.PullRefreshLayout;
import com.quadarix.model.DailyPost;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DailyPostFragment extends Fragment {

    /**
     * Page size sent with every request in requestHomeData.
     */
    public static final int DAILY_DEFAULT_SIZE = 30;
    private DailyPageAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Cursor for the next load-more. It starts at 0 and is replaced by the preDate of each list
     * that is applied; a negative preDate also turns load-more off.
     */
    private long requestDate = 0;

    /**
     * Null until ButterKnife.bind runs in onViewCreated, so anything that uses the list must run
     * after that call.
     */
    @Bind(R.id.main_content_list)
    protected EMRecyclerView dailyRecyclerList;


    public static DailyPostFragment newInstance() {
        DailyPostFragment mFragment = new DailyPostFragment();
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the next line, which would fail on a still-null dailyRecyclerList.
        ButterKnife.bind(this, view);
        recyclerView = dailyRecyclerList.getRecyclerView();
        dailyRecyclerList.setEnableLoadMore(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int)getResources().getDimension(R.dimen.daily_item_divider)));
        adapter = new DailyPageAdapter();
        dailyRecyclerList.setAdapter(adapter);
        dailyRecyclerList.setRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A previous response may have turned load-more off at the end of the feed; a
                // fresh refresh starts the paging over, so it is turned back on.
                dailyRecyclerList.setEnableLoadMore(true);
                requestHomeData(0);
            }
        });
        dailyRecyclerList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Continues from the preDate of the last applied page, for example the cursor left
                // by the cached list or by the previous fetch.
                requestHomeData(requestDate);
            }
        });
        loadData();
    }

    private Subscription mLoadSubscription;
    private Subscription mRequestSubscription;

    @Override
    public void onDestroyView() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
            mLoadSubscription = null;
        }
        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
            mRequestSubscription = null;
        }
        super.onDestroyView();
    }

    private void loadData() {

        // show the cached list first, then start a refresh from the network
        mLoadSubscription = Observable.create(new Observable.OnSubscribe<DailyPost.HomeDailyList>() {
            @Override
            public void call(Subscriber<? super DailyPost.HomeDailyList> subscriber) {
                DailyPost.HomeDailyList dailyList = DBUtils.getData(getActivity(), "DBK_HOME_DAILY", DailyPost.HomeDailyList.class);
                if (dailyList != null) {
                    subscriber.onNext(dailyList);
                } else {
                    // A missing cache ends as an error, and the error path still leads to
                    // onCompleted and the refresh.
                    subscriber.onError(new Exception("empty"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DailyPost.HomeDailyList>() {
            @Override
            public void onCompleted() {
                Log.d("load", "onCompleted");
                dailyRecyclerList.startRefresh();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("load", "error");
                // Passing null leaves the adapter and requestDate unchanged.
                updateRecyclerList(null);
                onCompleted();
            }

            @Override
            public void onNext(DailyPost.HomeDailyList homeDailyList) {
                Log.d("load", "onNext");
                updateRecyclerList(homeDailyList);
                onCompleted();
            }
        });


    }

    private void requestHomeData(final long date) {
        mRequestSubscription = RestClient.get().getDailyPostListRx(date, DAILY_DEFAULT_SIZE)
                .subscribeOn(Schedulers.io())
                .map(new Func1<DailyPost.HomeDailyList, DailyPost.HomeDailyList>() {
                    @Override
                    public DailyPost.HomeDailyList call(DailyPost.HomeDailyList homeDailyList) {
                        // Only a first page (date 0) with items is saved, so a later load-more
                        // page never replaces the cached first page. The check on getActivity
                        // skips saving once the fragment is detached.
                        if (date == 0 && homeDailyList != null && !ListUtils.isEmpty(homeDailyList.getDataList()) && getActivity() != null) {
                            DBUtils.putData(getActivity(), "DBK_HOME_DAILY", homeDailyList);
                        }
                        return homeDailyList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DailyPost.HomeDailyList>() {
                    @Override
                    public void onCompleted() {
                        // Ends whichever indicator started this request; onError also calls it, so
                        // a failure never leaves the refresh or load-more spinner running.
                        if (dailyRecyclerList.isRefreshing()) {
                            dailyRecyclerList.finishRefresh();
                        }

                        if (dailyRecyclerList.isLoadingMore()) {
                            dailyRecyclerList.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With null, processError falls back to R.string.network_error as its
                        // message.
                        processError(null);
                        onCompleted();
                    }

                    @Override
                    public void onNext(DailyPost.HomeDailyList homeDailyList) {
                        if (homeDailyList != null) {
                            // The preDate of this page becomes the cursor for the next load-more;
                            // a value below 0, for example -1, marks the end and disables
                            // load-more.
                            requestDate = homeDailyList.getPreDate();
                            if (requestDate < 0)
                                dailyRecyclerList.setEnableLoadMore(false);
                            if (!ListUtils.isEmpty(homeDailyList.getDataList())) {
                                // The flag is true only for the first page, the same value used
                                // for the cached list in updateRecyclerList.
                                adapter.setDailyPostLists(homeDailyList.getDataList(), date == 0);
                            } else {
                                // An empty page is also treated as the end of the feed.
                                dailyRecyclerList.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }


    /**
     * Applies a cached list as the first page and takes its preDate as the cursor. A null list or
     * a null data list changes nothing.
     */
    private void updateRecyclerList(DailyPost.HomeDailyList homeDailyList) {
        if (homeDailyList != null && homeDailyList.getDataList() != null) {
            requestDate = homeDailyList.getPreDate();
            adapter.setDailyPostLists(homeDailyList.getDataList(), true);
        }

    }

    /**
     * Redraws the adapter and shows a short toast only when the list already has items and the
     * fragment is attached. An empty or null err falls back to R.string.network_error.
     */
    private void processError(String err) {
        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() == 0) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        String msg = "";
        if (!TextUtils.isEmpty(err)) {
            msg = err;
        } else {
            msg = getString(R.string.network_error);
        }

        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }
}
