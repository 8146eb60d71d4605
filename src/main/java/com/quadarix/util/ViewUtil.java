package com.quadarix.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 搜索盒子页：没有搜到盒子时的样子。 */
public class ViewUtil {
    public static void updateSearchViews(Activity activity, TextView statusText, Button retryButton, ProgressBar progressBar,
                                         Button ipButton, ImageView devicesImage, ImageView tipImage) {
        statusText.setText("没有找到电视盒子");
        progressBar.setVisibility(View.GONE);
        devicesImage.setVisibility(View.GONE);
        tipImage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        ipButton.setVisibility(View.VISIBLE);
    }
}
