/*
 * Parses playlist text into either a master index of variant streams or a media list of segments.
 * ParserString walks the text line by line, resolves relative URIs against the playlist's own
 * location, and fills m3u8Index_ or m3u8Url_. M3u8_type records which kind was found and steers
 * the other methods to the matching list. Parsing only appends to the lists, so a reused instance
 * needs Reset before a new parse.
 */
package com.belravex.player.m3u8;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

// 解析m3u8文本文件管理类
public class M3u8Info {
	static final String TAG = "M3u8Info";

    public static final String M3u8_PreFix = "#EXTM3U";
    public static final String Content_Type = "application/octet-stream";
	
	// ts索引文件
	public static final int M3u8_Type_Index = 1;
	// ts url列表文件
	public static final int M3u8_Type_Url = 2;
	// 未知格式
	public static final int M3u8_Type_Unknown = -1;
	
	// 当前文件类型
	public int M3u8_type = M3u8_Type_Unknown;
	
	// 子m3u8url列表
	public M3u8Index m3u8Index_ = null;
	// 子m3u8ts文件url列表
	public M3u8Url m3u8Url_ = null;
    // 最初解析的字符串
    private StringBuffer txtContent_ = new StringBuffer();
	
	public M3u8Info() {
	    M3u8_type = M3u8_Type_Unknown;
	    m3u8Index_ = new M3u8Index();
        m3u8Url_ = new M3u8Url();
    }
	
