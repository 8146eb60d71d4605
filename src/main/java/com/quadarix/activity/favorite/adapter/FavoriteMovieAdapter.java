/*
 * Adapts the FavoriteVideo list to rows that are opened or closed together by one shared state,
 * animated unless the scrolled flag is set. Each bind positions the row, then shows the title, the
 * icon1 image and the item's checked flag, and wires the row click to the listener. The list given
 * to setFavoriteMovieData is kept by reference, so the owner can change it and call
 * notifyDataSetChanged; setState likewise needs such a call to take effect.
 */
package com.quadarix.activity.favorite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.model.FavoriteVideo;
import com.quadarix.widget.ArticleRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteMovieAdapter extends RecyclerView.Adapter<FavoriteMovieAdapter.MovieHolder> {
	private static final int STATE_OPEN = 0;
	private static final int STATE_CLOSE = 1;
	private List<FavoriteVideo> mData;
	/**
	 * 0 (STATE_OPEN) shows rows open and 1 (STATE_CLOSE) shows them closed; other values leave
	 * rows untouched.
	 */
	private int mState = STATE_CLOSE;
	private OnItemClickListener mListener;
	private boolean isScrolled;

	public boolean isScrolled() {
		return isScrolled;
	}

	public void setIsScrolled(boolean isScrolled) {
		this.isScrolled = isScrolled;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public void setFavoriteMovieData(List<FavoriteVideo> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MovieHolder movieHolder = new MovieHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_setting_favorite_movie, parent, false));

		return movieHolder;
	}

	@Override
	public void onBindViewHolder(final MovieHolder holder, final int position) {
		// Runs on every bind, so a recycled row takes the current state.
		processItemSlide(holder);

		final FavoriteVideo favoriteMovie = mData.get(position);
		holder.bind(favoriteMovie);
		if (mListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(holder, mData.get(position));
				}
			});
		}
	}

	private void processItemSlide(MovieHolder holder) {
		// The cast requires the row layout's root to be an ArticleRelativeLayout.
		ArticleRelativeLayout itemRoot = (ArticleRelativeLayout) holder.itemView;
		switch (mState) {
			case STATE_OPEN:
				if (isScrolled){
					itemRoot.openWithoutAnimate();
				}else{
					itemRoot.open();
				}
				break;
			case STATE_CLOSE:
				if (isScrolled){
					itemRoot.closeWithoutAnimate();
				}else{
					itemRoot.close();
				}
				break;
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows before the first response.
		return mData == null ? 0 : mData.size();
	}

	public class MovieHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.favorite_item_check)
		CheckBox movieItemCheck;
		@Bind(R.id.setting_movie_iv_pic)
		ImageView settingMovieIvPic;
		@Bind(R.id.setting_movie_iv_title)
		TextView settingMovieIvTitle;

		public MovieHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void bind(FavoriteVideo favoriteMovie) {
			settingMovieIvTitle.setText(favoriteMovie.getTitle());
			ImageLoader.getInstance().displayImage(favoriteMovie.getIcon1(), settingMovieIvPic);
			// The checkbox follows the model's flag on every bind, so a recycled row never shows
			// the previous item's check.
			movieItemCheck.setChecked(favoriteMovie.isChecked());
		}

		/**
		 * Toggles only the view; the caller copies isCheck into the model.
		 */
		public void setCheck() {
			movieItemCheck.setChecked(!movieItemCheck.isChecked());
		}

		public boolean isCheck() {
			return movieItemCheck.isChecked();
		}
	}

	public interface OnItemClickListener {
		/**
		 * The holder is passed so the listener can toggle its checkbox in edit mode.
		 */
		public void onItemClick(MovieHolder holder, FavoriteVideo movie);
	}
}
