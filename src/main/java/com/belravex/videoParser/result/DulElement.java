/*
 * One segment of a URL entry: its address, duration, size, index and container format, which
 * toString writes as a JSON object. The four-argument constructor defaults the format to "ts",
 * while the no-argument one leaves it null.
 */
package com.belravex.videoParser.result;

public class DulElement {
	public String url;          //url
	public int duration;        //duration
	public int size;            //size
	public int index;           //index
	public String format;		//文件格式，ts/mp4/flv/f4v etc.

	public DulElement() {}

	public DulElement(String _url, int _duration, int _size, int _index) {
		url = _url;duration=_duration;size=_size;index=_index;
		format = "ts";
	}

	public DulElement(String _url, int _duration, int _size, int _index, String _format) {
		url = _url;duration=_duration;size=_size;index=_index;
		format = _format;
	}

	public String toString() {
		String fmt = "{\"url\": \"%s\", \"duration\": %d, \"size\": %d, \"index\": %d, \"format\": \"%s\"}";
		String ss = String.format(fmt, url, duration, size, index, format);
		return ss;
	}
}
