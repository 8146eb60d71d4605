/*
 * Downloads a zipped native library bundle from a URL into a fixed file in the download folder on
 * a background thread, checks it against the MD5 the server sends in a header, and unpacks it into
 * the library folder. startDownload starts the thread, which runs downloadLib and runs unzipLib
 * only if that returns true. Each stage reports integer event codes with two int arguments through
 * notifyObservers. cancelDownload only sets a flag that the copy loop checks before each 1024-byte
 * read.
 */
package com.belravex.libs;

import android.util.Log;

import com.belravex.player.tools.PlayerLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CyberPlayerLibDownloader implements LibDownloaderInterface {
	private static final String TAG = "CyberPlayerLibDownloader";
	private LibInformation mLibInformation = null;
	private String absLibDirName = null;
	private String absDownloadDirName = null;
	private String downloadFileName = null;

	private boolean cancelFlag = false;
	private boolean isDownloading = false;

	private OnLibEventListener mOnLibEventListener = null;

	/**
	 * The zip name is fixed, so every download overwrites the previous one; neither folder is
	 * created here.
	 */
	CyberPlayerLibDownloader(LibInformation libinfo, String libdirname,
			String downloadirname) {

		mLibInformation = libinfo;
		absLibDirName = libdirname;
		absDownloadDirName = downloadirname;
		downloadFileName =  absDownloadDirName + "/" + "cyberplayer.zip";

	}

	@Override
	public void startDownload() {
		// The flag is cleared before the busy check, so calling this while a download runs clears
		// a pending cancel for that download instead of starting a second one.
		cancelFlag = false;
		if (isDownloading == false) {
			new Thread() {
				@Override
				public void run() {
					// Set on the worker thread; it is cleared after both stages, and also earlier
					// by notifyObservers on the error, cancel or success codes.
					isDownloading = true;
					if (downloadLib(mLibInformation.url)) {
						unzipLib();
					}
					isDownloading = false;
				}
			}.start();
		}
	}

	@Override
	public void cancelDownload() {
		cancelFlag = true;
	}

	private boolean downloadLib(String strurl) {
		Log.d(TAG, "download url is " + strurl);
		Log.d(TAG, "save name is" + downloadFileName);
		File savefile = new File(downloadFileName);
		// A zip left by an earlier attempt must be removed; if it cannot be deleted, error code 12
		// is reported and nothing is fetched.
		if (savefile.exists() && !savefile.delete()) {
			Log.e(TAG, "can not delete previous download");
			// download error
			notifyObservers(12, 0, 0);
			return false;
		}
		try {
			savefile.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "can not create download file: " + e.toString());
			notifyObservers(12, 0, 0);
			return false;
		}

		InputStream is = null;
		FileOutputStream fos = null;

		int downloadSize = 0;
		int downloadPercent = 0;
		try {
			URL myURL = new URL(strurl);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			conn.setConnectTimeout(6000);
			is = conn.getInputStream();
			// Overwrites the md5 of the shared LibInformation, the same object the manager later
			// saves to preferences; getHeaderField gives null when the header is absent.
			this.mLibInformation.md5 = conn.getHeaderField("Content-MD5");
			// getContentLength gives -1 when the length is unknown; the download still continues
			// and only a log line is written.
			int max = conn.getContentLength();

			if (max <= 0) {
				Log.e(TAG, "download file getContentLength 0");
			}

			fos = new FileOutputStream(savefile);

			byte[] data = new byte[1024];
			int len;

			while (cancelFlag == false) {
				len = is.read(data);
				if (len == -1) {
					break;
				}
				downloadSize += len;
				// Example: with max 200000, after 2048 bytes prog is 0.01024, so 1 percent is
				// reported; a new event fires only when the whole percent rises.
				float prog = ((float) downloadSize) / max;
				if ((int) (100 * prog) > downloadPercent) {
					downloadPercent = (int) (100 * prog);
					// download progress
					notifyObservers(11, downloadPercent, 0);
				}

				fos.write(data, 0, len);
			}
			// Both streams are closed before the MD5 check, so the whole file is written out
			// before it is read back.
			is.close();
			fos.close();

			// The loop also ends on cancel; the partial zip stays on disk until the next attempt
			// deletes it.
			if (cancelFlag == true) {
				// download canceled
				notifyObservers(13, 0, 0);
				return false;
			}
			// check the MD5 code
			if (LibDownloaderUtils.checkMd5(mLibInformation.md5,
					downloadFileName)) {
				// download success
				notifyObservers(14, 0, 0);
				return true;
			} else {
				notifyObservers(12, 0, 0);
				return false;
			}
		} catch (Exception e) {
			// Any failure while connecting, reading, writing or checking the MD5 ends as error
			// code 12.
			e.printStackTrace();
			Log.e(TAG, "down load lib error 111");
			notifyObservers(12, 0, 0);
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Reports install start, then install success or install error; the zip is deleted only after
	 * a successful unzip.
	 */
	private boolean unzipLib() {
		// install start
		notifyObservers(20, 0, 0);
		try {
			PlayerLog.i(TAG, "UnZiping " + downloadFileName + " to " + this.absLibDirName);
			LibDownloaderUtils.UnZipFolder(downloadFileName,
					absLibDirName);
			PlayerLog.i(TAG, "UnZipFolder success");
			// delete zip file
			File zip = new File(downloadFileName);
			zip.delete();

			// notify LIB_INSTALL_SUCCESS
			notifyObservers(22, 0, 0);
			return true;
		} catch (Exception e) {
			PlayerLog.e(TAG, "UnZipFolder fail" + e.toString());
			// install error
			notifyObservers(21, 0, 0);
			return false;
		}
	}

	/**
	 * Runs on the download thread, so the listener is called on that thread, not the caller's.
	 */
	private void notifyObservers(int type, int arg1, int arg2) {
		// download error, canceled or success ends the download
		if (type == 12 || type == 13
				|| type == 14) {
			isDownloading = false;
		}
		if (mOnLibEventListener != null)
			mOnLibEventListener.onLibEvent(type, arg1, arg2);
	}

	@Override
	public void setOnLibEventListener(OnLibEventListener onLibEventListener) {
		this.mOnLibEventListener = onLibEventListener;
	}

}
