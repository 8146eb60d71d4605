/*
 * Base RelativeLayout for one horizontal row of search results. Each constructor runs init, which
 * inflates the shared layout into this view, binds its child views and dimensions, and sets up a
 * horizontal RecyclerView with spacing. Subclasses override init to attach an adapter after
 * calling super. They also override checkMore to react to the check-more tap, which onclick
 * forwards to them.
 */
package com.quadarix.activity.search.fragment.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.activity.R;
import com.quadarix.component.HorizontalSpaceItemDecoration;

public class SearchResultBaseList extends RelativeLayout {
    @Bind(R.id.search_result_check_more)
    TextView searchResultCheckMore;
    @Bind(R.id.search_result_count)
    TextView searchResultCount;
    @Bind(R.id.search_result_list)
    RecyclerView searchResultList;
    @BindDimen(R.dimen.horizontal_video_list_divider)
    int videoDivider;
    @BindDimen(R.dimen.horizontal_video_item_height)
    int videoItemHeight;
    @BindDimen(R.dimen.horizontal_article_item_height)
    int articleItemHeight;

    public SearchResultBaseList(Context context) {
        super(context);
        // init runs inside the constructor, so subclass overrides run before the subclass's own
        // field initializers are applied.
        init();
    }

    public SearchResultBaseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchResultBaseList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // The layout is attached under this view, so the bind call after it can find the child
        // ids. Binding earlier would fail to find them.
        LayoutInflater.from(getContext()).inflate(R.layout.search_result_horizontal, this);
        ButterKnife.bind(this);

        // Video rows take the video item height as their minimum, and any other subclass takes the
        // article height. This keeps the row from collapsing while it is empty.
        searchResultList.setMinimumHeight(this instanceof SearchResultVideo ? videoItemHeight : articleItemHeight);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        searchResultList.setLayoutManager(linearLayoutManager);
        // Both video and article rows use the video divider spacing between items.
        searchResultList.addItemDecoration(new HorizontalSpaceItemDecoration(videoDivider));

    }

    @OnClick(R.id.search_result_check_more)
    void onclick() {
        checkMore();
    }

    /**
     * Does nothing here, so tapping check-more on a plain base row has no effect.
     */
    protected void checkMore() {
    }

    /**
     * true shows the check-more link. false removes it from the layout entirely with GONE, rather
     * than leaving blank space.
     */
    public void isShowCheckMore(boolean value) {
        searchResultCheckMore.setVisibility(value ? VISIBLE : GONE);
    }

}
