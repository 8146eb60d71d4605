/*
 * One titled section of the watch history: a grid of the items from a single time period.
 * setHistoryList swaps the list in both this view and its adapter, and setIsFocus toggles the
 * adapter's focused mode. A click while the section is not focused opens DetailActivity for that
 * item.
 */
package com.quadarix.baseView.historyWatchCollect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.DetailActivity;
import com.quadarix.baseView.historyWatchCollect.adapter.PeriodAdapter;
import com.quadarix.baseView.historyWatchCollect.adapter.PeriodItemListener;
import com.quadarix.manager.DataCallback;
import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;

public class HistoryPeriodsView extends LinearLayout implements AdapterView.OnItemClickListener{
	private Context context;
	
	private PeriodAdapter adapter;
	private TextView titleView;
	private GridView gridView;
	
	private ArrayList historyList=new ArrayList();
  	
  	DataCallback callback;
	/**
	 * Initialized before the constructor body runs, so it is ready when init hands it to the
	 * adapter.
	 */
	private PeriodItemListener itemListener=new HistoryPeriodItemListener(this);
	
	public HistoryPeriodsView(Context context)
	{
		super(context);	
		init(context);
	}

    public HistoryPeriodsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);	
        init(context);
    }
    
    private void init(Context context)
		{
		this.context=context;	
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View rootView = inflater.inflate(R.layout.view_history_period_layout, this);
		
		titleView= (TextView)rootView.findViewById(R.id.view_history_period_layout_text_periodtitle);

		gridView=(GridView)rootView.findViewById(R.id.view_history_period_layout_gridview_poster);
		adapter=new PeriodAdapter(context,historyList,itemListener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks do nothing while the section is focused. The position indexes historyList, which
		// setHistoryList keeps the same as the adapter's list.
		if(!adapter.focused){
  		Intent intent=new Intent(context,DetailActivity.class);
  		intent.putExtra("posterSid", ((PlayItem)historyList.get(position)).sid);
  		intent.putExtra("posterImgUrl", ((PlayItem)historyList.get(position)).imgUrl);
  		// Started without asking for a result; context must be an Activity for the transition cast
  		// below.
  		context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	
	public void setCallback(DataCallback callback){
		this.callback=callback;
	}
	
	public void setHistoryList(ArrayList list){
		// Both references are replaced, so clicks and rows use the same list; notifyDataSetChanged
		// then redraws the grid.
		this.historyList=list;
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	public void setIsFocus(boolean isfocused){
		// The redraw lets the rows pick up the new mode.
		adapter.focused=isfocused;
		adapter.notifyDataSetChanged();
	}
	
	public void setTitle(String ttl){
		if(titleView!=null)
		titleView.setText(ttl);
	}

	ArrayList getHistoryList() {
		return historyList;
	}
}
