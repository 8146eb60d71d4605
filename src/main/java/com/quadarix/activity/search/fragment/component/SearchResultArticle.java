/*
 * Horizontal search-result row for articles. init builds an article adapter sized by the bound
 * width and attaches it to the shared RecyclerView. setArticleItemList then fills the row or hides
 * it. The "check more" tap posts an EventBus event that carries the article list screen and the
 * remembered total count.
 */
package com.quadarix.activity.search.fragment.component;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindDimen;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.article.ArticleListAdapter;
import com.quadarix.activity.search.SearchArticleListActivity;
import com.quadarix.activity.search.fragment.SearchResultFragment;
import com.quadarix.model.PostItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultArticle extends SearchResultBaseList {
    /**
     * Filled during the base constructor's init, before this subclass's own init body runs, so the
     * adapter below receives the real pixel width.
     */
    @BindDimen(R.dimen.search_article_width)
    int searchArticleWidth;
    private ArticleListAdapter articleListAdapter;
    /**
     * The search total from the last non-empty call, passed on with the check-more event. It stays
     * 0 until data arrives.
     */
    private int articleCount = 0;

    public SearchResultArticle(Context context) {
        super(context);
    }

    public SearchResultArticle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultArticle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Must come first: the base init inflates the layout and binds searchResultList and the
        // dimensions that the adapter needs.
        super.init();
        articleListAdapter = new ArticleListAdapter(searchArticleWidth);
        searchResultList.setAdapter(articleListAdapter);

    }

    /**
     * A null or empty list hides the whole row and keeps the previous count. Otherwise the row
     * shows the total in the header text and hands the items to the adapter.
     */
    public void setArticleItemList(int searchCount, List<PostItem> postItems) {
        if (ListUtils.isEmpty(postItems)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.articleCount = searchCount;
            searchResultCount.setText(getResources().getString(R.string.search_result_article_count, searchCount));

            articleListAdapter.setDataList(postItems);

            // The check-more link is hidden only when the total is exactly 1. A total of 5 shows
            // it, even if fewer items were passed.
            boolean canCheckMore = searchCount == 1 ? false : true;
            isShowCheckMore(canCheckMore);
        }
    }

    @Override
    protected void checkMore() {
        // Subscribers receive the target activity class and the total, so the full article list
        // can be opened elsewhere.
        EventBus.getDefault().post(new SearchResultFragment.CheckMoreEvent(SearchArticleListActivity.class, articleCount));
    }
}
