/*
 * Feeds a RecyclerView a flat, mixed list of daily posts and date rows. setDailyPostLists flattens
 * each day into dataList: when dataList is still empty, the day's date is stored on its first
 * post; otherwise a separate String date row precedes that day's posts. getItemViewType reads the
 * element class at each position to choose the gallery header, a normal article row or a date row,
 * and onCreateViewHolder and onBindViewHolder switch on that type. The gallery holder listens on
 * EventBus only while attached and starts or stops auto-scrolling from page scroll events.
 */
package com.quadarix.activity.home.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.article.ArticleDetailActivity;
import com.quadarix.activity.article.NormalArticalHolder;
import com.quadarix.component.autoscrollviewpager.AutoScrollViewPager;
import com.quadarix.event.PageScrollEvent;
import com.quadarix.model.DailyPost;
import com.quadarix.model.PostItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailyPageAdapter extends RecyclerView.Adapter {
    /**
     * onCreateViewHolder maps each of these constants to a layout and holder class and throws for
     * any other value.
     */
    private static final int TYPE_SCROLL = 0;//画廊
    private static final int TYPE_NORMAL = 1; //普通
    private static final int TYPE_DATA = 2;   //日期

    /**
     * Holds only PostItem and String elements in display order; the element class alone decides
     * the row type, and any other class would fail the casts in onBindViewHolder.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * With newData true the old rows are dropped first, so the first day passed in takes the
     * empty-list path in setDailyPostList; otherwise days are appended after the current rows.
     * notifyDataSetChanged runs once at the end, even when nothing was added.
     */
    public void setDailyPostLists(List<DailyPost.DailyList> dailyPostLists, boolean newData) {
        if (newData)
            dataList.clear();

        if (!ListUtils.isEmpty(dailyPostLists)) {
            for (DailyPost.DailyList list : dailyPostLists) {
                setDailyPostList(list);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Null days and days without posts are skipped entirely, adding neither a date row nor posts.
     */
    private void setDailyPostList(DailyPost.DailyList dailyPostList) {
        if (dailyPostList == null)
            return;
        if (ListUtils.isEmpty(dailyPostList.getPosts()))
            return;

        List<PostItem> postItemList = dailyPostList.getPosts();
        int size = postItemList.size();
        //设置日期  不是第一添加  设置title的时候需要第一个因为第一个是scrollview
        if (ListUtils.isEmpty(dataList)) {
            LinkedList<PostItem> linkedList = new LinkedList<>();
            linkedList.addAll(postItemList);
            //设置置顶item
            for (int i = 0; i < size; i++) {
                PostItem item = linkedList.get(i);
                if ("recommend".equalsIgnoreCase(item.getType())) {
                    if (i == 0) {
                        break;
                    }
                    linkedList.remove(i);
                    linkedList.add(0, item);
                }
            }
            // The posts were checked non-empty above, so index 0 exists; the date placed here is
            // what the gallery header shows.
            linkedList.get(0).setDate(dailyPostList.getDate());
            dataList.addAll(linkedList);
        } else {
            // Every later day gets its date as its own String row, followed by its posts in the
            // order received.
            dataList.add(dailyPostList.getDate());
            dataList.addAll(postItemList);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_SCROLL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, parent, false);
            holder = new ScrollArticalHolder(itemView);
        } else if (viewType == TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artical_normal, parent, false);
            holder = new NormalArticalHolder(itemView);
        } else if (viewType == TYPE_DATA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_date, parent, false);
            holder = new ArticalDatelHolder(itemView);
        } else {
            throw new IllegalArgumentException(String.format("unkonw viewType %d", viewType));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every type other than TYPE_SCROLL and TYPE_NORMAL is treated as a date row and its
        // element cast to String.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SCROLL) {
            ((ScrollArticalHolder) holder).bindView((PostItem) dataList.get(position));
        } else if (viewType == TYPE_NORMAL) {
            ((NormalArticalHolder) holder).bindView((PostItem) dataList.get(position));
        } else {
            ((ArticalDatelHolder) holder).bindView((String) dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //第一添加的是滚动条
        if (position == 0) {
            // Position 0 becomes the gallery only when its element is a PostItem with at least one
            // image URL; otherwise it is classified like any other position.
            Object pos0 = dataList.get(0);
            if (pos0 instanceof PostItem && !ListUtils.isEmpty(((PostItem) pos0).getImgUrls()))
                return TYPE_SCROLL;
        }

        if (dataList.get(position) instanceof String) {
            return TYPE_DATA;
        }
        return TYPE_NORMAL;
    }

    public static class ScrollArticalHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_title)
        TextView title;

        @Bind(R.id.item_date)
        TextView dateTextView;

        @Bind(R.id.item_tag)
        TextView tag;

        @Bind(R.id.item_pager)
        AutoScrollViewPager imagePager;

        /**
         * Created once per holder and kept across binds; bindView only replaces its image list.
         */
        private ImagePagerAdapter imagePagerAdapter;

        private PostItem postItem;

        public ScrollArticalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imagePagerAdapter = new ImagePagerAdapter(view.getContext());
            imagePager.setAdapter(imagePagerAdapter);
            // Registration follows the window attach state, so the @Subscribe handler below only
            // receives events while the row is attached.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    EventBus.getDefault().register(ScrollArticalHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    EventBus.getDefault().unregister(ScrollArticalHolder.this);
                }
            });

            imagePagerAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postItem stays null until the first bindView, and taps before then do
                    // nothing.
                    if(postItem != null)
                    {
                        Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
                        intent.putExtra("ARTICLE_EXTRA", postItem);
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
        }

        public void bindView(PostItem postItem) {
            this.postItem = postItem;
            // Only posts given a date in setDailyPostList show one, with " | " appended.
            if (!TextUtils.isEmpty(postItem.getDate())) {
                dateTextView.setText(postItem.getDate() + " | ");
            }
            title.setText(postItem.getTitle());
            tag.setText(postItem.getTag());
            imagePagerAdapter.setImageIdList(postItem.getImgUrls());
        }

        @Subscribe
        public void onEvent(PageScrollEvent.ScrollStateChanged event) {
            // Only events for page index 1 are handled: auto-scroll resumes when that page's
            // scroll state is idle and stops for any other state.
            if (event.getSelectpage() == 1) {
                if (event.getState() == ViewPager.SCROLL_STATE_IDLE) {
                    imagePager.startAutoScroll();
                } else {
                    imagePager.stopAutoScroll();
                }
            }
        }
    }

    public static class ArticalDatelHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_date)
        TextView dateText;

        private Typeface dateTypeFace;

        public ArticalDatelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(String date) {
            dateText.setText(date);
        }
    }
}
