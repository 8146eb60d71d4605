/*
 * Process-wide mutable player settings; FEATURE_P2P is read once in
 * MoreTvPlayerStore.initPlayerModule, so set it earlier.
 */
package com.belravex.player;

import com.belravex.player.core.MediaPlayerType;

public class PlayerConfigure {
	public static boolean USE_LOCAL_AGENT = true;
	public static long LOCAL_AGENT_BUFFER_SIZE = 512 * 1024;
	public static int HTTPSERVER_PORT_AGENT = 12581;
	public static MediaPlayerType softwarePlayerType = MediaPlayerType.INSTANCE_B_CYBER;
	public static boolean FEATURE_P2P = false;
}
