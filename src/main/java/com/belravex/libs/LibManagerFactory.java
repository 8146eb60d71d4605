/*
 * Chooses the LibManagerInterface implementation for a library type from PlayerConfigure settings.
 */
package com.belravex.libs;

import android.content.Context;

import com.belravex.player.PlayerConfigure;
import com.belravex.player.core.MediaPlayerType;

public class LibManagerFactory {
	public static final String TAG = "LibManagerFactory";
	
	public static enum LibTypes {
		LIB_CYBERPLAYER,
		LIB_P2P,
	}
	
	/**
	 * LIB_CYBERPLAYER gives the CyberPlayer manager only when softwarePlayerType is
	 * INSTANCE_B_CYBER, and otherwise the ffplay singleton; LIB_P2P gives a new DummyLibManager
	 * when FEATURE_P2P is off; a null lib returns null.
	 */
	public static LibManagerInterface getLibManager(Context context, LibTypes lib) {
		if (lib == LibTypes.LIB_CYBERPLAYER){
			if (PlayerConfigure.softwarePlayerType == MediaPlayerType.INSTANCE_B_CYBER){
				return CyberPlayerLibManager.getInstance(context);
			}else{
				return FfplayLibManager.getInstance(context);
			}
		} else if (lib == LibTypes.LIB_P2P) {
			if (PlayerConfigure.FEATURE_P2P) {
				return P2PLibManager.getInstance(context);
			} else {
				return new DummyLibManager();
			}
		}
		
		return null;
	}
}
