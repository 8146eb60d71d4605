/*
 * Shows a test layout and tints two seek bars with colour filters so their tracks can be compared.
 * The first keeps its own progress drawable and has only its background layer tinted. The second
 * is first given the player progress drawable, then has its progress layer tinted blue and its
 * background layer tinted with the same red_alpha_colorPrimaryDark colour as the first.
 */
package com.quadarix.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DebugActivity extends AppCompatActivity {

    @Bind(R.id.player_seekbar)
    SeekBar playerSeekbar;
    @Bind(R.id.player_seekbar2)
    SeekBar playerSeekbar2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // Must come after setContentView, because binding looks up both seek bars in the inflated
        // layout.
        ButterKnife.bind(this);

        Drawable progressDrawable = playerSeekbar.getProgressDrawable();
        // Tinting is applied only when the progress drawable is a layer list; any other drawable
        // is left as it is.
        if (progressDrawable instanceof LayerDrawable) {
            Drawable drawable = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.background);
            drawable.setColorFilter(getResources().getColor(R.color.red_alpha_colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }

        playerSeekbar2.setProgressDrawable(getResources().getDrawable(R.drawable.player_progress_md));
        Drawable progressDrawable2 = playerSeekbar2.getProgressDrawable();
        if (progressDrawable2 instanceof LayerDrawable) {
            Drawable background = ((LayerDrawable) progressDrawable2).findDrawableByLayerId(android.R.id.background);
            Drawable drawable = ((LayerDrawable) progressDrawable2).findDrawableByLayerId(android.R.id.progress);
            drawable.setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
            background.setColorFilter(getResources().getColor(R.color.red_alpha_colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }
    }

}
