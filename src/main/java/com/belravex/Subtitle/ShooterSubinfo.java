/*
 * Holds one subtitle search result: a description, a delay, an extension, a file hash and a list
 * of downloadable files, each an extension with a link. toString leaves out ext and fileHash.
 */
package com.belravex.Subtitle;

import java.util.ArrayList;

class ShooterSubinfo {
	private String desctribe;
	private int delay;	

	/**
	 * Starts empty. addFile appends, setFiles swaps in the caller's list object, and getFiles
	 * returns the live list, so changes made through it show here.
	 */
	private ArrayList<FileInfo> files;
	private String ext = null;
	private String fileHash = null;

	ShooterSubinfo() {
		files = new ArrayList<ShooterSubinfo.FileInfo>();
	}

	/**
	 * Static nested, so instances need no enclosing ShooterSubinfo.
	 */
	static public class FileInfo {
		public String ext;
		public String link;

		FileInfo(String ext, String link) {
			this.ext = ext;
			this.link = link;
		}

		@Override
		public String toString() {
			return "ext: " + ext + " link: " + link;
		}
	}

	public String getDesctribe() {
		return desctribe;
	}

	public void setDesctribe(String desctribe) {
		this.desctribe = desctribe;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public ArrayList<FileInfo> getFiles() {
		return files;
	}
	
	public void addFile(String ext, String link) {
		files.add(new FileInfo(ext, link));
	}

	public void setFiles(ArrayList<FileInfo> files) {
		this.files = files;
	}

	@Override
	public String toString() {
		return "desctribe: " + desctribe + " delay: " + delay + " files: "
				+ files;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getFileHash() {
		return fileHash;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

}
