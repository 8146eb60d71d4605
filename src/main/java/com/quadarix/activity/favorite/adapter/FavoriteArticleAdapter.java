/*
 * Adapts a list of FavoriteArticle objects to rows that are opened or closed together, following
 * one state shared by all rows. Each bind first positions the row for that state, animated unless
 * the scrolled flag is set, then fills title, image, checkbox and tag and wires the row click to
 * the listener. setFavoriteArticle refreshes by itself, while setState needs a
 * notifyDataSetChanged call from the owner to reach the rows.
 */
package com.quadarix.activity.favorite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.utils.TagUtil;
import com.quadarix.model.FavoriteArticle;
import com.quadarix.widget.ArticleRelativeLayout;
import com.quadarix.widget.AspectRatioRelativeLayout;
import com.quadarix.widget.LeftBottomCropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteArticleAdapter extends RecyclerView.Adapter<FavoriteArticleAdapter.ArticleHolder> {
	private static final int STATE_OPEN = 0;
	private static final int STATE_CLOSE = 1;
	private List<FavoriteArticle> mData;
	/**
	 * Rows start closed; setState alone rebinds nothing.
	 */
	private int mState = STATE_CLOSE;
	private OnItemClickListener mListener;
	/**
	 * When true, rows jump to their state without animation; the owner both sets and clears it.
	 */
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

	public void setFavoriteArticle(List<FavoriteArticle> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public void setState(int state) {
		this.mState = state;
	}

	@Override
	public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ArticleHolder articleHolder = new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_setting_favorite_article, parent, false));

		return articleHolder;
	}

	@Override
	public void onBindViewHolder(final ArticleHolder holder, final int position) {
		// Positioning runs on every bind before the data, so a recycled row takes the current
		// state, not the one it had.
		processItemSlide(holder);

		final FavoriteArticle articleFavorite = mData.get(position);
		holder.bind(articleFavorite);
		// Without a listener, rows get no click handler.
		if (mListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(holder, mData.get(position));
				}
			});
		}
	}

	private void processItemSlide(ArticleHolder holder) {
		// The cast requires the inflated row's root to be an ArticleRelativeLayout.
		ArticleRelativeLayout itemRoot = (ArticleRelativeLayout) holder.itemView;
		// A state other than 0 or 1 leaves the row as it was.
		switch (mState) {
			case STATE_OPEN:
				if (isScrolled) {
					itemRoot.openWithoutAnimate();
				} else {
					itemRoot.open();
				}
				break;
			case STATE_CLOSE:
				if (isScrolled) {
					itemRoot.closeWithoutAnimate();
				} else {
					itemRoot.close();
				}
				break;
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the adapter can be attached before data arrives.
		return mData == null ? 0 : mData.size();
	}

	public class ArticleHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.favorite_item_check)
		CheckBox itemCheck;
		@Bind(R.id.item_img)
		LeftBottomCropImageView itemImg;
		@Bind(R.id.item_title)
		TextView itemTitle;
		@Bind(R.id.item_tag)
		TextView itemTag;
		@Bind(R.id.favorite_item_content)
		AspectRatioRelativeLayout itemRightRl;

		public ArticleHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void bind(FavoriteArticle articleFavorite) {
			itemTitle.setText(articleFavorite.getTitle());
			ImageLoader.getInstance().displayImage(articleFavorite.getImg_url(), itemImg);
			itemCheck.setChecked(articleFavorite.isChecked());
			String color = articleFavorite.getTag_color();
			// The tag text is the daily_tag format string applied to the article's tag, and
			// TagUtil receives the article's colour with it.
			TagUtil.setTagBg(itemTag,itemView.getResources().getString(R.string.daily_tag, articleFavorite.getTag()), color);
		}

		/**
		 * 切换checkbox的选择状态
		 */
		public void setCheck() {
			itemCheck.setChecked(!itemCheck.isChecked());
		}

		public boolean isCheck() {
			return itemCheck.isChecked();
		}
	}

	/**
	 * The holder is passed so the owner can toggle its checkbox through setCheck and read it with
	 * isCheck.
	 */
	public interface OnItemClickListener {
		public void onItemClick(ArticleHolder holder, FavoriteArticle article);
	}
}
