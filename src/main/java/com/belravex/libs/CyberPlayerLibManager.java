/*
 * Singleton that keeps two native player libraries in the app's private files folder and fetches
 * them online when they are missing. The constructor creates the libs and downloads folders,
 * deletes the installed libraries when the version saved in SharedPreferences differs from the
 * SDK's current version, and marks them ready only if both files exist. checkUpdateOnline starts
 * an asynchronous chain: query the CPU type, then the download URL for that type, then a
 * CyberPlayerLibDownloader whose events return through LibDownloadEventHandler. Each failing step
 * goes through retryDownload, which resumes at the first step still missing.
 */
package com.belravex.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.cyberplayer.utils.VersionManager.CPU_TYPE;
import com.baidu.cyberplayer.utils.VersionManager.RequestCpuTypeAndFeatureCallback;
import com.baidu.cyberplayer.utils.VersionManager.RequestDownloadUrlForCurrentVersionCallback;
import com.belravex.player.tools.PlayerLog;

import java.io.File;
import java.util.ArrayList;

public class CyberPlayerLibManager implements LibManagerInterface {
	private final static String TAG = "CyberPlayerLibManager";

	/**
	 * volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile LibManagerInterface instance = null;

	/**
	 * AK and SK are sent with every VersionManager request and passed to BVideoView.setAKSK.
	 */
	private static String AK = "YOUR_ACCESS_KEY", SK = "YOUR_SECRET_KEY";

	private static String PREFS_NAME = "LibbCyber";
	private static String KEY_VERSION = "lib_version";
	private static String KEY_MD5 = "lib_md5";
	private SharedPreferences settings;

	private ArrayList<String> libNames = new ArrayList<String>();
	private String absLibDirName = "";
	private String absDownloadDirName = "";

	private LibInformation mLibInformation = null;

	private LibDownloaderInterface libDownloader = null;
	private OnLibEventListener mInnerOnLibEventListener = new LibDownloadEventHandler();
	private OnLibEventListener mOuterOnLibEventListener = null;

	private final int MaxRetryCount = 3;
	/**
	 * Counts retries across the whole chain; it returns to 0 only when the limit is reached.
	 */
	private int retryCount = 0;
	private CPU_TYPE cpuType = CPU_TYPE.UNKNOWN;
	private boolean isLibReady = false;

	/**
	 * The Context is not kept; only its SharedPreferences and files folder are used.
	 */
	private CyberPlayerLibManager(Context ctx) {
		settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		absLibDirName = ctx.getFilesDir().getAbsolutePath() + "/" + "libs";
		absDownloadDirName = ctx.getFilesDir().getAbsolutePath() + "/"
				+ "downloads";

		prepareFolder();

		libNames.add("libcyberplayer.so");
		libNames.add("libcyberplayer-core.so");

		String  localVersion = settings.getString(KEY_VERSION, "");
		
		Log.d(TAG, "localVersion lib version" + localVersion);
		Log.d(TAG, "CyberPlayerManager jar version" + VersionManager.getInstance().getCurrentVersion());

		// On a mismatch the old .so files are deleted, so checkLibInFileSystem finds them missing
		// and the libraries are treated as not ready until a new install.
		if (!localVersion.equals(VersionManager.getInstance().getCurrentVersion())) {
			File libcyberplayer = new File(absLibDirName + "/" + "libcyberplayer.so");
			File libcyberplayer_core = new File(absLibDirName + "/" + "libcyberplayer-core.so");
			if (libcyberplayer.exists()) {
				libcyberplayer.delete();
			}
			if (libcyberplayer_core.exists()) {
				libcyberplayer_core.delete();
			}
		}
		  
		checkLibInFileSystem();		

	}

	public static LibManagerInterface getInstance(Context ctx) {
		if (instance == null) {
			// Locks on the TAG string, which is shared by every caller of this class.
			synchronized (TAG) {
				if (instance == null) {
					instance = new CyberPlayerLibManager(ctx);
				}
			}
		}
		return instance;
	}

	@Override
	public String getBundleName() {
		return "CyberPlayer";
	}

	@Override
	public ArrayList<String> getLibNames() {
		return libNames;
	}

	@Override
	public String getLibVersionString() {
		return settings.getString(KEY_VERSION, "");
	}

	@Override
	public int getLibVersionInt() {
		// Non-digits are stripped and "0" is prefixed, so an unset version parses to 0 and "2.3.1"
		// becomes "0231", that is 231; more digits than an int holds make parseInt throw
		// NumberFormatException.
		return Integer.parseInt("0" + settings.getString(KEY_VERSION, "").replaceAll("\\D", ""));
	}
	
	@Override
	public String getSdkVersionString() {
		return VersionManager.getInstance().getCurrentVersion();
	}

	@Override
	public int getSdkVersionInt() {
		return 1;
	}

	@Override
	public boolean isLibExist() {
		return isLibReady;
	}

	@Override
	public void checkUpdateOnline() {
		if (isLibExist()) {
			PlayerLog.i(TAG, "libs already get");
			return ;
		}
		// A non-null mLibInformation means a URL was already obtained, so no new request is
		// started.
		if (mLibInformation == null)
			VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(10000, AK, SK,
					getCpuCallback);
	}

