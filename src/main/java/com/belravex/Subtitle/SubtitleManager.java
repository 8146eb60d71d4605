/*
 * Finds subtitles for a remote file identified by its path. It first checks an in-memory list
 * loaded from a local database. If nothing is cached, it starts an asynchronous chain:
 * FileHashUtil hashes the file, ShooterApiQuery searches by that hash, the results become
 * SubtitleInfo entries, and SubtitleDownloader fetches them. The downloaded entries are stored and
 * passed to the QueryResultListener. Each callback stage that fails reports null to that listener
 * instead of continuing. The cache vector srtList is shared between the lookup path and the
 * download callback, which appends finished entries to it.
 */
package com.belravex.Subtitle;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class SubtitleManager {

	private static final String TAG = "SubtitleManager";

	public interface QueryResultListener {
		void onQueryResult(String bcsPath,Vector<SubtitleInfo> infoList);
	}

	/**
	 * Static, so the first instance computes the folder path and every later instance reuses it,
	 * whatever Context it is given.
	 */
	public static String fileDirStr = null;
	private final String folderName = "subtitles";
	private QueryResultListener mQueryResultListener = null;
	private ShooterApiQuery mShooterApiQuery = null;
	private Vector<SubtitleInfo> srtList = new Vector<SubtitleInfo>();
	private SubtitleDownloader mSubtitleDownloader = null;
	private SubtitleDatabase mSubtitleDatabase = null;

	public SubtitleManager(Context contex, QueryResultListener searchResult) {
		mSubtitleDownloader = null;
		mSubtitleDatabase = null;
		prepareSubtitleFolder(contex);
		mSubtitleDatabase = new SubtitleDatabase(contex);
		// Seeds srtList from the database; getCatchedSubtitle scans it and the download callback
		// appends to it.
		srtList = mSubtitleDatabase.getFromDb();
		mSubtitleDownloader = new SubtitleDownloader(new MyDownloadResultListener());
		mQueryResultListener = searchResult;
	}
	
	public void setQueryResultListener(QueryResultListener searchResult){
		mQueryResultListener = searchResult;
	}

	private void prepareSubtitleFolder(Context contex) {
		if(fileDirStr==null){
			fileDirStr = contex.getFilesDir().getAbsolutePath() + "/" + folderName;
			File dir = new File(fileDirStr);
			if (!dir.exists()) {
				// A failed mkdir is only logged, and downloads still target this path.
				if (!dir.mkdir()) {
					Log.e(TAG, "can not make dir " + dir.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * Matches entries whose bcsPath equals the argument, ignoring case. It returns null rather
	 * than an empty vector when nothing matches, because callers test for null.
	 */
	private Vector<SubtitleInfo> getCatchedSubtitle(String hashCode, long fileLen){
		Vector<SubtitleInfo> retList = new Vector<SubtitleInfo>();
		for(int i=0; i<srtList.size(); i++){
			if(srtList.get(i).bcsPath.equalsIgnoreCase(hashCode)){
				retList.add(srtList.get(i));
			}
		}
		if(retList.size()<=0){
			retList = null;
		}
		return retList;
	}
	
	/**
	 * Returns cached matches at once. Otherwise it starts the hash, search and download chain and
	 * returns null, and the result arrives later through the QueryResultListener.
	 */
	public Vector<SubtitleInfo> searchSubtitleForBCS(String bcsToken, String bcsPath, long fileLen){
		Vector<SubtitleInfo> srtList = getCatchedSubtitle(bcsPath, fileLen);
		if(srtList==null){
			FileHashUtil fileHashUtil = new FileHashUtil(new MyOnHashResultListener());
			fileHashUtil.getHashFromBCS(bcsToken, bcsPath, fileLen);
			srtList = null;
		}
		return srtList;
	}

	private class MyDownloadResultListener implements SubtitleDownloader.DownloadResultListener {

		@Override
		public void onDownloadResult(String bcsPath, Vector<SubtitleInfo> infoList) {
			Log.d(TAG, "DownloadResultListener.onDownloadResult finish: "+infoList.size());
			// Every downloaded entry is stored, but only those flagged isReady join the in-memory
			// cache; the listener still receives the full list.
			mSubtitleDatabase.insertList(infoList);
			for (int i = 0; i < infoList.size(); i++) {
				if (infoList.get(i).isReady) {
					srtList.add(infoList.get(i));
				}
			}
			if (mQueryResultListener != null) {
				mQueryResultListener.onQueryResult(bcsPath,infoList);
			}
		}

	}

	private class MyOnHashResultListener implements FileHashUtil.OnHashResultListener {

		@Override
		public void onHashResult(String bcsPath,String fileHash) {
			if (fileHash != null) {
				Log.d(TAG, "FileHashUtil.OnHashResultListener get hash success");
				mShooterApiQuery = new ShooterApiQuery(new MySearchResultListener());
				mShooterApiQuery.querySubTitie(fileHash,bcsPath);
			} else {
				Log.w(TAG, "FileHashUtil.OnHashResultListener get hash fail");
				if (mQueryResultListener != null) {
					mQueryResultListener.onQueryResult(bcsPath,null);
				}
			}
		}

	}

	private class MySearchResultListener implements ShooterApiQuery.SearchResultListener {

		@Override
		public void onSearchResult(String bcsPath,ArrayList<ShooterSubinfo> sublist) {
			if (sublist != null && sublist.size() > 0) {
				Log.d(TAG, "ShooterApiQuery.SearchResultListener get json success");
				Vector<SubtitleInfo> localInfoList = new Vector<SubtitleInfo>(); 
				for (int i = 0; i < sublist.size(); i++) {
					ShooterSubinfo shooterInfo = sublist.get(i);
					SubtitleInfo subinfo = new SubtitleInfo();
					subinfo.index = i;
					subinfo.delay = shooterInfo.getDelay();
					subinfo.ext = shooterInfo.getExt();
					subinfo.description = shooterInfo.getDesctribe();
					subinfo.bcsPath = bcsPath;
					subinfo.bcsFileHash = shooterInfo.getFileHash();
					// For example, hash "ab", index 2 and ext "srt" give <dir>/ab2.srt, so the
					// index keeps several results for one hash apart.
					subinfo.fileName = fileDirStr + "/" + subinfo.bcsFileHash+i+"."+subinfo.ext;
					ArrayList<ShooterSubinfo.FileInfo> files = shooterInfo.getFiles();
					for (int j = 0; j < files.size(); j++) {
						// Takes the first file whose extension matches the result's extension; a
						// result with no match keeps a null URL and is dropped below.
						if (files.get(j).ext.equalsIgnoreCase(shooterInfo.getExt())) {
							subinfo.downloadUrl = files.get(j).link;
							break;
						}
					}
					if (subinfo.downloadUrl != null) {
						localInfoList.add(subinfo);
					}
				}
				// If every result was dropped for lacking a URL, the listener gets null and the
				// downloader is not called.
				if (localInfoList.size() > 0) {
					mSubtitleDownloader.downloadSubtitle(localInfoList, fileDirStr);
				} else if (mQueryResultListener != null) {
					mQueryResultListener.onQueryResult(bcsPath,null);
				}
			} else {
				Log.w(TAG, "ShooterApiQuery.SearchResultListener get json fail");
				if (mQueryResultListener != null) {
					mQueryResultListener.onQueryResult(bcsPath,null);
				}
			}
		}
	}
}
