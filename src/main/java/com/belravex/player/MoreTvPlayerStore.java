/*
 * Static entry point for the player module. It creates MoreTvPlayerImpl instances, holds
 * process-wide settings (the preferred player type and the state receiver), and performs one-time
 * initialization. initPlayerModule reads PlayerConfigure.FEATURE_P2P, so setP2PFeature must be
 * called before it; it then starts the P2P library update check and starts the local HTTP agent on
 * a separate thread.
 */
package com.belravex.player;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.belravex.agent.HttpAgent;
import com.belravex.agent.utils.AgentLog;
import com.belravex.libs.LibManagerFactory;
import com.belravex.player.MoreTvPlayer.PlayerTypes;
import com.belravex.player.core.MediaEventCallback;
import com.belravex.player.core.MoreTvPlayerImpl;
import com.belravex.security.Security;

public class MoreTvPlayerStore {

	/**
	 * Set by the first initPlayerModule call so later calls return at once.
	 */
	private static boolean isPlayerInited = false;
	private static PlayerStateSyncInterface stateSyncReciver = null;
	/**
	 * Defaults to the native player until setNativePlayerPriorityHigher changes it.
	 */
	private static PlayerTypes mHighPriorityPlayer = PlayerTypes.NATIVE_PLAYER;

	public static MoreTvPlayer getPlayer(PlayerTypes type, Context mContext,
			FrameLayout videosurface, MediaEventCallback callback, Rect bounds) {
		return new MoreTvPlayerImpl(type, mContext, videosurface, callback,
				bounds);
	}
	/**
	 * Same as getPlayer with SOHU_ONLY_PLAYER fixed as the type.
	 */
	public static MoreTvPlayer getSohuPlayer(Context mContext,
			FrameLayout videosurface, MediaEventCallback callback, Rect bounds) {
		return new MoreTvPlayerImpl(PlayerTypes.SOHU_ONLY_PLAYER, mContext,
				videosurface, callback, bounds);
	}

	/**
	 * False selects THRID_PARTY_PLAYER as the preferred type.
	 */
	public static void setNativePlayerPriorityHigher(boolean isNative) {
		if (isNative) {
			mHighPriorityPlayer = PlayerTypes.NATIVE_PLAYER;
		} else {
			mHighPriorityPlayer = PlayerTypes.THRID_PARTY_PLAYER;
		}
	}

	public static PlayerTypes getHigherPriorityPlayer() {
		return mHighPriorityPlayer;
	}

	public static void setP2PFeature(boolean enable) {
		// set before init Player
		PlayerConfigure.FEATURE_P2P = enable;
	}

	public static void setPlayerStateReciver(PlayerStateSyncInterface reciver) {
		stateSyncReciver = reciver;
	}

	public static PlayerStateSyncInterface getPlayerStateReciver() {
		return stateSyncReciver;
	}

	public static void initPlayerModule(Context context) {
		if (isPlayerInited)
			return;
		
		// Marked before any work, so a failed step is not retried by a later call.
		isPlayerInited = true;
		if (PlayerConfigure.FEATURE_P2P) {
			// checkUpdateOnline returns quickly and performs the network fetch on its own thread.
			LibManagerFactory.getLibManager(context, LibManagerFactory.LibTypes.LIB_P2P)
					.checkUpdateOnline();
		}
		// The agent is started only when USE_LOCAL_AGENT is set and it is not already open,
		// listening on HTTPSERVER_PORT_AGENT.
		Thread mThreadAgent = new Thread("agent_Thread") {
			public void run() {
				// 启动Agent模块
				if (PlayerConfigure.USE_LOCAL_AGENT) {
					AgentLog.i("agent", "server not start background & use local agent");
					if (!HttpAgent.getInstance().IsOpen()) {
						AgentLog.i("agent", "Agent start");
						HttpAgent.getInstance().Start(
								PlayerConfigure.HTTPSERVER_PORT_AGENT);
					}
				}
			}
		};
		mThreadAgent.start();
	}

	/**
	 * Independent of initPlayerModule; the module is initialized before the user ID is set on it.
	 */
	public static void initSecurity(Context context,String user) {
		Security.GetInstance().InitModule(context, Security.MORETV);
		Security.GetInstance().SetUserID(user);
	}
}
