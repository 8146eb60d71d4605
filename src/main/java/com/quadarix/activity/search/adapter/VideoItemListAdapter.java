/*
 * Feeds a RecyclerView with VideoItem rows. Each row view is inflated from the video_item layout
 * and filled by VideoItemHolder.bind, and the row count follows whatever list was last handed to
 * setVideoItemList.
 */
package com.quadarix.activity.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.component.holder.VideoItemHolder;
import com.quadarix.model.VideoItem;

import java.util.List;

public class VideoItemListAdapter extends RecyclerView.Adapter<VideoItemHolder> {
    private List<VideoItem> videoItemList;

    public void setVideoItemList(List<VideoItem> videoItemList) {
        // The list is kept by reference, not copied, and notifyDataSetChanged makes the view
        // rebind every visible row.
        this.videoItemList = videoItemList;
        notifyDataSetChanged();
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView itself.
        return new VideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        holder.bind(videoItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(videoItemList);
    }
}
