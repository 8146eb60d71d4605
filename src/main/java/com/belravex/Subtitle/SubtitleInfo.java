/*
 * Mutable record for one subtitle candidate: its download URL, local file name, delay, and the
 * source path and hash it belongs to. isReady marks a successful download. The copy constructor
 * copies every field.
 */
package com.belravex.Subtitle;

public class SubtitleInfo {
	
	public boolean isReady = false;
	
	public int index = 0;
	public int delay = 0;
	public String description = null;
	public String downloadUrl = null;
	public String fileName = null;
	public String ext = null;
	public String bcsPath = null;
	public String bcsFileHash = null;

	public SubtitleInfo(){};
	
	public SubtitleInfo(SubtitleInfo from){
		isReady = from.isReady;
		index = from.index;
		delay = from.delay;
		description = from.description;
		downloadUrl = from.downloadUrl;
		fileName = from.fileName;
		ext = from.ext;
		bcsPath = from.bcsPath;
		bcsFileHash = from.bcsFileHash;
	};
}
