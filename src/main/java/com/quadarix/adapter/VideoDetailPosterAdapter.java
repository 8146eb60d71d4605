/*
 * Shows a header image followed by poster images in a RecyclerView and reports taps to one
 * listener as a position. Both the header and the items are image URL strings, loaded through the
 * shared ImageLoader. The HeaderRecyclerViewAdapter base decides which rows are the header and
 * which are items, and it supplies getHeader and getItem. No footer holder is created or bound.
 */
package com.quadarix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.quadarix.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoDetailPosterAdapter extends HeaderRecyclerViewAdapter<VideoDetailPosterAdapter.PosterItem, String, String, Object> {

    /**
     * The listener is read at tap time, so one set after rows are bound still receives their
     * clicks.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    protected PosterItem onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new PosterItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_movie_detail_header, parent, false));
    }

    @Override
    protected PosterItem onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PosterItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_poster, parent, false));
    }

    @Override
    protected PosterItem onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(PosterItem holder, int position) {
        holder.bind(getHeader(), position);
    }

    @Override
    protected void onBindItemViewHolder(PosterItem holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    protected void onBindFooterViewHolder(PosterItem holder, int position) {

    }

    public class PosterItem extends RecyclerView.ViewHolder{

        /**
         * This is set on every bind and read by the click handler installed once in the
         * constructor, so a recycled holder reports the position it last showed.
         */
        private int position;

        public PosterItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener!=null){
                        onClickListener.onClick(position);
                    }
                }
            });
        }

        public void bind(String img,int position) {
            this.position = position;
            // The cast needs the root view of both the header layout and the item layout to be an
            // ImageView; any other root throws ClassCastException here.
            ImageLoader.getInstance().displayImage(img,(ImageView)itemView);
        }
    }

    public interface OnClickListener{
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
