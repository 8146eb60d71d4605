/*
 * Shows the signed-in account's favorite videos in a list, which the hosting FavoriteActivity
 * switches between a browse state and an edit state for multi-delete. onViewCreated binds the
 * views, builds the adapter and sends the list request. The response is stored in mData, and that
 * same list object goes to the adapter, so checked flags and removals made here show up once the
 * adapter is notified. Deleting sends the checked sids to the server and drops the checked items
 * locally only after the server reports success.
 */
package com.quadarix.activity.favorite;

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
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.activity.favorite.adapter.FavoriteMovieAdapter;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.VerticalSpaceItemDecoration;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.event.FavoriteEvent;
import com.quadarix.model.FavoriteVideo;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Also receives CancelMovieEvent posts from EventBus while registered, between onCreate and
 * onDestroy.
 */
public class FavoriteMovieFragment extends Fragment implements FavoriteMovieAdapter.OnItemClickListener, FavoriteActivity.FavoritePage {
	@Bind(R.id.main_content_list)
	EMRecyclerView mainContentList;
	private RecyclerView mRecyclerView;
	private FavoriteMovieAdapter mFavoriteMovieAdapter;
	/**
	 * Uses the adapter's values, 0 for edit (open) and 1 for browse (closed), and decides what a
	 * row click does.
	 */
	private int mCurrentState;
	private FavoriteActivity mActivity;
	private List<FavoriteVideo> mData;
	/**
	 * Count of checked rows passed to setDeleteBtnColor; itemsCancel resets it to 0 and
	 * itemsChoose sets it to mData.size().
	 */
	private int mSelectCount = 0;

	public static FavoriteMovieFragment newInstance() {
		FavoriteMovieFragment mFragment = new FavoriteMovieFragment();
		return mFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy and pairs with the unregister there, so
		// EventBus holds no reference to this fragment afterwards.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoriteEvent.CancelMovieEvent event) {
		// No list has arrived yet, so there is nothing to remove.
		if (mData == null) {
			return;
		}
		for (FavoriteVideo item : mData){
			if (item.getSid().equals(event.getSid()))
			{
				 mData.remove(item);
				 mFavoriteMovieAdapter.notifyDataSetChanged();
				 break;
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_list, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come first because the following lines read mainContentList.
		ButterKnife.bind(this, view);
		mainContentList.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.favorite_video_empty_view, mainContentList, false));
		// The cast requires the host to be FavoriteActivity; the callbacks and edit helpers below
		// use mActivity for toasts and edit-button updates.
		mActivity = (FavoriteActivity) getActivity();
		// initData must run before initListener, which uses the mRecyclerView and
		// mFavoriteMovieAdapter created there.
		initData();
		initListener();
	}

