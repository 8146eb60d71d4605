/*
 * RecyclerView adapter that shows PostItems with a single NormalArticalHolder layout. setDataList
 * swaps the list and redraws everything.
 */
package com.quadarix.activity.article;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.model.PostItem;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<NormalArticalHolder> {

    private List<PostItem> postItemList;
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so by default each item fills the list width;
     * the int constructor sets a fixed pixel width instead.
     */
    private int articleWidth = -1;
    public ArticleListAdapter(){
    }
    public ArticleListAdapter(int articleWidth) {
        this.articleWidth = articleWidth;
    }
    public void setDataList(List<PostItem> postItems){
        // The list is kept by reference, so ArticleListActivity's later additions show after the
        // next notify.
        this.postItemList = postItems;
        notifyDataSetChanged();
    }

    @Override
    public NormalArticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artical_normal, parent, false);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Overrides the width from the inflated layout; inflating with the parent but without
        // attaching gives params that can be edited here.
        layoutParams.width = articleWidth;
        view.setLayoutParams(layoutParams);
        return new NormalArticalHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalArticalHolder holder, int position) {
        holder.bindView(postItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(postItemList);
    }
}
