/*
 * Lists live channels under a row of category tabs. On creation it starts a background
 * ChannelLoader and registers a channel callback with DanmuManager. populateChannels rebuilds the
 * tab names and the combined channel list: a fixed first tab, then a recent tab when
 * PreferenceStore has recent channels, then one tab per group. selectedIndex and hasRecent then
 * decide how buildPlayParams turns a row position into a global channel index. Screens opened from
 * here receive their parameters through the ActivityRegistry page-param map.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quadarix.activity.newActivity.LiveListActivity;
import com.quadarix.activity.newActivity.PlayControlDialogActivity;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.model.Channel;
import com.quadarix.model.ChannelGroup;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.play.PlayActivity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.LoadingDialog;
import com.quadarix.util.PageParams;
import com.quadarix.util.com.opensource.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

public class ChannelListActivity extends Activity implements OnClickListener {
	/**
	 * Shared statics, overwritten by each new instance in onCreate.
	 */
	public static String boxName;
	public static Activity activityInstance;

    String logTag = "ChannelListActivity";
	private HorizontalGridView categoryGrid;
    ListView channelListView;
	private ImageButton backButton;

	private ArrayList categoryNames = new ArrayList();
    List channelGroups = new ArrayList();
    /**
     * Null during a rebuild, then set to allChannels; buildPlayParams reads rows from it by
     * position.
     */
    ArrayList currentChannels = null;

	ArrayList allChannels = new ArrayList();
    private ArrayList recentChannels = new ArrayList();
    
    /**
     * True only when the recent tab exists, which puts it at index 1 and shifts every group tab
     * right by one.
     */
    boolean hasRecent = false;
    int selectedIndex = 0;
	
	private String pinCode;
	private boolean isMoreTvBox;
	private String action;
	private String locationUrl;
	LoadingDialog loadingDialog;
	
	private void showLoading() {
		// Built on activityInstance, so onCreate must set that field before initViews calls this.
		// The user can cancel the dialog.
		loadingDialog = new LoadingDialog(activityInstance);
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		
		return;
	}

	private void registerChannelListener() {
		DanmuManager.getInstance().addChannelListener(channelListener);
		return;
	}

    final void openLiveProgram(int position) {
        PageParams pageParams = buildPlayParams(position);
        // Stores the params under "liveProgramPage", where the programme guide reads them to play.
        ActivityRegistry.getInstance().putPageParams("liveProgramPage", pageParams);
        Intent intent = new Intent(this, LiveListActivity.class);
        intent.putExtra("channelCode", pageParams.stationCode);
        intent.putExtra("channelName", pageParams.name);
        intent.putExtra("sid", pageParams.stationCode);
        startActivity(intent);
    }

    void openPlayPage(int position) {
        ActivityRegistry.getInstance().putPageParams("playPage", buildPlayParams(position));
        ActivityRegistry.openActivity(this, PlayActivity.class);
    }

	void populateChannels(List groups) {
        // The lists are cleared and refilled in place rather than replaced.
        categoryNames.clear();

        currentChannels = null;
        
		allChannels.clear();
		
		categoryNames.add("全部");

        ArrayList favChannels = PreferenceStore.getInstance().getRecentChannels();
        hasRecent = false;
        if (favChannels.size() > 0) {
            hasRecent = true;
            categoryNames.add("最近观看");
        }
		
		for(int i=0;i <groups.size();i ++) {
			categoryNames.add(((ChannelGroup)groups.get(i)).name);
			allChannels.addAll(((ChannelGroup)groups.get(i)).channels);
		}
		
        currentChannels = allChannels;
		
		// Adapters are created on the first call and only refreshed on later calls.
		if(categoryAdapter == null) {
			categoryAdapter = new CategoryTabAdapter(categoryNames);
			categoryGrid.setAdapter(categoryAdapter);
		} else
            categoryAdapter.refresh();
		
		if(channelAdapter == null) {
			channelAdapter = new ChannelAdapter(this, allChannels, recentChannels, adapterListener);
			channelListView.setAdapter(channelAdapter);
		} else
			channelAdapter.notifyDataSetChanged();

        registerProgramListener();
	}

	private com.quadarix.util.android.support.v7.widget.OnGridItemClickListener categorySelectListener = new CategorySelectHandler(this);

    private AdapterListener adapterListener = new ChannelAdapterListener(this);
	
	DataCallback channelListener = new ChannelDataCallback(this);

    private PageParams buildPlayParams(int position) {
        PageParams pageParams = new PageParams();

        int id;
        Channel channel;

        // On tab 0 rows are in group order, so the row is the index. On the recent tab,
        // DanmuManager looks up the index from the channel's station code.
        if (selectedIndex == 0)
            id = position;
        else if (selectedIndex==1 && hasRecent)
            id = DanmuManager.getInstance().getChannelId(((Channel) currentChannels.get(position)).stationCode);
        else {
            // Example: with hasRecent and selectedIndex 3, groupIdx is 1. For group sizes 10 and 8
            // and row 2 the index is 10 + 2 = 12. Without the recent tab, the same group sits at
            // selectedIndex 2.
            id=0;
            int groupIdx = selectedIndex - 1;
            if (hasRecent)
                groupIdx = selectedIndex - 2;
            // The loop also stops at channelGroups.size(), so a groupIdx past the last group adds
            // every group's size.
            for (int i = 0; i < channelGroups.size() && i < groupIdx; i++)
                id += ((ChannelGroup) channelGroups.get(i)).channels.size();
            id += position;
        }

        channel = (Channel) currentChannels.get(position);

        // Fixed values for every channel opened from this list.
        pageParams.mode = 0;
        pageParams.type = "live";
        pageParams.stationCode = channel.stationCode;
        pageParams.name = channel.name;
        pageParams.index = id;
        return pageParams;
    }

	private void registerProgramListener() {
        DanmuManager.getInstance().addProgramListener(programListener);
	}

    DataCallback programListener = new ProgramDataCallback(this);
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_channel_list);
		
		ActivityRegistry.activities.add(this);

		boxName = getIntent().getStringExtra("boxName");
		pinCode = getIntent().getStringExtra("pinMa");
		action = getIntent().getStringExtra("action");
		locationUrl = getIntent().getStringExtra("moretvBoxLocationUrl");

        // Must be set before initViews, whose showLoading builds the dialog on this field.
        activityInstance = this;

        initViews();
        
        // The channel data is loaded off the UI thread.
        new Thread(new ChannelLoader(this)).start();
	}

	public void initViews() {
		isMoreTvBox = getIntent().getBooleanExtra("isMoreTVBox", false);
		if(isMoreTvBox){
			// Arguments go in this order: activity, box name, action, PIN, location URL.
			new BoxConnectTask().execute(this, boxName,
					action, pinCode, locationUrl);
		}
		
		categoryGrid = (HorizontalGridView) findViewById(R.id.live_chanal_category);
		channelListView = (ListView) findViewById(R.id.channel_list_view);
		
		backButton = (ImageButton) findViewById(R.id.channel_back_index);
		backButton.setOnClickListener(this);

		categoryGrid.setOnItemClickListener(categorySelectListener);
		
		showLoading();
		
		// The channel listener is added after the loading dialog is showing.
		registerChannelListener();
	}

	ChannelAdapter channelAdapter;
	CategoryTabAdapter categoryAdapter;

	@Override
	protected void onResume() {
		super.onResume();

		categoryGrid.setOnItemClickListener(categorySelectListener);
        // When the recent tab was selected, its index is passed back to categorySelectListener on
        // resume; no other tab gets this.
        if (hasRecent && selectedIndex == 1)
            categorySelectListener.onItemClick(null, selectedIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channel_back_index:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.playing_info_btn:
			Intent intent = new Intent(this, PlayControlDialogActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}	
}
