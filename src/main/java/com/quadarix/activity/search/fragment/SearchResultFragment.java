/*
 * Runs a combined search for one keyword and shows its video and article sections. A progress bar
 * shows while loading, and an empty view when the server reports no result. The keyword arrives
 * through ARGUMENT_KEY and is searched as soon as the view exists. It can be replaced later
 * through requestSearch, which cancels any search still in flight so only the newest one updates
 * the screen. The fragment stays registered on the default EventBus from onCreate to onDestroy and
 * answers CheckMoreEvent by opening the posted activity with the current keyword.
 */
package com.quadarix.activity.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.search.fragment.component.SearchResultArticle;
import com.quadarix.activity.search.fragment.component.SearchResultVideo;
import com.quadarix.api.Search.SearchClient;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.model.PostItem;
import com.quadarix.model.SearchGatherResult;
import com.quadarix.model.VideoItem;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class SearchResultFragment extends Fragment {
    public static final String ARGUMENT_KEY = "ARGUMENT_KEY";
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.search_video_content)
    SearchResultVideo searchVideoContent;
    @Bind(R.id.search_article_content)
    SearchResultArticle searchArticleContent;
    @Bind(R.id.search_result_content)
    View searchResultContent;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.search_tv_empty)
    View mEmptyView;

    private String searchKey;
    /**
     * Latest request, held so a newer search or onDestroyView can cancel it.
     */
    private Call<SearchGatherResult> call;

    public static SearchResultFragment getInstance(String key) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Requires creation through getInstance, which is what sets the arguments read here.
        searchKey = bundle.getString(ARGUMENT_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestSearch(searchKey);
    }

    public void requestSearch(String key) {
        // A null or empty key does nothing and leaves the current screen as it is.
        if (!TextUtils.isEmpty(key)) {
            searchKey = key;
            showContent(false);
            if (call != null) {
                call.cancel();
            }
            // The key is URL-encoded, then Base64-encoded without line breaks; for example, a
            // space first becomes + before the Base64 step.
            final Call<SearchGatherResult> currentCall = SearchClient.get().searchGatherResult(Base64.encodeToString(URLEncoder.encode(key).getBytes(), Base64.NO_WRAP));
            call = currentCall;
            call.enqueue(new MoretvCallback<SearchGatherResult>() {
                @Override
                 public void onDataFailure(Throwable t) {
                    // Checks the call this callback belongs to, not the field. A search replaced
                    // by a newer one therefore stays silent instead of hiding the newer progress
                    // bar or showing an error.
                    if (currentCall.isCanceled()) {
                        return;
                    }
                    if(t instanceof StatusErrorException){
                        // A status of "404" is treated as no results and shows the empty view. Any
                        // other status, like any other failure, hides the progress bar and shows a
                        // network error toast while the old content stays hidden.
                        if(((StatusErrorException) t).getMoretvBaseData().getStatus().equals("404")){
                            showEmptyView();
                        } else {
                            // Null checks cover a callback that arrives after unbind or after the
                            // fragment has left its activity.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.search_net_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.search_net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onSuccess(SearchGatherResult data){
                    List<VideoItem> videoItemList = data.getVideoItemList();
                    List<PostItem> articleItemList = data.getArticleItemList();
                    // The divider only separates the two sections, so it shows just when both
                    // lists are non-empty.
                    divider.setVisibility(ListUtils.isEmpty(videoItemList) || ListUtils.isEmpty(articleItemList) ? View.GONE : View.VISIBLE);
                    searchVideoContent.setVideoItemList(data.getVideoCount(), videoItemList);
                    searchArticleContent.setArticleItemList(data.getArticleCount(), articleItemList);
                    showContent(true);
                }
            });
        }
    }

    private void showContent(boolean show) {
        // These views are null after ButterKnife.unbind, so the helper does nothing once the view
        // is gone.
        if (progressBar != null && searchResultContent != null) {
            progressBar.setVisibility(show ? View.GONE : View.VISIBLE);
            searchResultContent.setVisibility(show ? View.VISIBLE : View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (progressBar != null && searchResultContent != null) {
            progressBar.setVisibility(View.GONE);
            searchResultContent.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(CheckMoreEvent event) {
        // Ignores the event once the fragment has no activity to start from.
        if (getActivity() == null || event == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), event.getTargetActivity());
        // searchKey holds the last key passed to requestSearch, so the next screen gets the newest
        // query.
        intent.putExtra("search_key", searchKey);
        intent.putExtra("search_result_number", event.getItemCount());
        getActivity().startActivity(intent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first means a failure callback for this call sees isCanceled and returns
        // before touching views.
        if (call != null) {
            call.cancel();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate, this keeps EventBus from holding the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries the screen to open and the count that onEvent passes along as search_result_number.
     */
    public static class CheckMoreEvent {
        private Class<? extends Activity> targetActivity;
        private int itemCount;

        public CheckMoreEvent(Class<? extends Activity> targetActivity, int itemCount) {
            this.targetActivity = targetActivity;
            this.itemCount = itemCount;
        }

        public int getItemCount() {
            return itemCount;
        }

        public Class<? extends Activity> getTargetActivity() {
            return targetActivity;
        }
    }
}
