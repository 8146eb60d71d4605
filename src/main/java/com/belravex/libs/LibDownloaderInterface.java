/*
 * Declares a cancellable library downloader and the event codes it sends through
 * OnLibEventListener, grouped by stage: 0 to 2 for the configure check, 10 to 14 for download, 20
 * to 22 for install.
 */
package com.belravex.libs;

public interface LibDownloaderInterface {
	final public int LIB_CONFIGURE_CHECK_START = 0;
	final public int LIB_CONFIGURE_CHECK_ERROR= 1;
	final public int LIB_CONFIGURE_CHECK_SUCCESS = 2;
	final public int LIB_DOWNLOAD_START = 10;
	final public int LIB_DOWNLOAD_PERCENT = 11;
	final public int LIB_DOWNLOAD_ERROR = 12;
	final public int LIB_DOWNLOAD_CANCELED = 13;
	final public int LIB_DOWNLOAD_SUCCESS = 14;
	final public int LIB_INSTALL_START = 20;
	final public int LIB_INSTALL_ERROR = 21;
	final public int LIB_INSTALL_SUCCESS = 22;

	public void startDownload();
	public void cancelDownload();
	public void setOnLibEventListener(OnLibEventListener listener);
}
