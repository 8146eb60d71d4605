/*
 * Draws a progress ring: a full background circle and, over it, a progress arc that runs clockwise
 * from the top. setColors sets the color and stroke width of both paints, and setProgress turns a
 * percentage into degrees and redraws.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RingProgressView extends View {

	private Paint bgPaint=null;
	private Paint progressPaint=null;
	
	private int progress=0;
	private int startAngle=270;
	private int strokeWidth=5;
	
	public RingProgressView(Context context) {
		super(context);
		initPaints();
	}

	public RingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public RingProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints(){
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);

		bgPaint.setStyle(Paint.Style.STROKE);
		
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		
		progressPaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * topColor paints the background ring and downColor the progress arc; Color.parseColor throws
	 * IllegalArgumentException on a string it cannot parse.
	 */
	public void setColors(String topColor,String downColor,int strokeWidth){
		bgPaint.setStrokeWidth(strokeWidth);
		bgPaint.setColor(Color.parseColor(topColor));
		
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(Color.parseColor(downColor));
		this.strokeWidth=strokeWidth;
	}
	
	protected void onDraw(Canvas canvas) {
		// Insetting the oval by the stroke width keeps the stroke inside the view bounds.
		canvas.drawArc(new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth), 0, 360, false, bgPaint);
		if(progress<=90){	
			canvas.drawArc(new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth), 270, progress, false, progressPaint);
		}
		else{
			// Past 90 degrees the arc is drawn in two pieces, first from the top to 360 and then
			// onward from 0; e.g. 50% is 180 degrees, drawn as 90 plus 90.
			canvas.drawArc(new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth), 270, 90, false, progressPaint);			
			canvas.drawArc(new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth), 0,progress-90, false, progressPaint);
		}
				
		super.onDraw(canvas);
	}

	public void setProgress(int progress){
		// This is integer math: 25 becomes 90 degrees and 33 becomes 118.
		this.progress=progress*360/100;
		invalidate();
	}
}
