/*
 * Shows a paged list of articles for one discovery group. onCreate reads the DiscoveryItem extra,
 * sets the title and layout, and requests page 1. Each load-more request from the list asks for
 * the next page. Successful pages are appended to itemsData, which the adapter holds. An empty
 * page turns load-more off, and a failed page rolls pageIndex back so the same page is requested
 * next time.
 */
package com.quadarix.activity.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.f2prateek.dart.Dart;
import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.api.Article.RestClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.VerticalSpaceItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.component.recyclerview.OnMoreListener;
import com.quadarix.model.DiscoveryItem;
import com.quadarix.model.PostItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ArticleListActivity extends BaseActivity {
    public static final String DISCOVER_LIST_EXTRA = "DISCOVER_LIST_EXTRA";
    DiscoveryItem discoveryItem;
    protected @Bind(R.id.main_content_list) EMRecyclerView superRecyclerView;
    protected RecyclerView recyclerView;
    /**
     * Page numbers start at 1; the load-more listener increments this before each request.
     */
    private int pageIndex =1;
    /**
     * All loaded pages accumulate here; the adapter is given this same list on every success.
     */
    private List<PostItem> itemsData = new ArrayList<>();
    private ArticleListAdapter articleListAdapter;
    /**
     * Holds only the most recent request, which is the one onDestroy cancels.
     */
    private Call<List<PostItem>> requestCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dart.inject(this);
        setContentView(R.layout.fragment_main);
        recyclerView = superRecyclerView.getRecyclerView();
        if (discoveryItem != null ) {
            setTitle(discoveryItem.getTitleChinese());
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen.daily_item_divider)));
            //init adapter
            articleListAdapter = new ArticleListAdapter();
            superRecyclerView.setAdapter(articleListAdapter);
            superRecyclerView.setEnableLoadMore(true);
            superRecyclerView.setOnMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // The page is advanced before the request. Example: while viewing pages 1 and
                    // 2, a scroll to the end sets pageIndex to 3 and requests page 3.
                    pageIndex++;
                    requestArticleList();
                }
            });
            requestArticleList();
            superRecyclerView.startProgress();
        }
    }

    private void requestArticleList(){
        // Requires discoveryItem to be set; it is called only from inside the discoveryItem check
        // in onCreate.
        requestCall = RestClient.get().getArticalListByGroup(discoveryItem.getId(), pageIndex);
        requestCall.enqueue(new MoretvCallback<List<PostItem>>() {
            @Override
            public void onDataFailure(Throwable ex) {
                // Undoes the increment made by the load-more listener. Example: if page 3 fails,
                // pageIndex returns to 2, so the next load-more asks for page 3 again. A failure
                // on page 1 leaves it at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                superRecyclerView.finishRefresh();
                superRecyclerView.finishLoadMore();
                articleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(List<PostItem> data) {
                superRecyclerView.finishRefresh();
                // An empty page means there are no more pages, so load-more is turned off.
                if (ListUtils.isEmpty(data)){
                    superRecyclerView.setEnableLoadMore(false);
                } else {
                    itemsData.addAll(data);
                    articleListAdapter.setDataList(itemsData);
                    superRecyclerView.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending page request so its callback does not run against the destroyed
        // screen.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

}
