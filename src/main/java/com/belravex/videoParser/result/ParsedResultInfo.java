/*
 * Holds one parse result and turns the JSON text from the Lua scripts into fields: page data,
 * request headers, hot points and per-quality URL elements. DeSerialize fills the object, keeping
 * one element per quality tag (ST, SD, HD, XD) in a private slot and then listing the filled slots
 * in urlList. The getters and cache queries read those slots and that list. addUrlByBittype builds
 * the same structures by hand for pages that skip parsing, and toString writes the fields back as
 * a one-element JSON array.
 */
package com.belravex.videoParser.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsedResultInfo {
	private static final String TAG = "ParsedResultInfo";
	
	public String page;
	public String curext;
	public HashMap<String, String> HEAD = null;				//数据请求头
	public int duration;				//总时长
	public ArrayList<HotPoint> points = null;
	public ArrayList<UrlElement> urlList = null;
	public int isP2P = 0;
	public int isMoguv = 0;
	public boolean isParsedInfo = false;
	public boolean isSohuParam = false;
	/**
	 * One slot per quality tag. Lookups by tag read these slots, while urlList is the ordered list
	 * returned by getUrllist.
	 */
	private UrlElement ST_UrlStruct = null;
	private UrlElement SD_UrlStruct = null;
	private UrlElement HD_UrlStruct = null;
	private UrlElement XD_UrlStruct = null;
	public int http_agent;
	public int useTencentSDK = 0;		//是否使用腾讯SDK播放
	public String[] qq_brlist;
	public String qq_vid;
	public String sohuParam;		
	
	public ParsedResultInfo() {
		HEAD = new HashMap<String, String>();
		points = new ArrayList<HotPoint>();
		urlList = new ArrayList<UrlElement>();
	}
	
	/**
	 * When isSohuParam is set beforehand, the input is kept as raw text and nothing is parsed.
	 * Otherwise the input must be a JSON array, and only its first object is read. A JSONException
	 * is printed and swallowed, so the caller gets this object with whatever fields were set
	 * before the error, and isParsedInfo stays false.
	 */
	public ParsedResultInfo DeSerialize(String jstr) {
		
		try {
			if (isSohuParam) {
				sohuParam = jstr;
			}
			else {
				JSONArray jsonBase = new JSONArray(jstr);
				JSONObject jObject = jsonBase.getJSONObject(0);
				if (jObject.has("page") == true) this.page = jObject.getString("page");
				if (jObject.has("curext") == true) this.curext = jObject.getString("curext");
				if (jObject.has("isP2P") == true) this.isP2P = jObject.getInt("isP2P");
				if (jObject.has("http_agent") == true) this.http_agent = jObject.getInt("http_agent");
				if (jObject.has("moguv") == true) this.isMoguv = jObject.getInt("moguv");
				// A useTencentSDK key switches to the Tencent path. qq_vid and qq_brlist must then
				// be present, while duration, HEAD, points and urllist are skipped and
				// isParsedInfo stays false.
				if (jObject.has("useTencentSDK") == true) {
					this.setUseTencentSDK(jObject.getInt("useTencentSDK"));
					this.qq_vid = jObject.getString("qq_vid");
					JSONArray list = jObject.getJSONArray("qq_brlist");
					qq_brlist = new String[list.length()];
					for (int k=0; k<list.length(); k++) {
						qq_brlist[k] = list.getString(k);
					}
				}
				else {
					if (jObject.has("duration") == true) this.duration = jObject.getInt("duration");
					
					if (jObject.has("HEAD") == true) {
						JSONObject headObject = jObject.getJSONObject("HEAD");
						Iterator<String> it = headObject.keys(); 
						while(it.hasNext()){//遍历HEAD json对象
							String key = it.next();
							String value = headObject.getString(key);
							this.HEAD.put(key, value);
						}
					}
	
					if (jObject.has("points") == true) {
						JSONArray pointlist = jObject.getJSONArray("points");
						for (int i=0; i<pointlist.length(); i++) {
							JSONObject pointObject = pointlist.getJSONObject(i);
							HotPoint point = new HotPoint();
							if (pointObject.has("type") == true) point.type = pointObject.getString("type");
							if (pointObject.has("time") == true) point.time = pointObject.getInt("time");
							if (pointObject.has("info") == true) point.info = pointObject.getString("info");
							this.points.add(point);
						}
					}
	
					if (jObject.has("urllist") == true) {
						JSONArray urllistItem = jObject.getJSONArray("urllist");
						for (int i=0; i<urllistItem.length(); i++) {
							UrlElement us = new UrlElement();
							JSONObject dulItem = urllistItem.getJSONObject(i);
							if (dulItem.has("dulnum") == true) us.dulnum = dulItem.getInt("dulnum");
							if (dulItem.has("bittype") == true) us.bittype = dulItem.getString("bittype");
							if (dulItem.has("duration") == true) us.duration = dulItem.getInt("duration");
							if (dulItem.has("bitrate") == true) us.bitrate = dulItem.getInt("bitrate");
							if (dulItem.has("timeout") == true) us.timeout = dulItem.getInt("timeout");
							if (dulItem.has("size") == true) us.size = dulItem.getInt("size");
							if (dulItem.has("isList") == true) us.isList = dulItem.getBoolean("isList");
							if (dulItem.has("dullist") == true) {
								JSONArray dullistItem = dulItem.getJSONArray("dullist");
								for (int j=0; j<dullistItem.length(); j++) {
									DulElement seg = new DulElement();
									JSONObject segItem = dullistItem.getJSONObject(j);
									if (segItem.has("duration") == true) seg.duration = segItem.getInt("duration");
									if (segItem.has("index") == true) seg.index = segItem.getInt("index");
									if (segItem.has("url") == true) {
										seg.url = segItem.getString("url");
										if (seg.url.startsWith("cache://")) {
											us.isCached = true;
										}
									}
									if (segItem.has("size") == true) seg.size = segItem.getInt("size");
									us.Append2Dullist(seg);
								}
							}
							// Elements are merged into the slots first, so for a repeated tag only
							// one survives. urlList is then built in the fixed order ST, SD, HD,
							// XD, whatever the input order.
							this.saveUrlStruct(us);
						}
						if (ST_UrlStruct != null) {
							this.urlList.add(ST_UrlStruct);
						}
						if (SD_UrlStruct != null) {
							this.urlList.add(SD_UrlStruct);
						}
						if (HD_UrlStruct != null) {
							this.urlList.add(HD_UrlStruct);
						}
						if (XD_UrlStruct != null) {
							this.urlList.add(XD_UrlStruct);
						}
					}
					this.isParsedInfo = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return this;
	}
	
	public String toString() {
		String fmt = "[{\"curext\": \"%s\", \"http_agent\": %d, \"duration\": %d, \"page\": \"%s\", \"HEAD\": {%s}, \"points\": [%s], \"urllist\": [%s]}]";
		
		// Each header becomes "key":"value" followed by ", ", and the final separator is trimmed,
		// e.g. one header a=b gives "a":"b". An empty map leaves an empty string.
		String HEAD_str = "";
		for (Map.Entry<String, String> entry : HEAD.entrySet()) {
			String tmp = String.format("\"%s\":\"%s\", ", entry.getKey(), entry.getValue());
			HEAD_str += tmp;
		}
		if (HEAD_str.length() > 2) {
			HEAD_str = HEAD_str.substring(0, HEAD_str.length() - 2);
		}
		
		String points_str = "";
		if (points!=null && points.size()>0) {
			points_str += points.get(0).toString();
			for(int i=1; i<points.size(); i++) {
				points_str += "," + points.get(i).toString();
			}
		}
		
		String urlList_str = "";
		if (urlList!=null && urlList.size()>0) {
			urlList_str += urlList.get(0).toString();
			for (int i=1; i<urlList.size(); i++) {
				urlList_str += "," + urlList.get(i).toString();
			}
		}

		// isP2P, moguv and the Tencent and Sohu fields are not written, so the output carries only
		// the keys in fmt.
		String ss = String.format(fmt, curext, http_agent,duration, page, HEAD_str, points_str, urlList_str);
		
		return ss;
	}
	
	public ArrayList<HotPoint> getPointlist() {
		return this.points;
	}
	
	public String getPageUrl() {
		return this.page;
	}
	
	public HashMap<String, String> getHeadMap() {
		return this.HEAD;
	}
	
	public String getCurext() {
		return this.curext;
	}
	
	public boolean getUseHttpAgent() {
		// Any positive value means the agent is used; zero or a negative value means it is not.
		if(this.http_agent > 0) {
			return true;
		}
		return false;
	}
	
	public int getUseTencentSDK() {
		return this.useTencentSDK;
	}
	
	public void setUseTencentSDK(int use) {
		this.useTencentSDK = use;
	}
	
	public String[] getQq_brlist() {
		return this.qq_brlist;
	}
	
	public void setQq_brlist(String[] list) {
		this.qq_brlist = list;
	}
	
	public ArrayList<UrlElement> getUrllist() {
		return this.urlList;
	}
	
	/**
	 * Unknown tags return null, and bittype must be non-null. For "ST" the later if/else chain
	 * matches nothing, so the ST slot remains the result.
	 */
	public UrlElement getUrllistByBittype(String bittype) {
		UrlElement us = null;
		if(bittype.equals("ST")) {
			if (this.ST_UrlStruct != null) {
				us = this.ST_UrlStruct;
			}
		}
		
		if (bittype.equals("SD")) {
			if (this.SD_UrlStruct != null) {
				us = this.SD_UrlStruct;
			}
		}
		else if (bittype.equals("HD")) {
			if (this.HD_UrlStruct != null) {
				us = this.HD_UrlStruct;
			}
		}
		else if (bittype.equals("XD")){
			if (this.XD_UrlStruct != null) {
				us = this.XD_UrlStruct;
			}			
		}
		return us;
	}
	
	/**
	 * Empty slots and unknown tags report false.
	 */
	public boolean getCacheStatusByBittype(String bittype) {
		boolean ret = false;
		if(bittype.equals("ST")) {
			if (null != ST_UrlStruct) {
				ret = ST_UrlStruct.isCached;
			}
		}
		else if (bittype.equals("SD")) {
			if (null != SD_UrlStruct) {
				ret = SD_UrlStruct.isCached;
			}
		}
		else if (bittype.equals("HD")) {
			if (null != HD_UrlStruct) {
				ret = HD_UrlStruct.isCached;
			}
		}
		else if (bittype.equals("XD")) {
			if (null != XD_UrlStruct) {
				ret = XD_UrlStruct.isCached;
			}
		}
		
		return ret;
	}
	
	/**
	 * The map always holds the four tags, each with the result of getCacheStatusByBittype.
	 */
	public Map<String, Boolean> getCacheList() {
		Map<String, Boolean> cacheList = null;
		
		try {
			cacheList = new HashMap<String, Boolean>();
			cacheList.put("ST", getCacheStatusByBittype("ST"));
			cacheList.put("SD", getCacheStatusByBittype("SD"));
			cacheList.put("HD", getCacheStatusByBittype("HD"));
			cacheList.put("XD", getCacheStatusByBittype("XD"));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return cacheList;
	}
	
	/**
	 * Builds a single-segment element. The slot is replaced only for the four known tags, but the
	 * element is appended to urlList in every case, so repeated calls with the same tag leave the
	 * older elements in the list. curext is forced to "flv".
	 */
	public void addUrlByBittype(String bittype, String vurl) {
		UrlElement us = new UrlElement();
		DulElement dul = new DulElement();
		dul.url = vurl;
		
		us.bittype = bittype;
		us.Append2Dullist(dul);
		if (bittype.equals("ST")) {
			this.ST_UrlStruct = us;
		}
		else if (bittype.equals("SD")) {
			this.SD_UrlStruct = us;
		}
		else if (bittype.equals("HD")) {
			this.HD_UrlStruct = us;
		}
		else if (bittype.equals("XD")) {
			this.XD_UrlStruct = us;
		}
		this.urlList.add(us);
		this.curext = "flv";
	}
	
	/**
	 * True only when none of the four slots is cached; empty slots count as not cached. For
	 * example, a cached SD element makes the result false whatever the other tags hold.
	 */
	public boolean isAllParsed() {
		boolean parsed = true;
		
		if (parsed && !this.getCacheStatusByBittype("ST")) {
			parsed = true;
		} else {
			parsed = false;
		}
		if (parsed && !this.getCacheStatusByBittype("SD")) {
			parsed = true;
		} else {
			parsed = false;
		}
		if (parsed && !this.getCacheStatusByBittype("HD")) {
			parsed = true;
		} else {
			parsed = false;
		}
		if (parsed && !this.getCacheStatusByBittype("XD")) {
			parsed = true;
		} else {
			parsed = false;
		}
		
		return parsed;
	}
	
	/**
	 * 设置pageUrl
	 * @param page
	 */
	public void setPageUrl(String page) {
		this.page = page;
	}
	
	/**
	 * Keeps the higher-bitrate element for each tag, and on equal bitrates the first one stays
	 * because the comparison is strict. For example, SD at 800 followed by SD at 1200 leaves the
	 * 1200 element. Tags other than ST, SD, HD and XD are dropped.
	 */
	private void saveUrlStruct(UrlElement us) {
		if (us.bittype.equals("ST")) {
			if (this.ST_UrlStruct==null||this.ST_UrlStruct.bitrate<us.bitrate) {
				this.ST_UrlStruct = us;
			}
		}
		else if(us.bittype.equals("SD")) {
			if (this.SD_UrlStruct==null||this.SD_UrlStruct.bitrate<us.bitrate) {
				this.SD_UrlStruct = us;
			}
		}
		else if(us.bittype.equals("HD")) {
			if (this.HD_UrlStruct==null||this.HD_UrlStruct.bitrate<us.bitrate) {
				this.HD_UrlStruct = us;
			}
		}
		else if(us.bittype.equals("XD")) {
			if (this.XD_UrlStruct==null||this.XD_UrlStruct.bitrate<us.bitrate) {
				this.XD_UrlStruct = us;
			}
		}
	}
}
