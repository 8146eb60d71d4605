/*
 * Watch-history screen that splits the full history into four sections, each a HistoryPeriodsView:
 * today, the last three days, the last week and earlier. Loading starts at construction and again
 * on each show, unless a loading dialog is still showing. It opens a loading dialog, then runs the shared history callback at once if
 * DanmuManager has history ready, or registers it for later. splitByDate fills the four period
 * lists from historyList, and updateVisibility hides any section whose list is empty. toggleFocus
 * and resetFocusState keep all four sections in the same focus mode.
 */
package com.quadarix.baseView.historyWatchCollect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.DetailActivity;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.play.model.PlayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryWatchView extends RelativeLayout implements AdapterView.OnItemClickListener{

	Context context;
	private LayoutInflater inflater;
	private View rootView;
	
	private GridView gridView;
	
	ScrollView  scrollView;
	
	HistoryPeriodsView todayView,threeDaysView,oneWeekView,earlierView;
	
	private boolean focused;
	
	RelativeLayout noRecordLayout;
	
	ProgressDialog loadingDialog=null;
	
	/**
	 * The full history; splitByDate reads it and rebuilds the four period lists below.
	 */
	ArrayList historyList=new ArrayList();
	
	ArrayList todayList=new ArrayList();
	ArrayList threeDaysList=new ArrayList();
	ArrayList oneWeekList=new ArrayList();
	ArrayList earlierList=new ArrayList();
	
  	HistoryClearListener clearListener;
	
	public HistoryWatchView(Context context)
	{
		super(context);	
		init(context);
	}
	
	public HistoryWatchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public HistoryWatchView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		focused=false;
		inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.history_watch_view_layout, this);
		
		noRecordLayout=(RelativeLayout) rootView.findViewById(R.id.history_watch_view_layout_layout_norecord);
		
		scrollView=(ScrollView)rootView.findViewById(R.id.history_watch_view_scrollview_total);
		
		gridView = (GridView)rootView.findViewById(R.id.history_watch_gridview);
		
		todayView=(HistoryPeriodsView)rootView.findViewById(R.id.history_watch_view_layout_today);
		todayView.setTitle(context.getString(R.string.history_text_today));
		
		threeDaysView=(HistoryPeriodsView)rootView.findViewById(R.id.history_watch_view_layout_withinthreedays);
		threeDaysView.setTitle(context.getString(R.string.history_text_lessthanthreedays));
		
		oneWeekView=(HistoryPeriodsView)rootView.findViewById(R.id.history_watch_view_layout_withinoneweek);
		oneWeekView.setTitle(context.getString(R.string.history_text_lessthanoneweek));
		
		earlierView=(HistoryPeriodsView)rootView.findViewById(R.id.history_watch_view_layout_earlier);
		earlierView.setTitle(context.getString(R.string.history_text_earlier));
		
		todayView.setCallback(dataCallback);
		threeDaysView.setCallback(dataCallback);
		oneWeekView.setCallback(dataCallback);
		earlierView.setCallback(dataCallback);
		
		// Runs during construction, so a loading dialog appears as soon as this view is created.
		// dataCallback is already set, because field initializers run before the constructor body.
		loadData();
	}
	
	private void loadData(){		
		if(this.loadingDialog!=null && this.loadingDialog.isShowing())
			return;
		this.loadingDialog=ProgressDialog.show(context, "", "数据加载中...");
		this.loadingDialog.setCancelable(true);
		// When history is ready, the callback runs synchronously with 0 before this method
		// returns.
		if(DanmuManager.getInstance().isHistoryReady())
			dataCallback.onLoaded(0);
		else
			DanmuManager.getInstance().addHistoryCallback(dataCallback);
	}
	
  	final void updateVisibility(){
  		// An empty section is set to GONE, not INVISIBLE, so it takes no space in the scroll view.
  		if(todayList.size()>0)
  			todayView.setVisibility(View.VISIBLE);
  		else
  			todayView.setVisibility(View.GONE);
  		
  		if(threeDaysList.size()>0)
  			threeDaysView.setVisibility(View.VISIBLE);
  		else
  			threeDaysView.setVisibility(View.GONE);
  		
  		if(oneWeekList.size()>0)
  			oneWeekView.setVisibility(View.VISIBLE);
  		else
  			oneWeekView.setVisibility(View.GONE);
  		
  		if(earlierList.size()>0)
  			earlierView.setVisibility(View.VISIBLE);
  		else
  			earlierView.setVisibility(View.GONE);
  	}
  	
  	final void splitByDate(){
  		
  		int len=historyList.size();
  		Date now=new Date();
  		// yyyy-MM-dd strings are fixed width and zero-padded, so comparing them as text orders
  		// them the same way as the dates.
  		SimpleDateFormat dateCvt=new SimpleDateFormat("yyyy-MM-dd");    		
  		
  		String todayStr=dateCvt.format(now);
  		// There are two cutoffs, two and six days back. The millisecond offsets use int math but
  		// fit, at 518,400,000 at most.
  		String twodaysStr=dateCvt.format(now.getTime()-1000*60*60*24*2);		
  		String sevendaysStr=dateCvt.format(now.getTime()-1000*60*60*24*6);
  		
  		// The lists are cleared first so that a repeated load does not add items twice.
  		todayList.clear();
  		oneWeekList.clear();
  		threeDaysList.clear();
  		earlierList.clear();
  		for(int i=0;i<len;i++){
  			PlayItem item=(PlayItem)historyList.get(i);
  			String playDate=item.date;
  			
  			// item.date must be non-null and in the same format. Today or later goes to today,
  			// yesterday and the day before go to three days, three to six days back go to one
  			// week, and anything older goes to earlier; e.g. an item from four days ago fails the
  			// two-day cutoff and lands in oneWeekList.
  			if(playDate.compareToIgnoreCase(todayStr)>=0)
  				todayList.add(item);
  			else if(playDate.compareToIgnoreCase(twodaysStr)>=0)
  				threeDaysList.add(item);
  			else if(playDate.compareToIgnoreCase(sevendaysStr)>=0)
  				oneWeekList.add(item);
  			else
  				earlierList.add(item);
  		}
  	}
		
	/**
	 * Shared by all four sections through setCallback in init.
	 */
	private DataCallback dataCallback=new HistoryDataCallback(this);
	
	final void resetFocusState(){
		focused=false;
		todayView.setIsFocus(focused);
		threeDaysView.setIsFocus(focused);
		oneWeekView.setIsFocus(focused);
		earlierView.setIsFocus(focused);
	}
	
	/**
	 * Each show opens a fresh loading dialog and returns the scroll view to the top.
	 */
	public void show(){
		setVisibility(View.VISIBLE);
		loadData();
		scrollView.smoothScrollTo(0, 0);
	}
	
	public void toggleFocus(){
		focused=!focused;
		todayView.setIsFocus(focused);
		threeDaysView.setIsFocus(focused);
		oneWeekView.setIsFocus(focused);
		earlierView.setIsFocus(focused);
	}
	
	public int getHistoryItemCount(){
		return historyList==null?0:historyList.size();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(context,DetailActivity.class);
		// The position indexes the whole historyList, not a period list; context must be an
		// Activity for the cast below.
		intent.putExtra("posterSid", ((PlayItem)historyList.get(position)).sid);
		intent.putExtra("posterImgUrl", ((PlayItem)historyList.get(position)).imgUrl);
		context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
  	public void setHistoryWatchInfoClear(HistoryClearListener l){
  		clearListener=l;
  	}
}
