/*
 * Receives LibDownloaderInterface event codes; for LIB_DOWNLOAD_PERCENT, extra1 carries the
 * percent.
 */
package com.belravex.libs;

public interface OnLibEventListener {
	public void onLibEvent(int what, int extra1, int extra2);
}
