/*
 * Wires the four views of a video item into a VideoItemHolder by resource id, and clears them
 * again. bind looks up each view in source, fails with an error naming the field if one is
 * missing, and casts it to the field's type. unbind sets every field back to null, so the holder
 * no longer references its views.
 */
package com.quadarix.component.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class VideoItemHolder$$ViewBinder<T extends VideoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_poster, "field 'videoPoster'");
    target.videoPoster = finder.castView(view, R.id.video_poster, "field 'videoPoster'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.video_rating, "field 'videoRating'");
    target.videoRating = finder.castView(view, R.id.video_rating, "field 'videoRating'");
    view = finder.findRequiredView(source, R.id.video_rating_score, "field 'videoRatingScore'");
    target.videoRatingScore = finder.castView(view, R.id.video_rating_score, "field 'videoRatingScore'");
  }

  @Override public void unbind(T target) {
    target.videoPoster = null;
    target.videoTitle = null;
    target.videoRating = null;
    target.videoRatingScore = null;
  }
}