	// 解析m3u8文件
	public int ParserString(String m3u8Str, String location) throws IOException{
	    Log.i(TAG,"ParserString =======>");
		// Text that does not begin with #EXTM3U is not parsed. The result then comes from whatever
		// type and lists the instance already holds, which is 0 for a fresh one.
		if(m3u8Str.startsWith(M3u8Info.M3u8_PreFix))
		{
			txtContent_.delete(0,txtContent_.length());
			StringReader sr = new StringReader(m3u8Str);
			BufferedReader br = new BufferedReader(sr);
		    String tmp = br.readLine();
			// Each parse marks the list live until an #EXT-X-ENDLIST line is seen.
			m3u8Url_.bIsLive_ = true;
			M3u8_type = M3u8_Type_Unknown;
			// -1 means no media sequence tag has been read yet. Once one is read, each later
			// segment gets the next number, so #EXT-X-MEDIA-SEQUENCE:5 followed by three segments
			// gives 5, 6 and 7.
			long seqTmp = -1;

			while(tmp != null)
			{
			    Log.i(TAG," =======>tmp:"+tmp);
			    if(tmp.startsWith("#EXT-X-TARGETDURATION"))
			    {
			        // The line starts with the tag, so the substring is the whole line, and
			        // StringToInt takes its first digit run: 10 for #EXT-X-TARGETDURATION:10.
			        int maxDuration = Utils.StringToInt(tmp.substring(tmp.indexOf("#EXT-X-TARGETDURATION")));
			        m3u8Url_.maxDuration = maxDuration;
			    }
				else if(tmp.startsWith("#EXT-X-STREAM-INF"))
				{
					M3u8_type = M3u8_Type_Index;
					// Starting at BANDWIDTH= skips the PROGRAM-ID=1 before it, so
					// BANDWIDTH=1280000,RESOLUTION=640x360 gives 1280000.
					int band = Utils.StringToInt(tmp.substring(tmp.indexOf("BANDWIDTH=")));
					// 添加到原始索引文本缓存
					txtContent_.append(tmp);
					// 读取子索引url
					tmp = br.readLine();
					// The variant URI must be on the very next line; a blank or tag line there
					// adds no entry.
					if(tmp != null && !tmp.equals("") && !tmp.startsWith("#"))	{
						if(tmp.startsWith("http") == false) {
							if(tmp.startsWith("/")) {
								String preUrl = location.substring(0, location.indexOf("/", 8));
								tmp = preUrl + tmp;
							}
							else {
								String preUrl = location.substring(0, location.lastIndexOf("/")+1);
								tmp = preUrl + tmp;
							}
						}
						m3u8Index_.AddItem(tmp,band);
					}
				}
				else if(tmp.startsWith("#EXTINF:"))
				{
					M3u8_type = M3u8_Type_Url;
					String[] tList = tmp.split(":");
					if(tList.length > 1) {
						// tList[1] is the text after the first colon, such as 9.009,title, from
						// which StringToDouble reads 9.009.
						double t = Utils.StringToDouble(tList[1]);
						// 添加到原始索引文本缓存
						txtContent_.append(tmp);
						// 读取子索引url
						tmp=br.readLine();
						if(tmp == null || tmp.equals("") || tmp.startsWith("#"))	{
	                        // 这是一个错误
							Log.i(TAG,"============ get err : "+tmp);
						}
						else {
							if(tmp.startsWith("http") == false) {
								if(tmp.startsWith("/")) {
									String preUrl = location.substring(0, location.indexOf("/", 8));
									tmp = preUrl + tmp;
								}
								else {
									String preUrl = location.substring(0, location.lastIndexOf("/")+1);
									tmp = preUrl + tmp;
								}
							}
							if(seqTmp != -1) {
								m3u8Url_.AddItem(tmp,t, seqTmp);
								seqTmp++;
							}
							else {
								m3u8Url_.AddItem(tmp,t);
							}
						}
					}
				}
				else if(tmp.indexOf("#EXT-X-ENDLIST") != -1)
				{
					m3u8Url_.bIsLive_ = false;			
				}
				else if(tmp.indexOf("#EXT-X-MEDIA-SEQUENCE:") != -1)
				{
					seqTmp = 0;
					String[] tList = tmp.split(":");
					if(tList.length > 1) {
						// A missing value leaves seqTmp at 0. A value without digits makes
						// StringToLong return -1, which turns numbering off again.
						try {
							seqTmp = Utils.StringToLong(tList[1]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}		
				}
			    if(tmp!= null) {
			        txtContent_.append(tmp+"\r\n");
			    }
			    tmp = br.readLine();
			}
		}
        Log.i(TAG,"ParserString end=======>");
        if(M3u8_type == M3u8_Type_Index)	{
            return m3u8Index_.list_.size();
        } else if(M3u8_type == M3u8_Type_Url) {
            m3u8Url_.ReCalcDuration();
            return m3u8Url_.list_.size();
        }
        else return 0;
	}

	// 返回子项数量
	public int ItemCount(){
		int ret = 0;
		if(M3u8_type == M3u8_Type_Index) {
			ret = m3u8Index_.list_.size();
		}
		else if(M3u8_type == M3u8_Type_Url) {
			ret = m3u8Url_.list_.size();
		}
		return ret;
	}
	
	// 判断是否是直播流
	public boolean IsLive() {
		boolean ret = false;
		if(M3u8_type == M3u8_Type_Url) {
			ret = m3u8Url_.bIsLive_;
		}
		return ret;
	}
	
	// 克隆函数
	public M3u8Info Clone() {
		// Only the list matching the current type is copied; the other one stays empty in the
		// copy.
		M3u8Info ret = new M3u8Info();
		ret.M3u8_type = M3u8_type;
		if(M3u8_type == M3u8_Type_Index) {
			ret.m3u8Index_ = m3u8Index_.Clone();
		}
		else if(M3u8_type == M3u8_Type_Url) {
			ret.m3u8Url_ = m3u8Url_.Clone();
		}
		return ret;
	}
	
	// 重置所有内容
	public void Reset() {
		if(M3u8_type == M3u8_Type_Index) {
			m3u8Index_.Reset();
		}
		else if(M3u8_type == M3u8_Type_Url) {
			m3u8Url_.Reset();
		}
		M3u8_type = M3u8_Type_Unknown;
	}
	
	public void RemoveItem(String url) {
		if(M3u8_type == M3u8_Type_Index) {
			m3u8Index_.RemoveItem(url);
		}
		else if(M3u8_type == M3u8_Type_Url) {
			m3u8Url_.RemoveItem(url);
		}
	}
	
	// 返回m3u8索引文件内容
	public String toString() {
		String ret = "";
		if(M3u8_type == M3u8_Type_Index) {
			ret = m3u8Index_.toString();
		}
		else if(M3u8_type == M3u8_Type_Url) {	
		    if(m3u8Url_.bIsLive_ == false) {
		        ret = m3u8Url_.toString();
		    }
		    else {
		        ret = m3u8Url_.toString();
		    }
		}
		return ret;
	}
	
	// 打印索引结构文件内容
	public void print() {
		if(M3u8_type == M3u8_Type_Index) {
			m3u8Index_.print();
		}
		else if(M3u8_type == M3u8_Type_Url) {
		    if(m3u8Url_.bIsLive_ == false) {
		    	m3u8Url_.print();
		    }
		    else {
		    	m3u8Url_.print();
		    }
		}
	}
}
