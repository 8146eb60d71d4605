/*
 * A relative layout that holds a fixed width-to-height ratio from the aspectRatio attribute. The
 * default of -1 turns the feature off. onMeasure replaces one incoming spec with an exact size
 * computed from the other, then lets RelativeLayout measure normally.
 */
package com.quadarix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quadarix.activity.R;

public class AspectRatioRelativeLayout extends RelativeLayout {
    private float aspectRatio;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the same styleable as the foreground variant. The array is recycled immediately
        // after the one value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout);
        aspectRatio = a.getFloat(R.styleable.AspectRatioRelativeLayout_aspectRatio, -1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The width wins whenever it is MATCH_PARENT or fixed; for example, width 720 with
            // ratio 2 gives height 360. A WRAP_CONTENT width falls to the height branch. If both
            // sides are WRAP_CONTENT, neither spec changes.
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.width >= 0) {
                int width = getDefaultSize(0, widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                    || layoutParams.height >= 0) {
                // Height-based case: height 400 with ratio 0.75 gives an exact width of 300.
                int height = getDefaultSize(0, heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
