/*
 * Downloads one library archive described by a LibInformation into the download folder, checks its
 * md5, then unzips it into the library folder and reports each stage through OnLibEventListener.
 * startDownload runs the whole job on a new thread and does not start a second one while
 * isDownloading is set. notifyObservers clears that flag on a download error, cancel or success
 * event, and startDownload clears it directly when downloadLib returns false. cancelDownload only
 * sets a flag that the read loop checks before each chunk. Both flags are plain fields shared by
 * the caller's thread and the worker thread.
 */
package com.belravex.libs;

import android.util.Log;

import com.belravex.player.tools.PlayerLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class P2PLibDownloader implements LibDownloaderInterface {
	private final static String TAG = "P2PLibDownloader";
	private LibInformation mLibInformation = null;
	private String absLibDirName = null;
	private String absDownloadDirName = null;
	private String downloadFileName = null;
	private boolean cancelFlag = false;
	private boolean isDownloading = false;
	private OnLibEventListener mOnLibEventListener = null;
	
	P2PLibDownloader(LibInformation info, String absLibDirName, String absDownloadDirName) {
		mLibInformation = info;
		this.absLibDirName = absLibDirName;
		this.absDownloadDirName = absDownloadDirName;
	}
	
	@Override
	public void startDownload() {
		// Reset before the running check, so a call made during an active download also clears a
		// pending cancel.
		cancelFlag = false;
		
		if (isDownloading == false) {
			isDownloading = true;
			new Thread(){
				public void run(){
					// Only a download that passed the md5 check is unzipped; the result of
					// unzipLib is not used here.
					if (true == downloadLib(mLibInformation.url)) {
						unzipLib();
					} else {
						isDownloading = false;
					}
				}
			}.start();
		}
	}

	@Override
	public void cancelDownload() {
		cancelFlag = true;
	}
	
	/**
	 * Events are delivered on the download thread, and the three terminal download codes clear
	 * isDownloading before the listener runs.
	 */
	private void notifyObservers(int what, int extra1, int extra2) {
		if (what == LIB_DOWNLOAD_ERROR 
				|| what == LIB_DOWNLOAD_CANCELED 
				|| what == LIB_DOWNLOAD_SUCCESS ) {
			isDownloading = false;
		}
		
		if (mOnLibEventListener != null)
			mOnLibEventListener.onLibEvent(what, extra1, extra2);
	}
	
	/**
	 * The archive is deleted only after a successful unzip; on any exception it stays in the
	 * download folder and LIB_INSTALL_ERROR is sent.
	 */
	private boolean unzipLib() {
		boolean result = false;
		
		notifyObservers(LIB_INSTALL_START, 0, 0);
		
		try {
			PlayerLog.i(TAG, "UnZiping " + downloadFileName + " to " + absLibDirName);
			LibDownloaderUtils.UnZipFolder(downloadFileName, absLibDirName);
			PlayerLog.i(TAG, "UnZipFolder success");
			
			File sdFile = new File(downloadFileName);
			sdFile.delete();
			
			notifyObservers(LIB_INSTALL_SUCCESS, 0, 0);
			result = true;
		} catch (Exception e) {
			PlayerLog.e(TAG, "UnZipFolder fail" + e.toString());
			notifyObservers(LIB_INSTALL_ERROR, 0, 0);
			result = false;
		}
		
		return result;
	}
	
	private boolean downloadLib(String downloadUrl) {
		Log.d(TAG, "download url is " + downloadUrl);
		
		// The file is saved under the name taken from the URL, replacing any earlier file of that
		// name; if deleting or creating it fails, this returns false without sending any event.
		String fileName = LibDownloaderUtils.getFileNameFromUrl(downloadUrl);
		downloadFileName = absDownloadDirName + "/" + fileName;
		Log.d(TAG, "save name is" + downloadFileName);
		File tmpFile = new File(downloadFileName);
		if (tmpFile.exists()) {
			if (false == tmpFile.delete()) {
				Log.e(TAG, "can not delete previous download");
				return false;
			}
		}
		try {
			tmpFile.createNewFile();
		} catch (IOException e1) {
			Log.e(TAG, "can not create download file");
			e1.printStackTrace();
			return false;
		}
		
		boolean result = false;
		int totalBytes = 0;
		int downBytes = 0;
		InputStream inputStream = null;
		OutputStream outStream = null;
		int percent = 0;
		int shownPercent = 0;
		try {

			URL url = new URL(downloadUrl);
			HttpURLConnection conection = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set, so reads use the connection's default timeout.
			conection.setConnectTimeout(6000);
			inputStream = conection.getInputStream();
			totalBytes = conection.getContentLength();
			// A missing or zero length is only logged, and the download still goes ahead.
			if (totalBytes <= 0) {
				Log.e(TAG, "download file getContentLength 0");
			}

			outStream = new FileOutputStream(tmpFile);
			byte[] buf = new byte[1024];
			int len = 0;
			
			while( !cancelFlag && (len = inputStream.read(buf)) != -1){
			    downBytes += len;
			    // Truncated percent, for example 512000 of 2048000 bytes gives 25; it is sent only
			    // when it rises, and if the length is -1 the ratio is negative, so no progress is
			    // sent.
			    percent = (int) ( (float)downBytes / (float) totalBytes *100.0f);
			    if( percent > shownPercent) {
			    	shownPercent = percent;
			    	notifyObservers(LIB_DOWNLOAD_PERCENT, shownPercent, 0);
			    }
			    
			    outStream.write(buf, 0, len);
			}
			
			inputStream.close();
			outStream.close();
			
			// A cancelled download leaves its partial file on disk and sends CANCELED; otherwise
			// the file must match mLibInformation.md5 to count as a success.
			if (false == cancelFlag) {
				if (LibDownloaderUtils.checkMd5(mLibInformation.md5, downloadFileName) == true) {
					result = true;
					notifyObservers(LIB_DOWNLOAD_SUCCESS, 0, 0);
				} else {
					result = false;
					notifyObservers(LIB_DOWNLOAD_ERROR, 0, 0);
				}
			} else {
				result = false;
				notifyObservers(LIB_DOWNLOAD_CANCELED, 0, 0);
			}

		} catch (Exception e) {
			// Any exception in connecting, reading, writing or checking the file ends up here as
			// LIB_DOWNLOAD_ERROR.
			result = false;
			e.printStackTrace();
			Log.e(TAG, "down load lib error 111");
			notifyObservers(LIB_DOWNLOAD_ERROR, 0, 0);
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	public void setOnLibEventListener(OnLibEventListener listener) {
		mOnLibEventListener = listener;
	}
}
