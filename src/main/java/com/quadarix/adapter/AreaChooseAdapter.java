/*
 * Shows one row per area, with an icon beside the name and a number on the right, each taken by
 * index from three parallel arrays. A tap is reported with the row's position and the name and
 * number joined together. The row count comes from the image array, so the name and number arrays
 * must be at least that long, or binding throws ArrayIndexOutOfBoundsException.
 */
package com.quadarix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadarix.activity.R;

public class AreaChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private int[] mImgs;
    private String[] mNames;
    private String[] mNums;
    private AreaChooseAdapter.OnItemClickListener mListener;
    public AreaChooseAdapter(Context context, int[] imgs, String[] names,String[] nums) {
        mContext = context;
        mImgs = imgs;
        mNames = names;
        mNums = nums;

    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position,String code);
    }

    public void setOnItemClickListener(AreaChooseAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_area_choose_item, parent, false);
        return new AreaChooseAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        AreaChooseAdapter.ItemViewHolder viewHolder = (AreaChooseAdapter.ItemViewHolder) holder;
        viewHolder.refreshData(position);
    }

    @Override
    public int getItemCount() {
        return mImgs.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle,mTvNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.area_choose_tv_left);
            mTvNum = (TextView) itemView.findViewById(R.id.area_choose_tv_right);


        }

        public void refreshData(final int position) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum width and height first.
            Drawable img=mContext.getResources().getDrawable(mImgs[position]);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mTvTitle.setCompoundDrawables(img, null, null, null);
            mTvTitle.setText(mNames[position]);
            mTvNum.setText(mNums[position]);
            // As with the row itself, the handler is attached only when a listener exists at bind
            // time.
            if (mListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is the name and the number with no separator between them: for
                        // example, a name of "A" and a number of "12" give "A12".
                        mListener.onItemClick(itemView, position,mNames[position]+mNums[position]);
                    }
                });
            }
        }

    }
}
