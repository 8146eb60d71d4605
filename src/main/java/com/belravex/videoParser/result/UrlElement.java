package com.belravex.videoParser.result;

import java.util.ArrayList;
import java.util.List;

public class UrlElement {
	public String bittype;
	public int dulnum;
	public int duration;
	public int bitrate;
	public int timeout;
	public int size;
	public boolean isList;
	public boolean isCached;
	public List<DulElement> dullist = new ArrayList<DulElement>();

	public UrlElement() {}

	public void Append2Dullist(DulElement dul) {
		dullist.add(dul);
	}

	public String toString() {
		String fmt = "{\"bittype\": \"%s\", \"dulnum\": %d, \"duration\": %d, \"bitrate\": %d, \"timeout\": %d, \"size\": %d, \"isList\": %b, \"dullist\": %s}";
		return String.format(fmt, bittype, dulnum, duration, bitrate, timeout, size, isList, dullist.toString());
	}
}