	private void initListener() {
		mFavoriteMovieAdapter.setOnItemClickListener(this);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Any scroll marks the adapter as scrolled, so rows rebound later snap to their
				// state instead of animating; setState clears the flag again.
				if (!mFavoriteMovieAdapter.isScrolled()){
					mFavoriteMovieAdapter.setIsScrolled(true);
				}
			}
		});
	}

	private void initData() {
		mCurrentState = 1;

		mRecyclerView = mainContentList.getRecyclerView();
		mRecyclerView.setPadding(0, 0, 0, 0);
		mainContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
		//设置分割线
		VerticalSpaceItemDecoration itemDecoration = new VerticalSpaceItemDecoration(0);
		mRecyclerView.addItemDecoration(itemDecoration);
		mFavoriteMovieAdapter = new FavoriteMovieAdapter();
		mainContentList.setAdapter(mFavoriteMovieAdapter);
		// The progress indicator stays until either request callback calls finishProgress.
		mainContentList.startProgress();
		requestMovieData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	private void requestMovieData() {
		Call<List<FavoriteVideo>> call = FavoriteClient.get().getVideos(AccountMgr.get().getAccount().getUid());
		call.enqueue(new MoretvCallback<List<FavoriteVideo>>() {
			@Override
			public void onDataFailure(Throwable t) {
				// The response can arrive after the view is destroyed; returning avoids touching
				// the unbound mainContentList.
				if (getView() == null) {
					return;
				}
				Toast.makeText(mActivity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				mainContentList.finishProgress();
			}

			@Override
			public void onSuccess(List<FavoriteVideo> data) {
				if (getView() == null) {
					return;
				}
				processMovieSuccess(data);
				mainContentList.finishProgress();
			}
		});
	}

	private void processMovieSuccess(List<FavoriteVideo> data) {
		// mData and the adapter share this list object, so later edits to mData reach the adapter
		// once it is notified.
		mData = data;
		mFavoriteMovieAdapter.setFavoriteMovieData(data);
		setEditState();
	}

	@Override
	public void setState(int state) {
		//如果列表滚动了，要重置滚动的状态
		if (mFavoriteMovieAdapter.isScrolled()){
			mFavoriteMovieAdapter.setIsScrolled(false);
		}

		// 0 opens edit mode and 1 closes it; any other value only resets the scroll flag.
		switch (state) {
			case 0:
				processOpen();
				break;
			case 1:
				processClose();
				break;
			default:
				break;
		}
	}

	@Override
	public void setEditState() {
		if (mActivity != null) {
			// Hides the edit control for a null or empty list, for example after every item is
			// deleted, and shows it otherwise; does nothing before onViewCreated sets mActivity.
			if (mData == null || mData.size() == 0) {
				mActivity.setEditHide();
			} else {
				mActivity.setEditShow();
			}
		}
	}

	@Override
	public int getDataCount() {
		return mData == null ? 0 : mData.size();
	}

	private void processClose() {
		mCurrentState = 1;
		mFavoriteMovieAdapter.setState(mCurrentState);
		mFavoriteMovieAdapter.notifyDataSetChanged();
	}

	private void processOpen() {
		//将所有的元素置为cancel状态
		itemsCancel();
		mCurrentState = 0;
		mFavoriteMovieAdapter.setState(mCurrentState);
		mFavoriteMovieAdapter.notifyDataSetChanged();
	}

	@Override
	public void delete() {
		// Builds a comma-separated list of checked sids: checked a, b and c give "a,b,c," and the
		// trailing comma is then cut to "a,b,c". type is "1" when every item is checked and "0"
		// otherwise; with nothing checked no request is sent.
		StringBuffer buffer = new StringBuffer();
		int count = 0;
		for (int x = 0; x < mData.size(); x++) {
			if (mData.get(x).isChecked()) {
				buffer.append(mData.get(x).getSid() + ",");
				count++;
			}
		}
		if (count != 0) {
			String sid = buffer.toString();
			sid = sid.substring(0, sid.length() - 1);
			String type;
			if (count == mData.size()) {
				type = "1";
			} else {
				type = "0";
			}
			requestDeleteVideo(AccountMgr.get().getAccount().getUid(), sid, type);
		}
	}

	private void requestDeleteVideo(String uid, String article_sid, String type) {
		Call<String> call = FavoriteClient.get().delVideo(uid, article_sid, type);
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
				// Local removal waits for the server's success, so a failed delete leaves the list
				// unchanged.
				processDeleteSuccess();
			}
		});
	}

	/**
	 * 删除请求成功后，将成功的item移除掉
	 */
	private void processDeleteSuccess() {
		// Iterator.remove drops checked items during the walk without a
		// ConcurrentModificationException.
		Iterator<FavoriteVideo> iterator = mData.iterator();
		while (iterator.hasNext()) {
			FavoriteVideo favoriteMovie = iterator.next();
			if (favoriteMovie.isChecked()) {
				iterator.remove();
			}
		}
		mFavoriteMovieAdapter.notifyDataSetChanged();
		Toast.makeText(mActivity, getString(R.string.favorite_del_desc), Toast.LENGTH_SHORT).show();
		// The activity leaves edit state, and setEditState then hides the edit control if the list
		// is now empty.
		mActivity.cancelState();
		setEditState();
	}

	@Override
	public void selectAll() {
		//全选时不使用滑动动画
		if (!mFavoriteMovieAdapter.isScrolled()){
			mFavoriteMovieAdapter.setIsScrolled(true);
		}
		// Because the scroll flag is set above, the rebind triggered here updates rows without the
		// slide animation.
		itemsChoose();
	}


	/**
	 * 取消选择所有的item
	 */
	private void itemsCancel() {
		for (int x = 0; x < mData.size(); x++) {
			mData.get(x).setChecked(false);
		}
		mSelectCount = 0;
		mActivity.setDeleteBtnColor(false, mSelectCount);
		mFavoriteMovieAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择所有的item
	 */
	private void itemsChoose() {
		for (int x = 0; x < mData.size(); x++) {
			mData.get(x).setChecked(true);
		}
		mSelectCount = mData.size();
		mActivity.setDeleteBtnColor(true, mSelectCount);
		mFavoriteMovieAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(FavoriteMovieAdapter.MovieHolder holder, FavoriteVideo articleFavorite) {
		// A row click toggles selection in edit state (0) and opens the video detail page in
		// browse state (1).
		switch (mCurrentState) {
			case 0:
				//如果是展开的编辑状态，点击时切换选中状态
				updateDeleteCount(holder, articleFavorite);
				break;
			case 1:
				VideoDetailActivity.startVideoDetail(mActivity, articleFavorite.getSid());
				break;
			default:
				break;
		}
	}

	/**
	 * 处理展开多删除时的收藏item点击事件
	 */
	private void updateDeleteCount(FavoriteMovieAdapter.MovieHolder holder, FavoriteVideo articleFavorite) {
		// The checkbox is toggled first and the model copies its new value, so view and data
		// agree; the count then rises for a check and falls for an uncheck.
		holder.setCheck();
		articleFavorite.setChecked(holder.isCheck());
		if (articleFavorite.isChecked()) {
			mSelectCount++;
			mActivity.setDeleteBtnColor(true, mSelectCount);
		} else {
			mSelectCount--;
			mActivity.setDeleteBtnColor(true, mSelectCount);
		}
	}

}
