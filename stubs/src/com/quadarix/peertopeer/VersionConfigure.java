/*
 * Stand-in for the P2P engine's version constants (native P2P library, see Moretvp2p).
 */
package com.quadarix.peertopeer;

public class VersionConfigure {
    public static int getCompatibleVersion() {
        return 1;
    }

    public static String getSDKVersionString() {
        return "1.0.0";
    }

    public static int getSDKVersion() {
        return 100;
    }
}
