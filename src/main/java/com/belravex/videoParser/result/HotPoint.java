/*
 * A typed, timed marker with a description, filled from the points list of a parse result and
 * printed as a JSON object.
 */
package com.belravex.videoParser.result;

public class HotPoint {
	public String type;     //点类型
	public int time;        //点时间
	public String info;     //点描述

	public HotPoint() {}

	public HotPoint(String _type, int _time, String _info) {
		type = _type;info=_info;time=_time;
	}

	public String toString() {
		String fmt = "{\"type\": \"%s\", \"time\": %d, \"info\": \"%s\"}";
		String ss = String.format(fmt, type, time, info);
		return ss;
	}
}
