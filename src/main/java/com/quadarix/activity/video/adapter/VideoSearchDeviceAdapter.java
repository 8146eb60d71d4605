/*
 * Lists discovered devices by name in a RecyclerView and passes each tap to one listener, together
 * with the tapped row's holder. setSearchDevice swaps in a whole new list and refreshes every row.
 * The holder has three methods that switch between its action button and its progress bar, so a
 * listener can show loading on one row while it works on the chosen device.
 */
package com.quadarix.activity.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.belravex.deviceDiscover.DeviceInfo;

import java.util.List;

public class VideoSearchDeviceAdapter extends RecyclerView.Adapter<VideoSearchDeviceAdapter.VideoDeviceHolder>{
    private List<DeviceInfo> mData;

    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(VideoDeviceHolder holder, DeviceInfo deviceInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the given list and calls notifyDataSetChanged, so later counts and binds read from it;
     * a null list gives no rows.
     */
    public void setSearchDevice(List<DeviceInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public VideoDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoDeviceHolder videoDeviceHolder = new VideoDeviceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_video_search_device,parent,false));
        return videoDeviceHolder;
    }

    @Override
    public void onBindViewHolder(final VideoDeviceHolder holder, final int position) {
        holder.bind(mData.get(position));
        // A click handler is attached only if a listener is already set when the row binds, so the
        // listener has to be set before data arrives for every row to respond.
        if(mListener!=null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing if the list is now empty, and a null entry is not
                    // reported.
                    if(mData.isEmpty()) return;
                    DeviceInfo deviceInfo = mData.get(position);
                    if(deviceInfo!=null){
                        mListener.onItemClick(holder,deviceInfo);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    public class VideoDeviceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tool_item_device_name)
        TextView toolItemDeviceName;

        @Bind(R.id.tool_item_device_loading)
        ImageButton toolItemDeviceLoading;

        @Bind(R.id.tool_item_pb)
        ProgressBar toolItemPb;

        public VideoDeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(DeviceInfo deviceInfo){
            toolItemDeviceName.setText(deviceInfo.getDeviceName());
        }
        /**
         * progressHide shows the button, progressShow shows the bar, and hideAll hides both.
         * INVISIBLE keeps each view's space, so the row never changes size while toggling.
         */
        public void progressHide(){
            toolItemDeviceLoading.setVisibility(View.VISIBLE);
            toolItemPb.setVisibility(View.INVISIBLE);
        }

        public void progressShow(){
            toolItemDeviceLoading.setVisibility(View.INVISIBLE);
            toolItemPb.setVisibility(View.VISIBLE);
        }

        public void hideAll(){
            toolItemDeviceLoading.setVisibility(View.INVISIBLE);
            toolItemPb.setVisibility(View.INVISIBLE);
        }
    }
}
