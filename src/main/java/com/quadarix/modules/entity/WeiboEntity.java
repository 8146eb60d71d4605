package com.quadarix.modules.entity;

/** 一条微博（作者、头像、正文与转发/评论数）。 */
public class WeiboEntity {
	private final String name, headUrl, weiboId, text;
	private final int repostCount, commentCount;

	public WeiboEntity(String name, String headUrl, String weiboId, String text, int repostCount, int commentCount) {
		this.name = name;
		this.headUrl = headUrl;
		this.weiboId = weiboId;
		this.text = text;
		this.repostCount = repostCount;
		this.commentCount = commentCount;
	}

	public String getName() { return name; }
	public String getHeadUrl() { return headUrl; }
	public String getWeiboId() { return weiboId; }
	public String getText() { return text; }
	public int getRepostCount() { return repostCount; }
	public int getCommentCount() { return commentCount; }
}
