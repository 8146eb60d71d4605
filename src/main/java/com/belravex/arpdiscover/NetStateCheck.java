/*
 * Links connectivity changes to the search: Wi-Fi resumes a search that was auto-stopped, and any
 * other state auto-stops a running one.
 */
package com.belravex.arpdiscover;

import android.content.Context;

public class NetStateCheck implements NetStateChangeCallback {
	Context context;
	DevicesDiscoverByArp devDiscover;
	
	NetStateCheck(DevicesDiscoverByArp dev){
		devDiscover = dev;
	}
	
	/**
	 * A manually stopped or never-started (PREPARE) search is left alone, so startSearch must
	 * first be called directly.
	 */
	public void onNetStateChange(int state){
		// 1: wifi network
		if(state == 1){
			if(devDiscover.searchStatus == DevicesDiscoverByArp.AUTO_STOP)
				devDiscover.startSearch();
		}else{
			if(devDiscover.searchStatus == DevicesDiscoverByArp.SEARCH)
				devDiscover.stopSearch(DevicesDiscoverByArp.AUTO_STOP);
		}
	}
}
