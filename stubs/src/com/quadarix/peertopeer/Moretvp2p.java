/*
 * Stand-in for the P2P streaming engine (native libmoretvp2p with Poco), which cannot load in a JVM and has no
 * reachable network here: it hands the source URL back unchanged as the play URL.
 */
package com.quadarix.peertopeer;

public class Moretvp2p {
    private static final Moretvp2p instance = new Moretvp2p();
    private String playUrl = null;

    public static Moretvp2p getInstance() {
        return instance;
    }

    public static void SetLibFolder(String dir) {
    }

    public void setDataSource(String url, String unionCode, String userInfo) {
        playUrl = url;
    }

    public String getP2pPlayUrl() {
        return playUrl;
    }

    public void stop() {
        playUrl = null;
    }
}
