package com.quadarix.modules.entity;

/**
 * 首页海报：节目信息、所在栏目、编辑模式下的选中与标记状态，以及点开时的链接
 */
public class PosterItem {
	private String score, title, imageUrl, sid, contentType, subtitle, date, itemType;
	private String mode = "normalMode";
	private boolean selected, marked;
	public String linkType, linkValue, linkExtra;

	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getSid() { return sid; }
	public void setSid(String sid) { this.sid = sid; }
	public String getContentType() { return contentType; }
	public void setContentType(String contentType) { this.contentType = contentType; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getMode() { return mode; }
	public void setMode(String mode) { this.mode = mode; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public boolean isMarked() { return marked; }
	public void setMarked(boolean marked) { this.marked = marked; }
}
