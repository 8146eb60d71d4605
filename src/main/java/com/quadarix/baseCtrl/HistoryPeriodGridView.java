/*
 * Measures its height with an AT_MOST spec of near-unlimited size, so the grid reports the height
 * of all its rows instead of scrolling; the width is measured as given.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HistoryPeriodGridView extends GridView{

    public HistoryPeriodGridView(Context context) {
        super(context);
    }

    public HistoryPeriodGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryPeriodGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // let the grid take its full content height, e.g. inside a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, expandSpec); 
    }
}
