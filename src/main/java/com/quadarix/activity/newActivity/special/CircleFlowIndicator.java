/*
 * Draws a row of small circles, one per view reported by the attached ViewFlow or seven when none
 * is attached, plus a highlight circle whose x position tracks the ViewFlow's horizontal scroll.
 * setViewFlow and onScrolled take the ViewFlow's width as one page width, onScrolled turns the
 * scroll offset into highlightOffset, and onDraw scales that to circle spacing. When indicatorMode
 * is positive, each scroll starts or resets an IndicatorTask; the end of an animation hides the
 * view and the next scroll shows it again.
 */
package com.quadarix.activity.newActivity.special;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.quadarix.activity.StyleableAttrs;

public class CircleFlowIndicator extends View implements ViewFlowIndicator,
        Animation.AnimationListener {
    private final Paint backgroundPaint;
    private final Paint highlightPaint;

    private float radius = 4f;
    /**
     * Center-to-center distance between circles, three radii by default, which leaves one radius
     * of empty space between neighbours.
     */
    private float spacing = radius + 2 * radius;
    private float strokeWidth = 0.5f;

    /**
     * Scroll offset within one full cycle of pages, in pixels; onDraw maps it to an x shift using
     * itemWidth.
     */
    private int highlightOffset = 0;
    
    /**
     * Width of one page; while it is zero, onDraw leaves the highlight on the first circle.
     */
    private int itemWidth = 0;

    /**
     * These values match the integer style attributes; any other value falls back to a stroked
     * background and a filled highlight in initPaints.
     */
    private static final int BACKGROUND_STROKE = 0;
    private static final int BACKGROUND_FILL = 1;
    
    private static final int HIGHLIGHT_STROKE = 0;
    private static final int HIGHLIGHT_FILL = 1;
    
    int indicatorMode = 0;
    
    private ViewFlow viewFlow;

    Animation animation;

    public Animation.AnimationListener animationListener = this;

    private boolean animated = false;
    
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attributes are read by index with defaults equal to the field initializers; the spacing
        // default uses the radius just read, so a custom radius keeps three-radius spacing.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.CircleFlowIndicator);

        int activeType = a.getInt(
                6,
                HIGHLIGHT_FILL);
        int activeColor = a.getColor(
                0,
                Color.WHITE);

        int inactiveType = a.getInt(
                5,
                BACKGROUND_STROKE);
        int inactiveColor = a.getColor(
                1,
                0x44FFFFFF);

        radius = a.getDimension(
                2, 4f);
        spacing = a.getDimension(
                7,
                radius + 2 * radius);
        strokeWidth = a.getDimension(
                8,
                0.5f);

        indicatorMode = a.getInt(
                4,
                0);
        animated = a.getBoolean(
                3,
                false);
        a.recycle();
        initPaints(activeColor, inactiveColor, activeType, inactiveType);
    }

    public CircleFlowIndicator(Context context) {
        super(context);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initPaints(Color.WHITE, Color.WHITE, HIGHLIGHT_FILL, BACKGROUND_STROKE);
    }

    private void initPaints(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        switch (inactiveType) {
            case BACKGROUND_FILL:
                backgroundPaint.setStyle(Paint.Style.FILL);
                break;
            case BACKGROUND_STROKE:
            default:
                backgroundPaint.setStyle(Paint.Style.STROKE);
        }

        backgroundPaint.setColor(inactiveColor);

        switch (activeType) {
            case HIGHLIGHT_STROKE:
                highlightPaint.setStyle(Paint.Style.STROKE);
                break;
            case HIGHLIGHT_FILL:
            default:
                highlightPaint.setStyle(Paint.Style.FILL);
        }

        highlightPaint.setColor(activeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background centers sit at leftPadding + radius + i*spacing, e.g. padding 0, radius 4,
        // spacing 12 give x = 4, 16, 28.
        final int count = viewFlow != null ? viewFlow.getViewsCount() : 7;
        final int leftPadding = getPaddingLeft();
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(leftPadding + radius + iLoop* spacing + 0, getPaddingTop() +radius,
                    radius, backgroundPaint);
        }
        float cx = 0;
        // 小白点之间的距离始终是spacing
        if (itemWidth != 0) {
            // Wraps once the offset passes the middle of the last page: with 3 pages of 480,
            // offset 1300 exceeds 1200 and becomes -140, giving cx = 12*-140/480 = -3.5, left of
            // the first circle.
            if(highlightOffset > (count-0.5)*itemWidth){
                highlightOffset = highlightOffset - count*itemWidth;
            }
            
            // Float division because spacing is float; offset 480 with itemWidth 480 and spacing
            // 12 gives cx 12, exactly on the second circle.
            cx = spacing * highlightOffset / itemWidth;
        }
        // The highlight is strokeWidth larger in radius than the background circles.
        canvas.drawCircle(leftPadding + radius + cx + 0, getPaddingTop() +radius, radius
                + strokeWidth, highlightPaint);
    }
    
    /**
     * 计算宽度
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.EXACTLY == specMode) {
            // We were told how big to be
            result = specSize;
        } else{
            final int count = (viewFlow != null) ? viewFlow.getViewsCount() : 7;
            // Gap between circle edges; width is diameters plus count-1 gaps plus padding plus
            // one, e.g. radius 4, spacing 12, 7 circles, no padding: 56 + 24 + 1 = 81.
            float eachSpace = spacing - 2*radius;
            // 数量加padding，因为有可能配置成wrap_parent
            result = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * (radius)  + eachSpace * (count-1) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One circle's diameter plus vertical padding plus one pixel, still capped under
            // AT_MOST.
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1 );
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    public void setFillColor(int fillColor) {
        highlightPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        backgroundPaint.setColor(strokeColor);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        startIndicatorTask();
        viewFlow = view;
        // getWidth is zero until the ViewFlow is laid out; onScrolled reads it again on every
        // scroll.
        itemWidth = viewFlow.getWidth();
        invalidate();
    }

    private IndicatorTask indicatorTask;

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // A scroll makes the indicator visible again after onAnimationEnd hid it.
        setVisibility(View.VISIBLE);
        startIndicatorTask();
        itemWidth = viewFlow.getWidth();
        
        // Skips the modulo while the ViewFlow has no width or no views, since integer modulo by
        // zero throws; the raw offset is kept instead.
        if (viewFlow.getViewsCount()*itemWidth != 0){
            highlightOffset = h % (viewFlow.getViewsCount()*itemWidth);
        }
        else{
            highlightOffset = h;
        }
        
        invalidate();
    }

    private void startIndicatorTask() {
        if (indicatorMode > 0) {
            // A running task is reset instead of starting a second one; a finished or absent one
            // is replaced by a new task.
            if (indicatorTask != null && indicatorTask.running) {
                indicatorTask.reset();
            } else {
                indicatorTask = new IndicatorTask(this);
                indicatorTask.execute();
            }

        }
    }

    @Override
    public void onViewSwitched(View view, int position) {
    }

    public void onAnimationEnd(Animation animation) {
        // Hides the indicator when an animation using this listener ends; animationListener
        // exposes this object for that.
        setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
