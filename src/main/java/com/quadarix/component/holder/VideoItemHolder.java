/*
 * RecyclerView holder for one video card that shows a poster, a title and a score, and opens the
 * video's detail screen when tapped. The constructor binds the views and installs a single click
 * listener. bind() then swaps in the item for the current row, so the listener always uses the
 * most recently bound item.
 */
package com.quadarix.component.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.model.VideoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoItemHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.video_poster)
    ImageView videoPoster;
    @Bind(R.id.video_title)
    TextView videoTitle;
    @Bind(R.id.video_rating)
    RatingBar videoRating;
    @Bind(R.id.video_rating_score)
    TextView videoRatingScore;

    private VideoItem videoItem;

    public VideoItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first bind() do nothing.
                if ( videoItem != null){
                    VideoDetailActivity.startVideoDetail(v.getContext(),videoItem.getSid());
                }
            }
        });
    }

    public void bind(VideoItem videoItem){
        this.videoItem = videoItem;
        ImageLoader.getInstance().displayImage(videoItem.getPoster(),videoPoster);
        videoTitle.setText(videoItem.getTitle());
        String ratingScore = videoItem.getScore();
        // Only an empty score or the exact string "0.0" hides the rating; "0" or "0.00" would
        // still show. INVISIBLE, not GONE, keeps the views' layout space.
        if ( TextUtils.isEmpty(ratingScore) || "0.0".equals(ratingScore)){
            videoRating.setVisibility(View.INVISIBLE);
            videoRatingScore.setVisibility(View.INVISIBLE);
        }else{
            videoRating.setVisibility(View.VISIBLE);
            videoRatingScore.setVisibility(View.VISIBLE);
            // The score is halved for the stars, so "8.6" gives 4.3; a non-numeric score makes
            // Float.valueOf throw NumberFormatException.
            videoRating.setRating(Float.valueOf(videoItem.getScore())/2f);
            videoRatingScore.setText(videoItem.getScore());
        }
    }
}
