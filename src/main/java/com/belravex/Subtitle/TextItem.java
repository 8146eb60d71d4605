package com.belravex.Subtitle;

// one subtitle cue: number, begin and end in ms, text
class TextItem {
	private int index;
	private int beginTime;
	private int endTime;
	private String textBody;

	public void setIndex(int index) { this.index = index; }
	public int getBeginTime() { return beginTime; }
	public void setBeginTime(int beginTime) { this.beginTime = beginTime; }
	public int getEndTime() { return endTime; }
	public void setEndTime(int endTime) { this.endTime = endTime; }
	public String getTextBody() { return textBody; }
	public void setTextBody(String textBody) { this.textBody = textBody; }
}
