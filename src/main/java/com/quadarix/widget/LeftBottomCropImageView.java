package com.quadarix.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按左下角裁剪的 ImageView：图片等比放大铺满，保留左下角
 */
public class LeftBottomCropImageView extends ImageView {

    public LeftBottomCropImageView(Context context) {
        this(context, null);
    }

    public LeftBottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float scale = Math.max((float) (r - l) / d.getIntrinsicWidth(), (float) (b - t) / d.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, (b - t) - d.getIntrinsicHeight() * scale);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
