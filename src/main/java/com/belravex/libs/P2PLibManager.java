/*
 * Manages the downloadable P2P native libraries. The constructor picks a CPU architecture from
 * machine info, creates the libs and downloads folders under the app files directory, and may
 * point Moretvp2p at the libs folder. checkUpdateOnline fetches a JSON description on a background
 * thread, and onLibInformationGet compares its version with the installed one, then either unzips
 * a cached archive whose MD5 matches or starts a P2PLibDownloader. The downloader's events go to
 * LibDownloadEventHandler, which backs up, restores or drops the library files and saves the
 * installed version in SharedPreferences before forwarding each event to the outer listener.
 */
package com.belravex.libs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.peertopeer.Moretvp2p;
import com.quadarix.peertopeer.VersionConfigure;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.MD5Util;
import com.belravex.player.utils.PlayerUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class P2PLibManager implements LibManagerInterface {

	private static final String TAG = "P2PLibManager";
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object.
	 */
	private static volatile P2PLibManager instance = null;
	/**
	 * Preferences file and keys recording the downloaded library's integer version, display name
	 * and compatible level once it is installed.
	 */
	private static String PREFS_NAME = "p2p_setting";
	private static String KEY_VERSION = "key_version";
	private static String KEY_VERSION_STR = "key_version_str";
	private static String KEY_COMPATIBLE = "key_compatible";
	/**
	 * The compatible level is appended to this base to form the query address.
	 */
	private static String checkUrl = "https://upgrade.belravex.cn/upgrade/p2plib/";
	private static String checkHost = "https://upgrade.belravex.cn";

	/**
	 * Read once per instance; its flags decide CpuArch and whether bundled libraries count as
	 * present.
	 */
	PlayerUtil.MachineSpecs spec = PlayerUtil.getMachineInfo();
	private ArrayList<String> libNames = new ArrayList<String>();
	private String absLibDirName = "";
	private String absDownloadDirName = "";
	/**
	 * Stays "unknown" when no architecture flag matched, which makes checkUpdateOnline return
	 * early; otherwise it is the key looked up under "libs" in the server JSON.
	 */
	private String CpuArch = "unknown";

	/**
	 * Set when server information is parsed; once non-null, checkUpdateOnline does nothing, and
	 * the install-success handler reads the version from it.
	 */
	private LibInformation mLibInformation = null;
	private LibDownloaderInterface libDownloader = null;
	private OnLibEventListener mInnerOnLibEventListener = new LibDownloadEventHandler();
	private OnLibEventListener mOuterOnLibEventListener = null;
	private SharedPreferences settings = null;

	private P2PLibManager(Context context) {
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		absLibDirName = context.getFilesDir().getAbsolutePath() + "/"
				+ "libs";
		absDownloadDirName = context.getFilesDir().getAbsolutePath() + "/"
				+ "downloads";

		prepareFolder();

		libNames.add("libmoretvp2p.so");
		libNames.add("libPocoFoundation.so");
		libNames.add("libPocoNet.so");

		// The first matching flag wins. On ArmV7 the downloaded folder is used only when the
		// stored version beats the SDK's: stored 5 against SDK 3 selects it, while stored 0
		// (nothing downloaded yet) keeps the bundled libraries.
		if (spec.hasArmV7) {
			CpuArch = "armeabi-v7a";
			if (getLibVersionInt() > getSdkVersionInt()) {
				PlayerLog.i(TAG,
						"use downloaded lib, version " + getLibVersionInt());
				Moretvp2p.SetLibFolder(absLibDirName);
			}
		} else if (spec.hasArmV6) {
			CpuArch = "armeabi";
			Moretvp2p.SetLibFolder(absLibDirName);
		} else if (spec.hasMips) {
			CpuArch = "mips";
			Moretvp2p.SetLibFolder(absLibDirName);
		} else if (spec.hasX86) {
			CpuArch = "x86";
			Moretvp2p.SetLibFolder(absLibDirName);
		}
	}

	/**
	 * The context is used only by the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static P2PLibManager getInstance(Context context) {
		if (instance == null) {

			synchronized (TAG) {
				if (instance == null) {
					instance = new P2PLibManager(context);
				}
			}
		}
		return instance;
	}

	public String getBundleName() {
		return "p2p";
	}

	public ArrayList<String> getLibNames() {
		return libNames;
	}

	public String getLibVersionString() {
		return settings.getString(KEY_VERSION_STR, "");
	}

	public int getLibVersionInt() {
		return settings.getInt(KEY_VERSION, 0);
	}

	private int getCompatible() {
		return VersionConfigure.getCompatibleVersion();
	}

	public String getSdkVersionString() {
		return VersionConfigure.getSDKVersionString();
	}

	public int getSdkVersionInt() {
		return VersionConfigure.getSDKVersion();
	}

	/**
	 * On ArmV7 this always reports true; on other architectures every name in libNames must exist
	 * in the libs folder.
	 */
	public boolean isLibExist() {
		if (!spec.hasArmV7) {
			ArrayList<String> libs = this.getLibNames();
			for (int i = 0; i < libs.size(); i++) {
				File lib = new File(absLibDirName + "/" + libs.get(i));
				if (!lib.exists()) {
					return false;
				}
			}
			return true;
		} else
			return true;
	}

	public void checkUpdateOnline() {
		if (mLibInformation != null) {
			PlayerLog.i(TAG, "mLibInformation already get");
			return;
		}
		if (CpuArch.equals("unknown")) {
			PlayerLog.e(TAG, "CpuArch unknown");
			return;
		}

		// The request and parsing run on a new thread, so onLibInformationGet and any download it
		// starts also begin off the caller's thread.
		new Thread() {
			public void run() {
				String queryUrl = checkUrl + getCompatible();
				String content = LibDownloaderUtils.getHttpContent(queryUrl);
				PlayerLog.i(TAG, "get library information  " + content);
				try {
					LibInformation info = new LibInformation();
					JSONObject jObject = new JSONObject(content);
					// Only the first array entry is read, taken as the latest build. When "libs"
					// is absent, url, md5 and size keep their defaults, but the version fields are
					// still parsed.
					if (jObject.has("libs")) {
						JSONObject libsObject = jObject.getJSONObject("libs");
						if (libsObject.has(CpuArch)) {
							PlayerLog.i(TAG,
									"query library information for Arch "
											+ CpuArch);
							JSONArray libArray = libsObject.getJSONArray(CpuArch);
							if (libArray.length() > 0) {
								JSONObject latestVersion = libArray.getJSONObject(0);
								info.url = latestVersion.getString("url");
								info.md5 = latestVersion.getString("md5");
								info.size = latestVersion.getInt("size");

								// A size of 0 ends the attempt without recording any information.
								if (info.size == 0)
									return;
							}
						} else {
							PlayerLog.e(TAG,
									"get library information for Arch "
											+ CpuArch + " fail!");
							return;
						}

					}
					// verno is a string in the JSON; a non-numeric value throws and is caught
					// below, leaving mLibInformation null so a later check can retry.
					info.version = Integer.parseInt(jObject.getString("verno"));
					info.vername = jObject.getString("verinfo");
					// A response without "compatible" is treated as level 1.
					if (jObject.has("compatible")) {
						info.compatible = Integer.parseInt(jObject.getString("compatible"));
					} else
						info.compatible = 1;

					PlayerLog.i(TAG, "got version " + info.version + " name "
							+ info.vername + " compatible " + info.compatible);
					onLibInformationGet(info);
				} catch (Exception e) {
					PlayerLog.e(TAG, e.toString());
					PlayerLog.e(TAG, content);
				}
			}
		}.start();
	}

	/**
	 * Stores the information, works out the version in use, and decides whether to install. ArmV7
	 * with SDK 3 and stored 0 gives 3; a non-ArmV7 device with its libraries present uses the
	 * stored version; one without them gives -1, so any remote version starts a download.
	 */
	private void onLibInformationGet(LibInformation info) {
		mLibInformation = info;

		int currentVersion = -1;
		if (spec.hasArmV7) {
			currentVersion = getSdkVersionInt();
		}
		if (isLibExist()) {
			int nativeVersion = -1;
			if (spec.hasArmV7) {
				nativeVersion = getSdkVersionInt();
			}
			currentVersion = getLibVersionInt();
			if (currentVersion <= nativeVersion) {
				currentVersion = nativeVersion;
			}
		}

		// A different compatible level blocks the update even when the remote version is newer.
		if (mLibInformation.compatible != getCompatible()) {
			PlayerLog.e(TAG, "remote compatible " + mLibInformation.compatible
					+ " is not compatible with " + getCompatible());
		} else if (currentVersion >= mLibInformation.version) {
			PlayerLog.e(TAG, "remote version " + mLibInformation.version
					+ " currentVersion " + currentVersion);
		} else {
			String zipName = LibDownloaderUtils.getFileNameFromUrl(mLibInformation.url);
			zipName = absDownloadDirName + "/" + zipName;
			File zipFile = new File(zipName);
			// A leftover archive is reused only if its MD5 matches, ignoring case; a mismatch
			// deletes it and downloads again.
			if (zipFile.exists()) {
				try {
					String fileMd5 = MD5Util.getFileMD5String(zipFile);
					if (mLibInformation.md5.equalsIgnoreCase(fileMd5)) {
						try {
							PlayerLog.i(TAG, "UnZiping " + zipName + " to " + absLibDirName);
							LibDownloaderUtils.UnZipFolder(zipName, absLibDirName);
							PlayerLog.i(TAG, "UnZipFolder success");
							// The archive is deleted and the version saved only after unzipping
							// succeeds, so a failed unzip leaves the old version recorded.
							zipFile.delete();
							settings.edit().putInt(KEY_VERSION, mLibInformation.version)
									.putString(KEY_VERSION_STR, mLibInformation.vername)
									.putInt(KEY_COMPATIBLE, mLibInformation.compatible)
									.commit();
						} catch (Exception e) {
							PlayerLog.e(TAG, "UnZipFolder fail " + e.toString());
						}
					} else {
						zipFile.delete();
						downloadLibrary(info);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else
				downloadLibrary(info);
		}
	}

	/**
	 * A new downloader is made for every download, with its events routed through the inner
	 * handler.
	 */
	private void downloadLibrary(LibInformation info) {
		libDownloader = new P2PLibDownloader(info, absLibDirName,
				absDownloadDirName);
		libDownloader.setOnLibEventListener(mInnerOnLibEventListener);
		libDownloader.startDownload();
	}

	/**
	 * Uses mkdir, so the parent files directory must already exist; returns false at the first
	 * folder that can't be created.
	 */
	private boolean prepareFolder() {
		boolean result = false;
		final File downloadDir = new File(absDownloadDirName);
		if (!downloadDir.exists()) {
			if (!downloadDir.mkdir()) {
				PlayerLog.e(TAG,
						"can not make dir " + downloadDir.getAbsolutePath());
				return result;
			}
		}
		final File libDir = new File(absLibDirName);
		if (!libDir.exists()) {
			if (!libDir.mkdir()) {
				PlayerLog.e(TAG, "can not make dir " + libDir.getAbsolutePath());
				return result;
			}
		}
		result = true;
		return result;
	}

	/**
	 * With restore set, each existing .bak replaces its library; in both cases the .bak path is
	 * deleted afterwards.
	 */
	private void restoreOrDropBackups(boolean restore) {
		ArrayList<String> libs = getLibNames();
		for (int i = 0; i < libs.size(); i++) {
			File lib = new File(absLibDirName + "/" + libs.get(i));
			File bak = new File(lib.toString() + ".bak");
			if (restore && bak.exists()) {
				lib.delete();
				bak.renameTo(lib);
			}
			bak.delete();
		}
	}

	private class LibDownloadEventHandler implements OnLibEventListener {
		public void onLibEvent(int event, int arg1, int arg2) {
			switch (event) {
			case 10:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_START");
				break;
			case 12:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_ERROR");
				break;
			case 13:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_CANCELED");
				break;
			// Existing libraries are renamed to .bak before installation overwrites them, removing
			// any older .bak first, so the install-error case can roll back.
			case 14:
				PlayerLog.i(TAG, "onDownloadEvent LIB_DOWNLOAD_SUCCESS");
				ArrayList<String> libs = getLibNames();
				for (int i = 0; i < libs.size(); i++) {
					File lib = new File(absLibDirName + "/" + libs.get(i));
					File bak = new File(lib.toString() + ".bak");
					bak.delete();
					if (lib.exists()) {
						PlayerLog.i(TAG, "backup " + lib.toString());
						lib.renameTo(bak);
					}
				}
				break;
			case 20:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_START");
				break;
			case 21:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_ERROR");
				restoreOrDropBackups(true);
				break;
			// Backups are dropped, the new version is persisted, and the P2P engine is pointed at
			// the libs folder, which relies on mLibInformation set by onLibInformationGet.
			case 22:
				PlayerLog.i(TAG, "onDownloadEvent LIB_INSTALL_SUCCESS");
				restoreOrDropBackups(false);

				settings.edit().putInt(KEY_VERSION, mLibInformation.version)
						.putString(KEY_VERSION_STR, mLibInformation.vername)
						.putInt(KEY_COMPATIBLE, mLibInformation.compatible)
						.commit();
				Moretvp2p.SetLibFolder(absLibDirName);
				break;
			}
			// Every event, including codes without a case, reaches the outer listener after
			// internal handling.
			if (mOuterOnLibEventListener != null) {
				mOuterOnLibEventListener.onLibEvent(event, arg1, arg2);
			}
		}
	}

	@Override
	public void setOnLibEventListener(OnLibEventListener listener) {
		// Replaces any previous listener; null stops forwarding.
		this.mOuterOnLibEventListener = listener;
	}
}
