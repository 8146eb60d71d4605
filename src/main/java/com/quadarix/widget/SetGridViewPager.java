/*
 * Builds one page of an episode grid for a ViewPager: getRootView inflates a GridView and gives it
 * an adapter over the episodes start..end. The range is inclusive and one-based against
 * mEpisodeList, so the list must hold at least end items. Each cell is a MovieDetailTextView
 * labelled with its episode name.
 */
package com.quadarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.model.video.Episode;

import java.util.List;

/**
 * ViewPager 分页展示的GridView 每一页对应一个GridView
 */
public class SetGridViewPager {
    private Context mContext;

    /**
     * Inclusive bounds of the page, counted from 1.
     */
    private int start = 0;
    private int end = 0;

    private List<Episode> mEpisodeList;

    /**
     * 构造方法 根据Page获取GridViewInfo
     *
     * @param start 起始数据位置
     * @param end   结束数据位置
     */
    public SetGridViewPager(Context context, int start, int end, List<Episode> episodeList) {
        this.mContext = context;
        this.start = start;
        this.end = end;
        this.mEpisodeList = episodeList;
    }

    public GridView getRootView() {
        GridView mGridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout
                .layout_movie_detail_set_pager, null, false);
        SetGridViewAdapter adapter = new SetGridViewAdapter();
        mGridView.setAdapter(adapter);
        return mGridView;
    }

    private class SetGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Inclusive range: start 21 and end 40 give 20 cells.
            return end - start + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the one-based episode number, not the Episode object.
            return start + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused; its text, listener and tag are rewritten below for the
            // new position.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_movie_detail_set_item, parent, false);
            }

            final MovieDetailTextView bt = (MovieDetailTextView) convertView;
            // Converts to a zero-based list index: start 21 and position 0 read mEpisodeList index
            // 20.
            int index = start + position - 1;
            String episode = mEpisodeList.get(index).getEpisode();
            bt.setText(episode);
            bt.setOnItemClickListener(new MovieDetailTextView.OnItemClickListener() {
                @Override
                public void onItemClickListener() {
                    // Shows position, the zero-based cell index within this page.
                    Toast.makeText(mContext, position + "", Toast.LENGTH_SHORT).show();
                }
            });
            // Stores the zero-based list index on the cell.
            convertView.setTag(index);
            return convertView;
        }
    }

}
