/*
 * Contract for an agent the player starts with a source string and stops, notifies of buffering,
 * and gives media and P2P details.
 */
package com.belravex.player.utils;

import com.belravex.videoParser.result.ParsedResultInfo;

public interface ProxyWapperInterface {
	public String startAgent(String src);
	public void stopAgent();
	public void NotifyPlayBuffering(int percent);
	public void NotifyPlayBufferDone();
	public void setMediaInfo(ParsedResultInfo parsedResultInfo);
	public void setP2PInfo(String httpProxn, String streamID,String sdkKey);
}
