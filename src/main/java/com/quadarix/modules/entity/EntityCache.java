package com.quadarix.modules.entity;

import java.util.ArrayList;

/**
 * 分类筛选条件（名称与代码成对）和已取到的分类，由 MultiSearchTask 从内容服务器填入
 */
public class EntityCache {
	public static volatile boolean dataReady;
	/** 已取到的分类代码 */
	public static ArrayList<String> cachedItems = new ArrayList<String>();
	public static ArrayList<String> movieTypeNames = new ArrayList<String>(), movieTypeCodes = new ArrayList<String>();
	public static ArrayList<String> movieAreaNames = new ArrayList<String>(), movieAreaCodes = new ArrayList<String>();
	public static ArrayList<String> movieYearNames = new ArrayList<String>(), movieYearCodes = new ArrayList<String>();
	public static ArrayList<String> movieSortNames = new ArrayList<String>(), movieSortCodes = new ArrayList<String>();
	public static ArrayList<String> tvTypeNames = new ArrayList<String>(), tvTypeCodes = new ArrayList<String>();
	public static ArrayList<String> tvAreaNames = new ArrayList<String>(), tvAreaCodes = new ArrayList<String>();
	public static ArrayList<String> tvYearNames = new ArrayList<String>(), tvYearCodes = new ArrayList<String>();
	public static ArrayList<String> tvSortNames = new ArrayList<String>(), tvSortCodes = new ArrayList<String>();
	public static ArrayList<String> zongyiTypeNames = new ArrayList<String>(), zongyiTypeCodes = new ArrayList<String>();
	public static ArrayList<String> zongyiAreaNames = new ArrayList<String>(), zongyiAreaCodes = new ArrayList<String>();
	public static ArrayList<String> zongyiYearNames = new ArrayList<String>(), zongyiYearCodes = new ArrayList<String>();
	public static ArrayList<String> zongyiSortNames = new ArrayList<String>(), zongyiSortCodes = new ArrayList<String>();
	public static ArrayList<String> comicTypeNames = new ArrayList<String>(), comicTypeCodes = new ArrayList<String>();
	public static ArrayList<String> comicAreaNames = new ArrayList<String>(), comicAreaCodes = new ArrayList<String>();
	public static ArrayList<String> comicYearNames = new ArrayList<String>(), comicYearCodes = new ArrayList<String>();
	public static ArrayList<String> comicSortNames = new ArrayList<String>(), comicSortCodes = new ArrayList<String>();
	public static ArrayList<String> jiluTypeNames = new ArrayList<String>(), jiluTypeCodes = new ArrayList<String>();
	public static ArrayList<String> jiluYearNames = new ArrayList<String>(), jiluYearCodes = new ArrayList<String>();
	public static ArrayList<String> jiluSortNames = new ArrayList<String>(), jiluSortCodes = new ArrayList<String>();
	public static ArrayList<String> jiluProducerNames = new ArrayList<String>(), jiluProducerCodes = new ArrayList<String>();
	public static ArrayList<String> kidsSortNames = new ArrayList<String>(), kidsSortCodes = new ArrayList<String>();
}
