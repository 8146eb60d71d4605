/*
 * Draws the searching indicator: a fixed background image, a second image spun about its own
 * centre, and a searching label, all filled from resources. Rotation starts as soon as the view is
 * constructed, because applyResources ends by calling startRotation, and it runs until
 * stopRotation clears it; PushAppSearchDevicesView calls these two when its search state changes.
 */
package com.quadarix.baseView.pushApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;

/**
 * 搜索设备动画View
 */
public class SearchDevicesAnimation extends RelativeLayout {

    private ImageView bgImage;
    private ImageView rotateImage;
    private TextView searchingText;

    /**
     * Built lazily by the first startRotation and reused by every later call.
     */
    private Animation rotateAnimation;

    /**
     * 初始化View
     *
     * @param context
     */
    public SearchDevicesAnimation(Context context) {
        super(context);
        initViews();
    }

    public SearchDevicesAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchDevicesAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * 初始化各个控件
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_searchdevicesanimation, this);

        bgImage = (ImageView) this.findViewById(R.id.searchdevicesanimation_image_bg);
        rotateImage = (ImageView) this.findViewById(R.id.searchdevicesanimation_image_rotation);
        searchingText = (TextView) this.findViewById(R.id.searchdevicesanimation_text_ing);

        applyResources();
    }


    /**
     * 应用资源
     */
    private void applyResources() {
        if (bgImage != null) {
            bgImage.setBackgroundResource(R.drawable.searchdevices_animation_bg);
        }
        if (rotateImage != null) {
            rotateImage.setBackgroundResource(R.drawable.searchdevices_animation_rotation);
        }
        if (searchingText != null) {
            searchingText.setText(this.getResources().getString(R.string.searchdevicesanimation_searching));
        }

        startRotation();
    }

    /**
     * 开始旋转
     */
    public void startRotation() {
        if (rotateAnimation == null) {
            // Pivots at half of the image's own width and height and turns from 0 to 360 degrees
            // every 3000 ms at constant speed, repeating without end, so it stops only when
            // cleared.
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(3000);
            rotateImage.startAnimation(rotateAnimation);
        } else {
            // Starting the same animation object again restarts it from 0 degrees.
            rotateImage.startAnimation(rotateAnimation);
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotation() {
        // clearAnimation removes the animation from the image, while the Animation object is kept
        // so that startRotation can reuse it.
        if (rotateImage != null) {
            rotateImage.clearAnimation();
        }
    }
}
