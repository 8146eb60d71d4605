/*
 * Plain holder describing one downloadable library; P2PLibDownloader reads its url and md5.
 */
package com.belravex.libs;

public class LibInformation {
	public int version = 0;
	public String url = null;
	public String vername = null;
	public String md5 = null;
	public int size = 0;
	public int compatible = 0;
}
