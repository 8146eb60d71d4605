/*
 * ListView that hands each touch event to the SlipMarkItem under the finger before normal list
 * dispatch. The adapter given to setAdapter must be a MarkListAdapter, which supplies the item for
 * a touched position, and a press on a different row resets the previously active item.
 */
package com.quadarix.activity.newActivity.mark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <p>
 * 改变listview的dispatchTouchEvent方法，优先给当前的子项消费
 * </p>
 */
public class SlipMarkListView extends ListView {

    private SlipMarkItem currentItem;
    
    private MarkListAdapter slipAdapter;
    
    public SlipMarkListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlipMarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipMarkListView(Context context) {
        super(context);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
              // Only the exact ACTION_DOWN value picks a new item; moves, ups and other actions
              // keep the item chosen on the last press.
              int position = pointToPosition((int) ev.getX(), (int) ev.getY());
              if (AdapterView.INVALID_POSITION != position) {
                  SlipMarkItem item = slipAdapter.getSlipItem(position);
                  // Reference comparison: pressing the same row again keeps its state, while a
                  // different row resets the old one first.
                  if(currentItem != null && item != currentItem) {
                	  currentItem.reset();
                  }
                  currentItem = slipAdapter.getSlipItem(position);
              }
              break;
            default:
              break;
        }
        // Every event of the gesture reaches the current item and then the list itself, so both
        // can react to it.
        if(currentItem!=null){
            currentItem.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /* (non-Javadoc)
     * @see android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    /* (non-Javadoc)
     * @see android.widget.AdapterView#setAdapter(android.widget.Adapter)
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not a MarkListAdapter.
        slipAdapter = (MarkListAdapter) adapter;
    }
    
}
