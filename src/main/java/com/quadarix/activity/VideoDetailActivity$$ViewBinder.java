/*
 * Binds the video detail screen. Each view id is looked up, cast and stored in a field of the
 * activity, five ids get only click listeners that call activity methods, and two colors are read
 * from resources. It has no base binder, so the toolbar field is bound here too. unbind nulls the
 * view fields but leaves the color ints and the click listeners on the views.
 */
package com.quadarix.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

public class VideoDetailActivity$$ViewBinder<T extends com.quadarix.activity.VideoDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description when the id is missing from the
    // layout. castView fails when the view is not of the field's type, so layout and field types
    // must stay in step.
    view = finder.findRequiredView(source, R.id.movie_detail_rcl_in, "field 'movieDetailRclIn'");
    target.movieDetailRclIn = finder.castView(view, R.id.movie_detail_rcl_in, "field 'movieDetailRclIn'");
    view = finder.findRequiredView(source, R.id.movie_detail_fl_tops, "field 'movieDetailFlTops'");
    target.movieDetailFlTops = finder.castView(view, R.id.movie_detail_fl_tops, "field 'movieDetailFlTops'");
    view = finder.findRequiredView(source, R.id.movie_detail_desc, "field 'movieDetailDesc'");
    target.movieDetailDesc = finder.castView(view, R.id.movie_detail_desc, "field 'movieDetailDesc'");
    view = finder.findRequiredView(source, R.id.video_detail_root, "field 'videoDetailRoot'");
    target.videoDetailRoot = finder.castView(view, R.id.video_detail_root, "field 'videoDetailRoot'");
    view = finder.findRequiredView(source, R.id.movie_detail_scroll, "field 'movieDetailScroll'");
    target.movieDetailScroll = finder.castView(view, R.id.movie_detail_scroll, "field 'movieDetailScroll'");
    view = finder.findRequiredView(source, R.id.movie_detail_bottom_tab, "field 'movieDetailBottomTab'");
    target.movieDetailBottomTab = finder.castView(view, R.id.movie_detail_bottom_tab, "field 'movieDetailBottomTab'");
    view = finder.findRequiredView(source, R.id.video_detail_top_img, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.video_detail_top_img, "field 'topImage'");
    view = finder.findRequiredView(source, R.id.movie_detail_small_poster, "field 'smallPoster'");
    target.smallPoster = finder.castView(view, R.id.movie_detail_small_poster, "field 'smallPoster'");
    view = finder.findRequiredView(source, R.id.video_detail_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_detail_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.video_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.video_rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.video_level, "field 'videoLevel'");
    target.videoLevel = finder.castView(view, R.id.video_level, "field 'videoLevel'");
    view = finder.findRequiredView(source, R.id.video_detail_type, "field 'detailDescType'");
    target.detailDescType = finder.castView(view, R.id.video_detail_type, "field 'detailDescType'");
    view = finder.findRequiredView(source, R.id.video_detail_director, "field 'videoDirector'");
    target.videoDirector = finder.castView(view, R.id.video_detail_director, "field 'videoDirector'");
    view = finder.findRequiredView(source, R.id.video_detail_actor, "field 'videoActor'");
    target.videoActor = finder.castView(view, R.id.video_detail_actor, "field 'videoActor'");
    // The divider and label are kept as plain View fields, so no cast is needed for them.
    view = finder.findRequiredView(source, R.id.video_detail_trailer_divider, "field 'trailerDivier'");
    target.trailerDivier = view;
    view = finder.findRequiredView(source, R.id.video_detail_trailer_label, "field 'trailerLabel'");
    target.trailerLabel = view;
    view = finder.findRequiredView(source, R.id.video_detail_trailer, "field 'trailerRecyclerView'");
    target.trailerRecyclerView = finder.castView(view, R.id.video_detail_trailer, "field 'trailerRecyclerView'");
    view = finder.findRequiredView(source, R.id.video_detail_container, "field 'videoDetailContainer'");
    target.videoDetailContainer = finder.castView(view, R.id.video_detail_container, "field 'videoDetailContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // From here on the ids are bound only for clicks: no field keeps these views, and each
    // listener forwards to an activity method with no arguments, except expandDesc.
    view = finder.findRequiredView(source, R.id.movie_detail_iv_open, "method 'movieDetailIvOpen'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.movieDetailIvOpen();
        }
      });
    view = finder.findRequiredView(source, R.id.movie_detail_iv_switch, "method 'expandDesc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // expandDesc is the only handler that receives the clicked view.
          target.expandDesc(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.movie_detail_iv_play, "method 'movieDetailIvPlay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.movieDetailIvPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.movie_detail_iv_tv, "method 'playtoTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.playtoTv();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_favorite, "method 'favorire'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.favorire();
        }
      });
    // Colors are resolved once at bind time through the source's context and stored as plain ints.
    Resources res = finder.getContext(source).getResources();
    target.black87 = res.getColor(R.color.black87);
    target.black40 = res.getColor(R.color.black40);
  }

  /**
   * Only view references are cleared. The color ints stay set, and the listeners attached in bind
   * remain on the views.
   */
  @Override public void unbind(T target) {
    target.movieDetailRclIn = null;
    target.movieDetailFlTops = null;
    target.movieDetailDesc = null;
    target.videoDetailRoot = null;
    target.movieDetailScroll = null;
    target.movieDetailBottomTab = null;
    target.topImage = null;
    target.smallPoster = null;
    target.videoTitle = null;
    target.ratingBar = null;
    target.videoLevel = null;
    target.detailDescType = null;
    target.videoDirector = null;
    target.videoActor = null;
    target.trailerDivier = null;
    target.trailerLabel = null;
    target.trailerRecyclerView = null;
    target.videoDetailContainer = null;
    target.toolbar = null;
  }
}
