/*
 * Shows discovery items, each as a background image with Chinese and English titles, and opens the
 * article list for an item when its row is tapped. setDiscoveryData replaces the backing list and
 * refreshes the view. Each holder keeps the item it last bound, so the click listener, set once at
 * creation, always sends the current one.
 */
package com.quadarix.activity.home.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.article.ArticleListActivity;
import com.quadarix.model.DiscoveryItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.DiscoveryItemHolder> {

    /**
     * Replaced wholesale by setDiscoveryData and null until its first call; getItemCount reads its
     * size through ListUtils.getSize.
     */
    private List<DiscoveryItem> mData;

    public void setDiscoveryData(List<DiscoveryItem> items) {
        mData = items;
        notifyDataSetChanged();
    }

    @Override
    public DiscoveryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DiscoveryItemHolder discoveryItemHolder =
                new DiscoveryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery, parent, false));
        return discoveryItemHolder;
    }

    @Override
    public void onBindViewHolder(DiscoveryItemHolder holder, int position) {
        DiscoveryItem findItem = mData.get(position);
        holder.bind(findItem);
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(mData);
    }

    public static class DiscoveryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DiscoveryItem discoveryItem;

        @Bind(R.id.discovery_item_background)
        ImageView backGroundImg;

        @Bind(R.id.discovery_item_text_chinese)
        TextView textCh;

        @Bind(R.id.discovery_item_text_english)
        TextView textEng;


        public DiscoveryItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The image is loaded through the shared ImageLoader instance; getTitleEnglish must not
         * return null here because it is upper-cased directly.
         */
        public void bind(DiscoveryItem discoveryItem) {
            this.discoveryItem = discoveryItem;
            ImageLoader.getInstance().displayImage(discoveryItem.getImageUrl(), backGroundImg);
            textCh.setText(discoveryItem.getTitleChinese());
            textEng.setText(discoveryItem.getTitleEnglish().toUpperCase());
        }

        @Override
        public void onClick(View v) {
            // The extra carries the most recently bound item; NEW_TASK lets the activity start
            // from the view's context even if it is not an Activity.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(v.getContext(), ArticleListActivity.class);
            intent.putExtra("DISCOVER_LIST_EXTRA", discoveryItem);
            v.getContext().startActivity(intent);
        }
    }

}
