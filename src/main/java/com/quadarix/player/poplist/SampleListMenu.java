/*
 * Builds and animates a slide-in list menu for picking a video quality or a video source in the
 * player. Each show method points the container's view animator at translationX 0 with a listener
 * that, when the animation starts, clears videoQualityList, refills it with a heading, a divider
 * and one row per choice, then makes the container visible. Tapping a row makes it the selected
 * child and hands its item to the caller's listener. dismiss slides the container right by its own
 * width and hides it when that animation ends.
 */
package com.quadarix.player.poplist;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.Utils.DimenUtil;
import com.quadarix.activity.R;
import com.quadarix.model.video.VideoFile;
import com.quadarix.player.PlayDefine;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.belravex.videoParser.result.UrlElement;

import java.util.List;

public class SampleListMenu {

    private Context context;
    private ViewGroup container;// container view for video quality list.
    private LinearLayout videoQualityList;// container view for video quality &
                                          // selecting elements;

    public SampleListMenu(Context ctx, ViewGroup container,
            LinearLayout videoQualityList) {
        this.context = ctx;
        this.container = container;
        this.videoQualityList = videoQualityList;
    }

    /**
     * show video quality list.
     * */
    public void showVideoQulityList(
            final @NonNull ParsedResultInfo parsedResultInfo,
            final String current, final @NonNull QualityClickListener listener) {
        // A null parsedResultInfo makes the call a no-op: nothing animates and the menu keeps its
        // contents and visibility.
        if (parsedResultInfo != null) {

            // animate() returns the one animator this view keeps, so setListener replaces the
            // listener the last show or dismiss set; without that, dismiss's hide-on-end listener
            // would also fire after this slide-in.
            container.animate().setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    // Rows are built when the slide-in starts, not when the show method is called,
                    // and visibility is set at that start so the slide itself is seen.
                    showMenu(parsedResultInfo, current, listener);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            }).translationX(0).setInterpolator(
                    new AccelerateDecelerateInterpolator());

        }
    }

    private void showMenu(final ParsedResultInfo parsedResultInfo,
            final String current, final @NonNull QualityClickListener listener) {

        // Both menus share this list, so clearing first keeps the new rows from being appended
        // after the previous menu's rows.
        videoQualityList.removeAllViews();

        TextView categoryTitle = new TextView(context);
        categoryTitle.setTextColor(context.getResources().getColor(
                R.color.white54));
        categoryTitle.setSingleLine();
        categoryTitle
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        categoryTitle.setText("清晰度");
        categoryTitle.setGravity(Gravity.CENTER);
        categoryTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 48)));

        videoQualityList.addView(categoryTitle);

        View divide = new View(context);
        divide.setBackgroundResource(R.drawable.divider_h_white12);
        videoQualityList.addView(divide, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        for (final UrlElement qulity : parsedResultInfo.getUrllist()) {

            final TextView textView = generateQulityListItem(context);
            // The label is looked up in PlayDefine.qualityMap by the lowercased bittype, or by the
            // empty string when bittype is null or empty; bittype "HD" looks up "hd".
            textView.setText(PlayDefine.qualityMap.get(TextUtils
                    .isEmpty(qulity.bittype) ? "" : qulity.bittype
                    .toLowerCase()));

            // The preselect test ignores case, so current "hd" matches bittype "HD"; current must
            // be non-null, and every matching row starts selected.
            if (current.equalsIgnoreCase(qulity.bittype)) {
                textView.setSelected(true);
            }

            videoQualityList.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clears the selected flag on all children, heading and divider included, so
                    // only the tapped row is selected before the listener is told.
                    for (int idx = 0; idx < videoQualityList.getChildCount(); ++idx) {
                        videoQualityList.getChildAt(idx).setSelected(false);
                    }

                    textView.setSelected(true);
                    // The listener gets the UrlElement itself, not its label, and the menu stays
                    // open until dismiss is called.
                    listener.oncick(qulity);

                }
            });
        }

    }

    /**
     * Same slide-in as the quality menu but without a null check, so mediaFiles and current must
     * be non-null when the animation starts.
     */
    public void showVideoSourceList(
            final List<? extends VideoFile> mediaFiles, final String current,
            final @NonNull SourceClickListener listener) {

        container.animate().setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                showMenu(mediaFiles, current, listener);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        }).translationX(0).setInterpolator(new AccelerateDecelerateInterpolator());

    }

    private void showMenu(final List<? extends VideoFile> mediaFiles,
            final String current, final @NonNull SourceClickListener listener) {

        videoQualityList.removeAllViews();

        TextView categoryTitle = new TextView(context);
        categoryTitle.setTextColor(context.getResources().getColor(
                R.color.white54));
        categoryTitle.setSingleLine();
        categoryTitle
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        categoryTitle.setText("视频源");
        categoryTitle.setGravity(Gravity.CENTER);
        categoryTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 48)));

        videoQualityList.addView(categoryTitle);

        View divide = new View(context);
        divide.setBackgroundResource(R.drawable.divider_h_white12);
        videoQualityList.addView(divide, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        for (final VideoFile mediaFile : mediaFiles) {

            final TextView textView = generateQulityListItem(context);
            // A source whose sourceMap entry is non-empty shows that entry; a null or empty entry
            // falls back to the raw source string.
            String realSource = PlayDefine.sourceMap.get(mediaFile
                    .getSource());
            textView.setText(TextUtils.isEmpty(realSource) ? mediaFile
                    .getSource() : realSource);

            // Preselection compares the raw source, not the shown label, with current, ignoring
            // case.
            if (current.equalsIgnoreCase(mediaFile.getSource())) {
                textView.setSelected(true);
            }

            videoQualityList.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (int idx = 0; idx < videoQualityList.getChildCount(); ++idx) {
                        videoQualityList.getChildAt(idx).setSelected(false);
                    }

                    textView.setSelected(true);
                    listener.oncick(mediaFile);

                }
            });
        }
    }

    /**
     * Row text color comes from a color state list, so toggling setSelected changes how a row
     * looks without rebuilding it; rows are 64dp tall, full width and centered.
     */
    private TextView generateQulityListItem(Context ctx) {
        TextView textView = new TextView(ctx);
        textView.setTextColor(ctx.getResources().getColorStateList(
                R.color.selector_quality_item));
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        textView.setGravity(Gravity.CENTER);

        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtil.dip2px(ctx, 64)));

        return textView;
    }

    public static interface QualityClickListener {
        public void oncick(UrlElement urlElement);
    }

    public static interface SourceClickListener {
        public void oncick(VideoFile videoFile);
    }

    /**
     * Acts only while the container is VISIBLE, so calling it on a hidden menu does nothing; a
     * container 300px wide slides to translationX 300.
     */
    public void dismiss() {
        if (container.getVisibility() == View.VISIBLE) {
            container.animate().setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // GONE is set only when the slide-out ends, so the menu stays on screen while
                    // moving and takes no layout space afterward.
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            }).translationX(container.getWidth()).setInterpolator(
                    new AccelerateDecelerateInterpolator());
        }
    }

}
