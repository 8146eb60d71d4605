/*
 * Holds one article row: its title, a colored tag label and an image. bindView fills these views
 * from a PostItem and keeps that item, so tapping the row opens ArticleDetailActivity with it as
 * the ARTICLE_EXTRA extra.
 */
package com.quadarix.activity.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.utils.TagUtil;
import com.quadarix.model.PostItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NormalArticalHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.item_title)
    TextView title;
    @Bind(R.id.item_tag)
    TextView tagView;
    @Bind(R.id.item_img)
    ImageView img;

    private PostItem postItem;

    public NormalArticalHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postItem is set only by bindView, so a tap before the first bind does nothing.
                if (postItem != null) {
                    Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
                    intent.putExtra(ArticleDetailActivity.ARTICLE_EXTRA, postItem);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the row's context
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    public void bindView(PostItem postItem) {
        this.postItem = postItem;
        title.setText(postItem.getTitle());
        // The tag text is the daily_tag string resource formatted with the post's tag; TagUtil
        // applies it together with the post's tag color.
        TagUtil.setTagBg(tagView, itemView.getResources().getString(R.string.daily_tag, postItem.getTag()), postItem.getTagColor());
        // The image loads asynchronously into img. Rebinding a recycled holder requests the new
        // post's image into the same view.
        ImageLoader.getInstance().displayImage(postItem.getImg(), img);
    }
}
