/*
 * Shows the signed-in user's favorite articles in a list and supports a multi-select delete mode
 * driven by the host FavoriteActivity. Once the view exists it binds views, builds the adapter,
 * shows progress and fetches favorites asynchronously. The result becomes mData, which the
 * adapter, selection and delete logic all share. The activity switches modes through setState (0
 * for edit, 1 for browse), and mCurrentState decides whether a tap toggles a checkbox or opens the
 * article. Checked items are removed locally only after the delete request succeeds, and cancel
 * events from the event bus remove a matching item.
 */
package com.quadarix.activity.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.FavoriteActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.article.ArticleDetailActivity;
import com.quadarix.activity.favorite.adapter.FavoriteArticleAdapter;
import com.quadarix.api.Favorite.FavoriteApi;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.VerticalSpaceItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.event.FavoriteEvent;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.FavoriteArticle;
import com.quadarix.model.MoretvBaseData;
import com.quadarix.model.PostItem;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class FavoriteArticleFragment extends Fragment implements FavoriteArticleAdapter.OnItemClickListener, FavoriteActivity.FavoritePage {

    private FavoriteActivity mActivity;
    private FavoriteArticleAdapter mFavoriteArticleAdapter;

    /**
     * 0 means selection mode and 1 means browsing; initData sets it to 1.
     */
    private int mCurrentState;
    /**
     * Number of checked items, passed to the activity for the delete button.
     */
    private int mSelectCount = 0;
    private List<FavoriteArticle> mData;
    /**
     * The inner RecyclerView of mainContentList, kept for the scroll listener.
     */
    private RecyclerView mRecyclerView;
    @Bind(R.id.main_content_list)
    EMRecyclerView mainContentList;

    public static FavoriteArticleFragment newInstance() {
        FavoriteArticleFragment mFragment = new FavoriteArticleFragment();
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events can arrive before data is loaded or
        // while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoriteEvent.CancelArticleEvent event) {
        // mData stays null until the first fetch succeeds.
        if (mData == null) {
            return;
        }
        for (FavoriteArticle item : mData) {
            // Breaking right after the remove keeps the for-each loop from continuing over a
            // modified list, so only the first matching item is removed.
            if (item.getArticleSid().equals(event.getArticleId())) {
                mData.remove(item);
                mFavoriteArticleAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favorite_list, container, false);
    }

    @Override
    public  void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mainContentList is used below.
        ButterKnife.bind(this, view);
        mainContentList.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.favorite_article_empty_view,mainContentList,false));
        // The cast throws if the fragment is hosted by any other activity type.
        mActivity = (FavoriteActivity) getActivity();
        // initData must come first because initListener uses the adapter and mRecyclerView that it
        // creates.
        initData();
        initListener();
    }


    private void initListener() {
        //设置监听事件
        mFavoriteArticleAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sets the adapter's scrolled flag on the first scroll; setState clears it and
                // selectAll sets it.
                if (mFavoriteArticleAdapter.isScrolled() != true) {
                    mFavoriteArticleAdapter.setIsScrolled(true);
                }
            }
        });

    }

    private void initData(){
        mCurrentState = 1;
        mainContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider dimension is truncated to whole pixels.
        mainContentList.getRecyclerView().addItemDecoration(new VerticalSpaceItemDecoration(((int) getResources().getDimension(R.dimen.daily_item_divider))));
        mFavoriteArticleAdapter = new FavoriteArticleAdapter();
        mainContentList.setAdapter(mFavoriteArticleAdapter);
        mRecyclerView = mainContentList.getRecyclerView();
        // Progress stays visible until either callback calls finishProgress.
        mainContentList.startProgress();
        requestFavoriteData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取用户收藏文章数据
     */
    private void requestFavoriteData(){
        Call<List<FavoriteArticle>> call = FavoriteClient.get().getArticles(AccountMgr.get().getAccount().getUid());

        call.enqueue(new MoretvCallback<List<FavoriteArticle>>(){


            @Override
            public void onDataFailure(Throwable t) {
                // A null view means the view was destroyed before the response arrived, so no view
                // may be touched.
                if (getView() == null) {
                    return;
                }
                // Server status errors carry base data whose status picks the message; any other
                // throwable is reported as a network error.
                if (t instanceof StatusErrorException) {
                    MoretvBaseData data =((StatusErrorException)t).getMoretvBaseData();
                    processFavoriteStatus(data.getStatus());
                } else {
                    Toast.makeText(mActivity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                mainContentList.finishProgress();
                // Even on failure this runs, hiding the edit button because mData is still null.
                setEditState();
            }

            @Override
            public void onSuccess(List<FavoriteArticle> data) {
                if (getView() == null) {
                    return;
                }
                // Later deletions and cancel events mutate mData and then refresh the adapter.
                mData = data;
                mainContentList.finishProgress();
                mFavoriteArticleAdapter.setFavoriteArticle(data);
                setEditState();
            }
        });

    }

    private void processFavoriteStatus(String status){
        // Only STATUS_NOMAL_ERROR shows a toast; other statuses pass silently.
        switch (status) {
            case FavoriteApi.STATUS_NOMAL_ERROR:
                Toast.makeText(mActivity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void setState(int state) {
        // Every mode switch resets the scrolled flag; values other than 0 and 1 change nothing
        // else.
        if (mFavoriteArticleAdapter.isScrolled() != false) {
            mFavoriteArticleAdapter.setIsScrolled(false);
        }
        switch (state) {
            case 0:
                processOpen();
                break;
            case 1:
                processClose();
                break;
        }
    }

    @Override
    public void setEditState() {
        if(mActivity!=null){
            if(mData == null || mData.size() == 0){
                mActivity.setEditHide();
            }else{
                mActivity.setEditShow();
            }
        }

    }

    @Override
    public int getDataCount(){
        return mData == null? 0 :mData.size();
    }

    private void processClose() {
        mCurrentState = 1;
        mFavoriteArticleAdapter.setState(1);
        mFavoriteArticleAdapter.notifyDataSetChanged();
    }

    private void processOpen() {
        // Entering selection mode first unchecks everything, so the count starts at 0.
        itemsCancel();
        mCurrentState = 0;
        mFavoriteArticleAdapter.setState(0);
        mFavoriteArticleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    @Override
    public void delete(){
        // Joins the sids of checked items: checked "a" and "c" give "a,c,", and the trailing comma
        // is trimmed below to "a,c".
        StringBuffer buffer = new StringBuffer();
        int count = 0 ;
        for(int x=0;x<mData.size();x++){
           if(mData.get(x).isChecked()){
               buffer.append(mData.get(x).getArticleSid()+",");
              count++;
           }
        }

        // No request is sent when nothing is checked.
        if(count!=0){
            String sid = buffer.toString();
            sid = sid.substring(0,sid.length()-1);

            AccountInfo accountInfo = AccountMgr.get().getAccount();
            // type is 1 when every item is checked, otherwise 0: 3 of 3 checked gives 1, and 2 of
            // 3 gives 0.
            requestDeleteArticle(accountInfo.getUid(), sid,count==mData.size()?1:0);
        }

    }



    private void requestDeleteArticle(String uid,String article_sid,int type) {
        // The access token travels with the uid and the sid list.
        Call<String> call = FavoriteClient.get().delArticle(uid,
                AccountMgr.get().getAccount().getAccessToken(),
                article_sid,type);
        call.enqueue(new MoretvCallback<String>() {

            @Override
            public void onDataFailure(Throwable t) {
                if (getView() == null) {
                    return;
                }
                Toast.makeText(mActivity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                if (getView() == null) {
                    return;
                }
                processDeleteSuccess();
            }
        });
    }


    private void processDeleteSuccess(){
        // Iterator.remove allows removing checked items during the traversal.
        Iterator<FavoriteArticle> iterator = mData.iterator();
        while (iterator.hasNext()){
            FavoriteArticle favorite = iterator.next();
            if(favorite.isChecked()){
                iterator.remove();
            }
        }
        mFavoriteArticleAdapter.notifyDataSetChanged();
        Toast.makeText(mActivity,getString(R.string.favorite_del_desc),Toast.LENGTH_SHORT).show();
        // Lets the activity reset its mode, then edit-button visibility is refreshed from the
        // shrunken list.
        mActivity.cancelState();
        setEditState();
    }










    /**
     * 全选
     */
    @Override
    public void selectAll(){
        // Marks the adapter as scrolled before checking every item.
        if(!mFavoriteArticleAdapter.isScrolled()){
            mFavoriteArticleAdapter.setIsScrolled(true);
        }
            itemsChoose();

    }

    /**
     * 设置为未选
     */
    public void itemsCancel(){
        // Clears every check, reports a count of 0 with the inactive flag, and redraws.
        for(int x=0;x<mData.size();x++){
            mData.get(x).setChecked(false);
        }
        mSelectCount = 0;
        mActivity.setDeleteBtnColor(false, mSelectCount);
        mFavoriteArticleAdapter.notifyDataSetChanged();
    }

    /**
     * 设置为全选
     */
    private void itemsChoose(){
        for(int x=0;x<mData.size();x++){
            mData.get(x).setChecked(true);
        }
        // The count equals the list size: 5 items give 5.
        mSelectCount = mData.size();
        mActivity.setDeleteBtnColor(true, mSelectCount);
        mFavoriteArticleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(FavoriteArticleAdapter.ArticleHolder articleHolder, FavoriteArticle favoriteArticle) {
        // In state 0 a tap toggles selection. In state 1 it opens the detail screen with the
        // favorite wrapped in a PostItem under "ARTICLE_EXTRA".
        switch (mCurrentState) {
            case 0:
                updateDeleteCount(articleHolder, favoriteArticle);
                break;
            case 1:
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("ARTICLE_EXTRA",new PostItem(favoriteArticle));
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * 更新 头部 按钮
     * @param articleHolder
     * @param favoriteArticle
     */
    private void updateDeleteCount(FavoriteArticleAdapter.ArticleHolder articleHolder, FavoriteArticle favoriteArticle) {
        // The holder toggles first and the model copies its state, so both agree. The count then
        // moves by one: with 2 checked, checking another gives 3.
        articleHolder.setCheck();
        favoriteArticle.setChecked(articleHolder.isCheck());
        if (favoriteArticle.isChecked()) {
            mSelectCount ++;
            mActivity.setDeleteBtnColor(true,mSelectCount);
        } else {
            mSelectCount --;
            mActivity.setDeleteBtnColor(true, mSelectCount);
        }
    }
}
