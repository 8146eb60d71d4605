/*
 * Horizontal search-result row for videos, built on the shared base row. init attaches a video
 * adapter to the RecyclerView. setVideoItemList either hides the row or shows the total and the
 * items. Check-more posts an EventBus event naming the video list screen with the stored total.
 */
package com.quadarix.activity.search.fragment.component;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.search.VideoListActivity;
import com.quadarix.activity.search.adapter.VideoItemListAdapter;
import com.quadarix.activity.search.fragment.SearchResultFragment;
import com.quadarix.model.VideoItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultVideo extends SearchResultBaseList {
    private VideoItemListAdapter videoAdapter;
    /**
     * The total from the last non-empty call, sent with the check-more event. It stays 0 until
     * data arrives.
     */
    private int videoCount = 0;

    public SearchResultVideo(Context context) {
        super(context);
    }

    public SearchResultVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // super.init must run first, because it inflates the layout and binds searchResultList,
        // which would otherwise be null here.
        super.init();
        videoAdapter = new VideoItemListAdapter();
        searchResultList.setAdapter(videoAdapter);

    }

    /**
     * A null or empty list sets the row to GONE and leaves the earlier count unchanged. Otherwise
     * the row becomes visible, shows the total in the header, and replaces the adapter's items.
     */
    public void setVideoItemList(int searchCount, List<VideoItem> videoItemList) {
        if (ListUtils.isEmpty(videoItemList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.videoCount = searchCount;
            searchResultCount.setText(getResources().getString(R.string.search_result_video_count, searchCount));
            videoAdapter.setVideoItemList(videoItemList);
            // The link is hidden only for a total of exactly 1. For example, a total of 3 shows
            // it.
            boolean canCheckMore = searchCount == 1 ? false : true;
            isShowCheckMore(canCheckMore);
        }
    }

    @Override
    protected void checkMore() {
        // Subscribers get the target activity class and the count so they can open the full video
        // list.
        EventBus.getDefault().post(new SearchResultFragment.CheckMoreEvent(VideoListActivity.class, videoCount));
    }
}
