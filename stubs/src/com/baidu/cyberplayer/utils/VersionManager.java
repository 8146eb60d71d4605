/*
 * Stand-in for the Baidu CyberPlayer SDK's VersionManager, which asks Baidu's cloud for the CPU type and the
 * native library's download address. No cloud is reachable here: every request completes with failure (code 1).
 */
package com.baidu.cyberplayer.utils;

public class VersionManager {
    public enum CPU_TYPE { UNKNOWN, ARMV5_NORMAL, ARMV6_NORMAL, ARMV6_VFP, ARMV7_VFP, ARMV7_NEON, X86_NORMAL, MIPS_NORMAL }

    public interface RequestCpuTypeAndFeatureCallback { void onComplete(CPU_TYPE type, int code); }

    public interface RequestDownloadUrlForCurrentVersionCallback { void onComplete(String url, int code); }

    private static final VersionManager instance = new VersionManager();

    public static VersionManager getInstance() {
        return instance;
    }

    public String getCurrentVersion() {
        return "1.0.0";
    }

    public void getCurrentSystemCpuTypeAndFeature(int timeout, String ak, String sk, RequestCpuTypeAndFeatureCallback cb) {
        cb.onComplete(CPU_TYPE.UNKNOWN, 1);
    }

    public void getDownloadUrlForCurrentVersion(int timeout, CPU_TYPE type, String ak, String sk,
            RequestDownloadUrlForCurrentVersionCallback cb) {
        cb.onComplete(null, 1);
    }
}
