/*
 * Collects playlist text line by line with CRLF endings, and toString returns that text. It also
 * carries a playlist kind, which starts as Unknown, and a live flag. The live flag starts true and
 * is cleared when the end-list tag is seen.
 */
package com.belravex.agent.core;

public class M3u8File {
	public enum M3u8Type {
		Unknown, Index, Url
	}

	private String httpType = "";
	public void sethttpType(String _type){
		httpType = _type;
	}
	
	public String gethttpType(){
		return httpType;
	}
	
	private int retCode;
	public void setRetCode(int _RetCode){
		retCode = _RetCode;
	}
	
	public int getRetCode(){
		return retCode;
	}
	
	private M3u8Type m_type;
	private StringBuffer txtContent_;
	private boolean m_bIsLive; // Vod or Live

	public M3u8File() {
		m_type = M3u8Type.Unknown;
		retCode = 0;
		txtContent_ = new StringBuffer();
		m_bIsLive = true;
	}

	public void setType(M3u8Type type) {
		m_type = type;
	}

	public M3u8Type getType() {
		return m_type;
	}

	public void setIsLive(boolean _param) {
		m_bIsLive = _param;
	}

	public boolean isLive() {
		return m_bIsLive;
	}

	public void addLine(String line) {
		// Every line, including the last, gets "\r\n", so non-empty output always ends with CRLF.
		txtContent_.append(line + "\r\n");
	}

	@Override
	public String toString() {
		return txtContent_.toString();
	}
}
