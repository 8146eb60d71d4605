/*
 * Provides a grid as the refreshable content of the pull-to-refresh base: createRefreshableView
 * hands over an InternalGridView built with this outer view and given the gridview id, and
 * context-menu info is read back from that inner grid.
 */
package com.quadarix.activity.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.quadarix.activity.R;

public class PullToRefreshGridView extends PullToRefreshBase {
   
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    
    protected final GridView createGridView(Context context, AttributeSet attrs) {
        final GridView gv = new InternalGridView(this,context, attrs);
        gv.setId(R.id.gridview);
        return gv;
    }
    

	public PullToRefreshGridView(Context context, int mode) {
		super(context, mode);
	
	}

	public PullToRefreshGridView(Context context) {
		super(context);

	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds as long as getRefreshableView returns the view made by
		// createRefreshableView, which is always an InternalGridView here.
		return ((InternalGridView)getRefreshableView()).getContextMenuInfo();
	}

}