	/**
	 * Code 0 takes the reported type; codes 1 and 2 reset it to UNKNOWN, and any other code keeps
	 * the previous value. A known type moves on to the URL request, otherwise a retry runs.
	 */
	private RequestCpuTypeAndFeatureCallback getCpuCallback = new RequestCpuTypeAndFeatureCallback() {

		@Override
		public void onComplete(CPU_TYPE type, int code) {
			if (code == 0) {
				cpuType = type;
			} else if (code == 2)
			{
				cpuType = CPU_TYPE.UNKNOWN;
			} else if (code == 1) {
				cpuType = CPU_TYPE.UNKNOWN;
			}

			if (cpuType != CPU_TYPE.UNKNOWN) {
				VersionManager.getInstance().getDownloadUrlForCurrentVersion(10000,
						cpuType, AK, SK,
						getUrlCallback);
			} else {
				retryDownload();
			}
		}

	};

	/**
	 * The SDK's current version is stored as vername; this is the value saved on install and
	 * compared in the constructor.
	 */
	private RequestDownloadUrlForCurrentVersionCallback getUrlCallback = new RequestDownloadUrlForCurrentVersionCallback() {

		@Override
		public void onComplete(String url, int code) {
			if (code == 0) {
				mLibInformation = new LibInformation();
				mLibInformation.url = url;
				mLibInformation.vername = VersionManager.getInstance()
						.getCurrentVersion();
				downloadLibrary(mLibInformation);
			} else {
				PlayerLog
						.e(TAG, "RequestDownloadUrlForCurrentVersionCallback fail");
				mLibInformation = null;
				retryDownload();
			}
		}
	};

	/**
	 * Resumes at the first missing step: an unknown CPU type asks for it again, a missing URL asks
	 * for the URL, otherwise the same LibInformation is downloaded again. After MaxRetryCount
	 * retries the counter and URL are cleared, so a later checkUpdateOnline starts from the CPU
	 * query.
	 */
	private void retryDownload() {
		if (retryCount < MaxRetryCount) {
			retryCount++;

			PlayerLog.i(TAG, "retryDownload " + retryCount);

			if (cpuType == CPU_TYPE.UNKNOWN) {
				VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(10000,
						AK, SK, getCpuCallback);
			} else {
				if (mLibInformation == null) {
					VersionManager.getInstance()
							.getDownloadUrlForCurrentVersion(10000, cpuType, AK, SK, getUrlCallback);
				} else {
					if (mLibInformation != null) {
						downloadLibrary(mLibInformation);
					}
				}
			}
		} else {
			retryCount = 0;
			mLibInformation = null;
		}
	}

	/**
	 * Each attempt builds a new downloader; the previous reference is replaced, not cancelled.
	 */
	private void downloadLibrary(LibInformation libInformation) {
		libDownloader = new CyberPlayerLibDownloader(libInformation,
				absLibDirName, absDownloadDirName);
		libDownloader.setOnLibEventListener(mInnerOnLibEventListener);
		libDownloader.startDownload();
	}

	/**
	 * mkdir creates one level only; both folders sit directly in the app files folder.
	 */
	private boolean prepareFolder() {
		File downloadDir = new File(absDownloadDirName);
		if (!downloadDir.exists() && !downloadDir.mkdir()) {
			PlayerLog.e(TAG, "can not make dir " + downloadDir.getAbsolutePath());
			return false;
		}
		File libDir = new File(absLibDirName);
		if (!libDir.exists() && !libDir.mkdir()) {
			PlayerLog.e(TAG, "can not make dir " + libDir.getAbsolutePath());
			return false;
		}

		return true;
	}

	/**
	 * Stops at the first missing file; only when all are present is BVideoView pointed at the
	 * folder.
	 */
	private void checkLibInFileSystem() {
		ArrayList<String> libNames = getLibNames();
		for (int index = 0; index < libNames.size(); index++) {
			File file = new File(absLibDirName + "/" + libNames.get(index));
			if (!file.exists()) {
				isLibReady = false;
				return;
			}
		}
		isLibReady = true;
		BVideoView.setNativeLibsDirectory(absLibDirName);
		BVideoView.setAKSK(AK , SK);
	}

	/**
	 * Runs on the downloader's thread, handling each event before passing it to the outer
	 * listener.
	 */
	private class LibDownloadEventHandler implements OnLibEventListener {
		@Override
		public void onLibEvent(int type, int arg1, int arg2) {
			switch (type) {
			case 10:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_START");
				break;
			case 12:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_ERROR");
				// 下载失败后几次重试
				retryDownload();
				break;
			case 14:
			{
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_SUCCESS");
				// Success is reported after the MD5 check and before unzipLib runs, so the old
				// libraries are removed before the archive is extracted into the folder.
				ArrayList<String> libNames = getLibNames();
				for (int index = 0; index < libNames.size(); index++) {
					File file = new File(absLibDirName + "/"
							+ libNames.get(index));
					if (file.exists()) {
						PlayerLog.i(TAG, "delete " + file.toString());
						file.delete();
					}
				}
			}
				break;
			case 13:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_CANCELED");
				break;
			case 22:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_SUCCESS");
				// vername comes from getUrlCallback and md5 from the downloader's header read;
				// commit writes synchronously.
				settings.edit().putString(KEY_VERSION,
						mLibInformation.vername)
						.putString(KEY_MD5, mLibInformation.md5).commit();
				isLibReady = true;
				BVideoView.setNativeLibsDirectory(absLibDirName);
				BVideoView.setAKSK(AK , SK);
				break;
			case 20:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_START");
				break;
			case 21:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_ERROR");
				// 安装失败后几次重试
				retryDownload();
				break;
			default:
				break;
			}

			// Every event, including progress code 11 which has no case, reaches the outer
			// listener after internal handling.
			if (mOuterOnLibEventListener != null)
				mOuterOnLibEventListener.onLibEvent(type, arg1, arg2);
		}
	}

	@Override
	public void setOnLibEventListener(OnLibEventListener onLibEventListener) {
		mOuterOnLibEventListener = onLibEventListener;
	}
}
