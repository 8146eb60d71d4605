/*
 * Shows the articles that match a search string in a vertical list. onCreate reads the search text
 * and result count from the intent and closes at once if the text is empty. Otherwise it sets up
 * the list and starts one request. The request's callback either fills the adapter or just stops
 * the refresh indicator, and onDestroy cancels the request if it is still in flight.
 */
package com.quadarix.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;

import butterknife.Bind;

import com.f2prateek.dart.Dart;
import com.quadarix.activity.R;
import com.quadarix.activity.article.ArticleListAdapter;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.api.Search.SearchClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.VerticalSpaceItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.model.SearchArticle;

import java.net.URLEncoder;

import retrofit2.Call;

public class SearchArticleListActivity extends BaseActivity {
    private ArticleListAdapter articleListAdapter;
    @Bind(R.id.main_content_list)
    protected EMRecyclerView superRecyclerView;

    protected RecyclerView recyclerView;

    String key;

    int count;

    private Call<SearchArticle> requestCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the key check and the title, because both read fields that it fills.
        Dart.inject(this);

        if (TextUtils.isEmpty(key)) {
            finish();
            return;
        }

        // A count of 12 gives the title 全部文章(12篇).
        setTitle(String.format("全部文章(%s篇)", count));
        setContentView(R.layout.fragment_main);

        recyclerView = superRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen
                .daily_item_divider)));

        articleListAdapter = new ArticleListAdapter();

        superRecyclerView.setAdapter(articleListAdapter);
        requestArticleList();
        superRecyclerView.startProgress();

    }


    private void requestArticleList() {
        // The key is URL-encoded and then Base64-encoded without line breaks before it is sent, so
        // a key of "a b" goes out as the Base64 of "a+b". The call is kept in requestCall so that
        // onDestroy can cancel it.
        requestCall = SearchClient.get().searchArticles(Base64.encodeToString(URLEncoder.encode(key).getBytes(), Base64.NO_WRAP));

        requestCall.enqueue(new MoretvCallback<SearchArticle>() {
            @Override
            public void onDataFailure(Throwable t) {
                superRecyclerView.finishRefresh();
                articleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(SearchArticle data) {
                articleListAdapter.setDataList(data.getPostItemList());
                superRecyclerView.finishRefresh();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }
}
