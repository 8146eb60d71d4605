/*
 * Shows the videos matching one keyword in a three-column grid, wrapping a single request in
 * LoadingFragment's showLoading and showContent. The key comes from the search_key argument, and
 * the search starts once the grid and its VideoItemListAdapter are set up. Without a key, nothing
 * is requested until requestSearchVideo is called. Results replace the adapter's whole list.
 */
package com.quadarix.activity.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;

import com.quadarix.activity.R;
import com.quadarix.activity.search.adapter.VideoItemListAdapter;
import com.quadarix.api.Search.SearchClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.GridItemDecoration;
import com.quadarix.fragment.base.LoadingFragment;
import com.quadarix.model.VideoItemList;

import java.net.URLEncoder;

import retrofit2.Call;

public class VideoListFragment extends LoadingFragment {
    /**
     * Requests up to 500 items in one page starting at searchIndex. This class never changes
     * searchIndex from 0, so only the first page is fetched.
     */
    private static final int DEFAULT_VIDEO_COUNT = 500;
    @Bind(R.id.grid_video_list)
    RecyclerView gridVideoList;
    @BindDimen(R.dimen.grid_video_list_h_divider)
    int hDivider;
    @BindDimen(R.dimen.grid_video_list_v_divider)
    int vDivider;
    private String searchKey;
    private int searchIndex = 0;
    private VideoItemListAdapter videoItemListAdapter;
    private static final int SPAN_COUNT = 3;

    public static VideoListFragment getInstance() {
        return new VideoListFragment();
    }

    public static VideoListFragment getInstance(String key) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchKey = arguments.getString("search_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridVideoList.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        // SPAN_COUNT goes to both the layout manager and the decoration so they agree on the
        // column count.
        gridVideoList.addItemDecoration(new GridItemDecoration(hDivider, vDivider, SPAN_COUNT));
        // The adapter must exist before requestSearchVideo runs, since onSuccess writes into it.
        videoItemListAdapter = new VideoItemListAdapter();
        gridVideoList.setAdapter(videoItemListAdapter);
        if (searchKey != null) {
            requestSearchVideo(searchKey);
        }
    }


    public void requestSearchVideo(String key) {
        showLoading();
        // key must be non-null for URLEncoder. It is URL-encoded and then Base64-encoded without
        // line breaks, the same way as in SearchResultFragment.
        final Call<VideoItemList> call = SearchClient.get().searchVideo(Base64.encodeToString(URLEncoder.encode(key).getBytes(), Base64.NO_WRAP), searchIndex, DEFAULT_VIDEO_COUNT);
        call.enqueue(new MoretvCallback<VideoItemList>() {
            @Override
            public void onDataFailure(Throwable t) {
                // A failure after the view is gone is ignored, as showContent and the toast need a
                // live view and activity.
                if (getView() == null) {
                    return;
                }
                showContent();
                Toast.makeText(getActivity(), R.string.search_net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(VideoItemList data) {
                // The whole list is replaced, not appended, and every visible row rebinds.
                videoItemListAdapter.setVideoItemList(data.getVideoItemList());
                showContent();
            }
        });
    }

}
