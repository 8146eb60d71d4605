/*
 * Shows a watch-history list and a collection list stacked in one layout, with two tab buttons
 * that pick which list is visible and an edit button that toggles delete mode on the visible list.
 * All state lives in currentTab, which is static and so shared by every instance of this activity,
 * and in editMode. onClick changes both, and updateTitleVisibility or exitEditMode then swap the
 * normal title bar for the edit-mode title. Each list view reports a finished clear through its
 * listener, which leaves edit mode. onCreate must load the colours and call initViews before any
 * onClick, because the tab branches use both.
 */
package com.quadarix.activity.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.baseView.historyWatchCollect.CollectionClearListener;
import com.quadarix.baseView.historyWatchCollect.CollectionInfoView;
import com.quadarix.baseView.historyWatchCollect.HistoryClearListener;
import com.quadarix.baseView.historyWatchCollect.HistoryWatchView;
import com.quadarix.common.DisplayUtils;

public class HistoryWatchAndCollectionActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener{

    /**
     * Tab identifiers compared against currentTab; the numbers only need to differ from each
     * other.
     */
    private final static int HISTORYTAB = 1003;
    private final static int COLLECTTAB = 1004;
    private ImageButton backButton;
    private Button historyButton;
    private Button collectionButton;
    private ImageButton editButton;

    private TextView editTitleView;
    private LinearLayout titleLayout;

    CollectionInfoView collectionView;
    HistoryWatchView historyView;
    /**
     * Being static, this value outlives an instance and is seen by the next one, which is why
     * onCreate sets it again.
     */
    private static int currentTab =HISTORYTAB ;

    /**
     * Returns true only when the launch intent carries extra "natifi" with that same text; a
     * missing extra gives null, and "natifi".equals(null) is false, so no exception is thrown.
     */
    private boolean isFromNatifi()
    {
        String url = getIntent().getStringExtra("natifi");
        if ("natifi".equals(url))
        {
            return true;
        }
        return false;
    }
    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout. All
     * four buttons share this activity as listener, and onClick tells them apart by view id.
     */
    private void initViews()
    {
        collectionView = (CollectionInfoView) findViewById(R.id.activity_history_watch_collection_view_collectionview);
        historyView = (HistoryWatchView) findViewById(R.id.activity_history_watch_collection_view_historyview);
        collectionView.setOnCollectInfoClear(collectionClearListener);
        historyView.setHistoryWatchInfoClear(historyClearListener);

        titleLayout = (LinearLayout)findViewById(R.id.activity_history_watch_collection_layout_titlename);
        editButton = (ImageButton)findViewById(R.id.activity_history_watch_collection_img_edit);
        backButton = (ImageButton)findViewById(R.id.activity_history_watch_collection_img_back);
        historyButton = (Button)findViewById(R.id.activity_history_watch_collection_img_history);
        collectionButton = (Button)findViewById(R.id.activity_history_watch_collection_img_collection);

        editTitleView = (TextView)findViewById(R.id.activity_history_watch_collection_text_editmodetitle);

        editButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
    }



    private ProgressDialog progressDialog = null;  //  等待提示框

    /**
     * onClear does nothing; only onClearFinish acts, dropping the page out of edit mode once the
     * history view finishes clearing.
     */
    private HistoryClearListener historyClearListener = new HistoryClearListener()
    {

        @Override
        public void onClear() {
        }

        @Override
        public void onClearFinish()
        {
            exitEditMode();
        }
    };


    /**
     * Same role as historyClearListener, for the collection view.
     */
    private CollectionClearListener collectionClearListener = new CollectionClearListener()
    {
        @Override
        public void onClear() {
        }

        @Override
        public void onClearFinish()
        {
            exitEditMode();
        }
    };


	/**
     * ui state
     */
    private boolean editMode = false;
    
