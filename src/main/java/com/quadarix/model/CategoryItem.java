package com.quadarix.model;

/** 分类下的一个子分类（标签）：名称、代码和节目数 */
public class CategoryItem {
	public String name;
	public String code;
	public int count;
}
