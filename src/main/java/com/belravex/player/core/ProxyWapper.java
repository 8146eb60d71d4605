/*
 * Picks the URL the player should open. When P2P info has been set, it configures the Moretvp2p
 * singleton and returns that library's play URL. Otherwise it may rewrite the URL through the
 * HttpAgent singleton, using the ext and headers of a ParsedResultInfo set beforehand. The session
 * id and initUrl stored by startAgent are what the buffering notifications later forward to
 * HttpAgent. stopAgent checks the HttpAgent flag first, and stops P2P only when that flag is not
 * set.
 */
package com.belravex.player.core;

import com.quadarix.peertopeer.Moretvp2p;
import com.belravex.agent.HttpAgent;
import com.belravex.agent.utils.AgentLog;
import com.belravex.player.utils.ProxyWapperInterface;
import com.belravex.videoParser.result.ParsedResultInfo;

import java.util.HashMap;

/**
 * HttpAgent处理类
 */

public class ProxyWapper implements ProxyWapperInterface {
	private static final String TAG = "HttpAgentInstance";
	/**
	 * Stays "-1" until startAgent gets a UID for a supported URL; both notify methods pass this id
	 * to HttpAgent.
	 */
	private String playStrSessionId_ = "-1";
	/**
	 * Holds the last URL given to the HttpAgent path, replaced by the generated play URL when
	 * supported. The P2P path leaves it unchanged.
	 */
	private String initUrl = "";
	private ParsedResultInfo mediaInfo = null;
	private P2PInfo mP2PInfo = null;
	private boolean usingHttpAgent = false;
    private boolean usingP2P = false;
    
    /**
     * Carries the three setP2PInfo arguments, which go to setDataSource in url, code, id order.
     */
    class P2PInfo {
    	 String code;
         String id;
         String url;
    }

	public ProxyWapper() {
	}
	
	/**
	 * Clears only the inputs for the next startAgent; the mode flags and session id keep their
	 * values.
	 */
	public void clearInfo() {
		mediaInfo = null;
		mP2PInfo = null;
	}
	
	public void setMediaInfo(ParsedResultInfo mf){
		mediaInfo  = mf;
	}
	
	/**
	 * While this object is non-null, startAgent ignores its url argument and takes the P2P path.
	 */
	public void setP2PInfo(String playUrl, String unionCode, String userInfo){
		mP2PInfo = new P2PInfo();
		mP2PInfo.url = playUrl;
		mP2PInfo.code = unionCode;
		mP2PInfo.id = userInfo;
	}

	public String startAgent(String url) {
		String ret = null;
		// P2P info, when set, takes precedence over the HttpAgent
		if(mP2PInfo != null) {
			Moretvp2p.getInstance().setDataSource(mP2PInfo.url, mP2PInfo.code, mP2PInfo.id);
			usingP2P = true;
			ret = Moretvp2p.getInstance().getP2pPlayUrl();
		} else {
			// Both stay null when mediaInfo is absent, and a null header map is still passed to
			// setRequestHeaders.
			String cur_ext = null;
			HashMap<String, String> header = null;
			initUrl = url;
			if (mediaInfo != null) {
				if(mediaInfo.getCurext() != null){
					cur_ext = mediaInfo.getCurext();
				}
				header = mediaInfo.getHeadMap();
			}
			// An unsupported URL is returned unchanged with no session id, yet the flag below is
			// still set.
			if(HttpAgent.getInstance().isSupportUrl(url)){
				playStrSessionId_ = HttpAgent.getInstance().generateUID(url);
				AgentLog.i(TAG, "headers is " + header);
				HttpAgent.getInstance().setRequestHeaders(header);
				initUrl = HttpAgent.getInstance().generatePlayUrl(playStrSessionId_, url, cur_ext);
			}
			usingHttpAgent = true;
			ret = initUrl;
		}
		return ret;
	}

	/**
	 * Forwards only when initUrl is supported, so nothing is sent for unsupported URLs.
	 */
	public void NotifyPlayBuffering(int bufNum) {
		if(HttpAgent.getInstance().isSupportUrl(initUrl)){
			HttpAgent.getInstance().NotifyPlayBuffering(playStrSessionId_, bufNum);
		}
	}
	
	public void NotifyPlayBufferDone(){
		if(HttpAgent.getInstance().isSupportUrl(initUrl)){
			HttpAgent.getInstance().NotifyPlayBufferDone(playStrSessionId_);
		}
	}

	/**
	 * HttpAgent mode needs only its flag cleared. P2P mode also stops the singleton and drops the
	 * info, so the next startAgent uses HttpAgent unless setP2PInfo is called again.
	 */
	public void stopAgent() {
		if(usingHttpAgent) {
			usingHttpAgent = false;
		} else if(usingP2P) {
			Moretvp2p.getInstance().stop();
			usingP2P = false;
			mP2PInfo = null;
		}
	}



}