    /**
     * Filled from resources in onCreate before any click is dispatched, including the synthetic
     * click for a natifi launch.
     */
    private int unselectedTitleColor ;
    private int selectedTitleColor ;
    /**
     * Exactly one of the two title bars is visible after this call. In edit mode the text depends
     * on the tab: HISTORYTAB gets the history delete title, and any other value gets the
     * collection one.
     */
    private void updateTitleVisibility()
    {
        if(editMode)
        {
            String editModeText;
            String historyEditModeText = getString(R.string.history_text_deletehistorytitle);

            if(HISTORYTAB == currentTab)
            {
                editModeText = historyEditModeText;
            }
            else
            {
                editModeText = getString(R.string.history_text_deletecollectiontitle);
            }
            
            editTitleView.setText(editModeText);
            
            //显示编辑模式标题栏
            editTitleView.setVisibility(View.VISIBLE);
            
            //隐藏此标题栏
            titleLayout.setVisibility(View.GONE);
        }
        else
        {            
            //显示此标题栏
            titleLayout.setVisibility(View.VISIBLE);
            
            //隐藏此标题栏
            editTitleView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Matches the non-edit branch of updateTitleVisibility and also clears editMode, so the next
     * edit press enters edit mode again. It makes no call into either list view.
     */
    final void exitEditMode()
    {
        //显示此标题栏
        titleLayout.setVisibility(View.VISIBLE);
         
        //隐藏此标题栏
        editTitleView.setVisibility(View.GONE);
        editMode = false;
    }
    @Override
    protected  void onActivityResult(final int requestCode, final int resultCode,
    	final Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch(requestCode)
        {
        	// Request code 1001 brings up the collection list and reloads it with loadData after
        	// show; any other code is ignored.
        	case 1001:
	    	{
                collectionButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.histroycollect_collect_focus));
                collectionButton.setTextColor(selectedTitleColor);
                historyButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.histroycollect_history));
                historyButton.setTextColor(unselectedTitleColor);
                historyView.setVisibility(View.GONE);

                collectionView.setVisibility(View.VISIBLE);
                collectionView.show();
                collectionView.loadData();
                currentTab = COLLECTTAB;
                
	    		break;
	    	}
	    	default:
	    		break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_history_watch_collection_img_back:
                // overridePendingTransition only takes effect when called right after finish, so
                // the two calls must stay in this order.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.activity_history_watch_collection_img_history:
                // The guard makes a tap on the tab that is already active do nothing, so the view
                // is not shown again.
                if(HISTORYTAB != currentTab)
                {
                    collectionButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.histroycollect_collect));
                    collectionButton.setTextColor(unselectedTitleColor);

                    historyButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.histroycollect_history_focus));
                    historyButton.setTextColor(selectedTitleColor);

                    collectionView.setVisibility(View.GONE);

                    historyView.setVisibility(View.VISIBLE);
                    historyView.show();
                    currentTab = HISTORYTAB;
                }
                break;
            case R.id.activity_history_watch_collection_img_collection:
                // Unlike onActivityResult, switching tabs here calls show but not loadData.
                if(COLLECTTAB != currentTab)
                {

                    collectionButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.histroycollect_collect_focus));
                    collectionButton.setTextColor(selectedTitleColor);

                    historyButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.histroycollect_history));
                    historyButton.setTextColor(unselectedTitleColor);

                   historyView.setVisibility(View.GONE);
                    collectionView.setVisibility(View.VISIBLE);
                    collectionView.show();
                    currentTab = COLLECTTAB;
                }
                break;
            case R.id.activity_history_watch_collection_img_edit:
                // Edit mode can only change when the visible list has items, so an empty list
                // never enters it. editMode flips together with the view's own toggle. For
                // example, with 3 history items and editMode false, toggleFocus runs, editMode
                // becomes true, and the history delete title replaces the title bar.
                switch(currentTab)
                {
                    case HISTORYTAB:
                    {
                        if (historyView.getHistoryItemCount() > 0)
                        {
                            historyView.toggleFocus();
                            editMode = !editMode;
                            updateTitleVisibility();
                        }
                        break;
                    }
                    case COLLECTTAB:
                    {
                        if (collectionView.getCollectCount()>0)
                        {
                            collectionView.toggleEditMode();
                            editMode = !editMode ;
                            updateTitleVisibility();
                        }
                        break;
                    }

                    default:
                        break;
                }
            	break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        unselectedTitleColor = getResources().getColor(R.color.view_history_item_unselecttitlecolor);
        selectedTitleColor = getResources().getColor(R.color.view_history_item_selecttitlecolor);

        // The layout is inflated without a parent, and DisplayUtils.adapt resizes it before it is
        // attached.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_history_watch_collection, null);
        DisplayUtils.adapt(view);
        setContentView(view);
        
        initViews();

        // The reset clears any tab left in the static field by an earlier instance. It also makes
        // the natifi click below switch tabs, since currentTab then differs from COLLECTTAB.
        currentTab = HISTORYTAB;
        if(isFromNatifi())
        {
            HistoryWatchAndCollectionActivity.this.onClick(collectionButton);

        }
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume also runs after onCreate, so the history list is shown on first start and again
        // each time the page returns to the front on that tab. The collection list is not
        // refreshed here.
        if (HISTORYTAB==currentTab)
        {
            historyView.show();
        }
    }
}
