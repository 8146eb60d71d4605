package com.quadarix.play.model;

/** 扫码得到的片源信息。 */
public class SiteInfo {
	public String id, sid, src;
	public int pt, qx, bl;
}
