/*
 * Shows discovery items in a two-column grid with a progress indicator. onViewCreated starts the
 * progress indicator and calls loadData, which reads the cached item array on an io thread. If a
 * cache exists, loadData shows it and ends the progress. requestData then fetches the list from
 * the network whether or not the cache was found. The fetched list overwrites the cache under the
 * same key and replaces the adapter's data. onDestroyView cancels both subscriptions so no
 * callback reaches the views after they are gone.
 */
package com.quadarix.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.database.DBUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.home.adapter.DiscoveryAdapter;
import com.quadarix.api.Article.RestClient;
import com.quadarix.component.GridItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.model.DiscoveryItem;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiscoveryFragment extends Fragment {

    private DiscoveryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Subscription mRequestSubscription;
    private Subscription mLoadSubscription;

    @Bind(R.id.main_content_list)
    protected EMRecyclerView dailyRecyclerList;

    public static DiscoveryFragment newInstance() {
        DiscoveryFragment mFragment = new DiscoveryFragment();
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
        ButterKnife.bind(this, view);
        // Pads the left, top and right sides only; the bottom stays 0.
        int padding = (int) getResources().getDimension(R.dimen.discovery_page_padding);
        view.setPadding(padding, padding, padding, 0);
        mRecyclerView = dailyRecyclerList.getRecyclerView();
        // The span count of 2 matches the 2 given to GridItemDecoration below, so spacing is
        // computed for the same column count.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new DiscoveryAdapter();
        mRecyclerView.addItemDecoration(new GridItemDecoration((int) getResources().getDimension(R.dimen.discovery_item_divider), 2));
        dailyRecyclerList.setAdapter(mAdapter);
        // Stays visible until the cache or a network result arrives, or the network request fails.
        dailyRecyclerList.startProgress();
        loadData();
    }

    private void loadData() {

        mLoadSubscription = Observable.create(new Observable.OnSubscribe<List<DiscoveryItem>>() {
            @Override
            public void call(Subscriber<? super List<DiscoveryItem>> subscriber) {
                Object[] array = DBUtils.getArray(getActivity(), "DBK_DISCOVERY", DiscoveryItem.class);
                if (array != null) {
                    // Relies on DBUtils.getArray returning an array of the class it was given.
                    DiscoveryItem[] models = (DiscoveryItem[]) array;
                    subscriber.onNext(Arrays.asList(models));
                } else {
                    // With no cache, the error path only starts the network request.
                    subscriber.onError(new Exception());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DiscoveryItem>>() {
            @Override
            public void onCompleted() {
                Log.d("DiscoveryFragment", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("DiscoveryFragment", "error");
                // The progress indicator stays on here; requestData's callbacks end it.
                requestData();
            }

            @Override
            public void onNext(List<DiscoveryItem> discoveryList) {
                Log.d("DiscoveryFragment", "onNext");
                mAdapter.setDiscoveryData(discoveryList);
                dailyRecyclerList.finishProgress();
                // The network is queried even after a cache hit, so cached items are replaced by
                // fresh ones.
                requestData();
            }
        });

    }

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

    private void requestData() {
        mRequestSubscription = RestClient.get().getDiscoveryListRx()
                .map(new Func1<List<DiscoveryItem>, List<DiscoveryItem>>() {
                    @Override
                    public List<DiscoveryItem> call(List<DiscoveryItem> discoveryItems) {
                        // Saves under "DBK_DISCOVERY", the key loadData reads, and only while the
                        // fragment is attached.
                        if (getActivity() != null) {
                            DBUtils.putArrayData(getActivity(), "DBK_DISCOVERY", discoveryItems.toArray());
                        }
                        return discoveryItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DiscoveryItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps whatever the adapter already held, either cached items
                        // or nothing, and still ends the progress indicator.
                        mAdapter.notifyDataSetChanged();
                        dailyRecyclerList.finishProgress();
                    }

                    @Override
                    public void onNext(List<DiscoveryItem> discoveryItems) {
                        mAdapter.setDiscoveryData(discoveryItems);
                        dailyRecyclerList.finishProgress();
                    }
                });

    }
}
