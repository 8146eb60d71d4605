package com.quadarix.model;

import java.util.ArrayList;
import java.util.List;

/** 一个分类的子分类列表（CategoryItem） */
public class CategoryList {
	public List items = new ArrayList();
}
