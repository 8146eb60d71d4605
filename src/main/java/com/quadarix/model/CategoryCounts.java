package com.quadarix.model;

/** 一个子分类的节目数：总数、本月和今天更新的 */
public class CategoryCounts {
	public int total;
	public int month;
	public int today;
}
