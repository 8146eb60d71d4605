/*
 * Keeps one shared manager for the two ffplay native libraries, which are installed in a folder
 * under the app's files directory named from LIB_DIR and the bundle name. The constructor points
 * LibFfplay at that folder, and it deletes both .so files when LibraryManager reports that an
 * update is needed, so isLibExist then returns false until they are installed again.
 * checkUpdateOnline hands the IUpdatableLibrary description to LibraryManager. LibraryManager's
 * upgrade callbacks are passed on as LibDownloaderInterface event codes to the listener given to
 * setOnLibEventListener.
 */
package com.belravex.libs;

import android.content.Context;

import com.middleware.libupdate.IUpdatableLibrary;
import com.middleware.libupdate.LibraryManager;

import java.io.File;
import java.util.ArrayList;

import org.welnorel.ffplay.LibFfplay;

public class FfplayLibManager implements LibManagerInterface
{
	final private static String TAG = "FfplayLibManager";
	private static volatile FfplayLibManager instance = null;
	private static final String SHRPREFS_NAME = "Ffplay";
	private static final String CHECK_URL = "https://upgrade.example/upgrade/player/";
	private OnLibEventListener mOuterOnLibEventListener = null;
	private LibraryManager mLibraryManager;
	private String absLibDirName = "";
	
	/**
	 * Filled once in the constructor, and both getLibNames methods return this same list object,
	 * so every caller shares it.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	
	/**
	 * Describes this library to LibraryManager with the check URL, the tag, the file names and the
	 * versions from FfplayVersionConfigure; setLibFolder ignores the folder it is given.
	 */
	private IUpdatableLibrary mUpdatableLibrary = new IUpdatableLibrary() {

		@Override
		public void setLibFolder(String libFolder) {
			return;
		}

		@Override
		public String getUpdateCheckUrl() {
			return CHECK_URL;
		}

		@Override
		public String getLibraryTag() {
			return SHRPREFS_NAME;
		}

		@Override
		public ArrayList<String> getLibNames() {
			return arrayList;
		}

		@Override
		public String getInitSdkVersionString() {
			return FfplayVersionConfigure.getSdkversionStr();
		}

		@Override
		public int getInitSdkVersionInt() {
			return FfplayVersionConfigure.getSdkversion();
		}

		@Override
		public int getCompatible() {
			return FfplayVersionConfigure.getCompatible();
		}
		
	};
	
	/**
	 * Turns LibraryManager upgrade callbacks into LibDownloaderInterface codes, with the progress
	 * percent as extra1; an event is dropped when no outer listener is set.
	 */
	private LibraryManager.LibraryUpgradeEventListener mLibraryUpgradeEventListener = new LibraryManager.LibraryUpgradeEventListener(){

		@Override
		public void onLibraryUpdateStart() {
			if (mOuterOnLibEventListener != null)
			{
				mOuterOnLibEventListener.onLibEvent(LibDownloaderInterface.LIB_DOWNLOAD_START, 0, 0);
			}
		}

		@Override
		public void onLibraryUpdateProgress(int percent) {
			if (mOuterOnLibEventListener != null)
			{
				mOuterOnLibEventListener.onLibEvent(LibDownloaderInterface.LIB_DOWNLOAD_PERCENT, percent, 0);
			}
		}

		@Override
		public void onLibraryUpdateCancelled() {
			if (mOuterOnLibEventListener != null)
			{
				mOuterOnLibEventListener.onLibEvent(LibDownloaderInterface.LIB_DOWNLOAD_CANCELED, 0, 0);
			}
		}

		@Override
		public void onLibraryUpdateFailed() {
			if (mOuterOnLibEventListener != null)
			{
				mOuterOnLibEventListener.onLibEvent(LibDownloaderInterface.LIB_DOWNLOAD_ERROR, 0, 0);
			}
		}

		@Override
		public void onLibraryUpdateSuccess() {
			// Points the native loader at the folder again before notifying, so the listener only
			// hears of success once LibFfplay knows where the new files are.
			LibFfplay.SetLibFolder(absLibDirName);
			if (mOuterOnLibEventListener != null)
			{
				mOuterOnLibEventListener.onLibEvent(LibDownloaderInterface.LIB_INSTALL_SUCCESS, 0, 0);
			}
		}
		
	};
	
	/**
	 * Lazy double-checked creation locked on the TAG constant; instance is volatile so other
	 * threads see a fully built object, and only the first caller's context is used.
	 */
	public static FfplayLibManager getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (TAG)
			{
				if (instance == null)
				{
					instance = new FfplayLibManager(context);
				}
			}
		}
		return instance;
	}
	
	private FfplayLibManager(Context context)
	{	
		arrayList.add("libffmpeg.so");
		arrayList.add("libffplay.so");
		
		mLibraryManager = LibraryManager.getInstance(context);
		// For example, a files directory of /data/x/files gives /data/x/files/libs_Ffplay.
		absLibDirName = context.getFilesDir().getAbsolutePath() 
				+ "/" + LIB_DIR + "_" + SHRPREFS_NAME;
		LibFfplay.SetLibFolder(absLibDirName);
		
		// Drop stale libraries when a newer version is expected
		if (mLibraryManager.checkLibraryNeedUpdate(mUpdatableLibrary))
		{
			File libFfmpeg = new File(absLibDirName + "/libffmpeg.so");
			File libFfplay = new File(absLibDirName + "/libffplay.so");
			
			if(libFfmpeg.exists())
				libFfmpeg.delete();
			if(libFfplay.exists())
				libFfplay.delete();
		}
	}

	@Override
	public String getBundleName() {
		return SHRPREFS_NAME;
	}
	
	@Override
	public ArrayList<String> getLibNames() {
		return arrayList;
	}

	@Override
	public String getLibVersionString() {
		return "";
	}

	@Override
	public int getLibVersionInt() {
		return 0;
	}

	@Override
	public String getSdkVersionString() {
		return FfplayVersionConfigure.getSdkversionStr();
	}

	@Override
	public int getSdkVersionInt() {
		return FfplayVersionConfigure.getSdkversion();
	}

	/**
	 * Returns true only when every listed name exists as a file in the folder; an empty name list
	 * would give true.
	 */
	@Override
	public boolean isLibExist() {
		ArrayList<String> list = getLibNames();
		File file;
		for (int i = 0; i < list.size(); i++)
		{
			file = new File(absLibDirName + "/" +list.get(i));
			if(!file.exists())
				return false;
		}
		
		return true;
	}

	@Override
	public void setOnLibEventListener(OnLibEventListener mOnLibEventListener) {
		mOuterOnLibEventListener = mOnLibEventListener;
	}

	/**
	 * Set the listener before calling this, because events sent while it is null are dropped.
	 */
	@Override
	public void checkUpdateOnline() {
		mLibraryManager.startUpgradeLibrary(mUpdatableLibrary, mLibraryUpgradeEventListener);
	}

}
