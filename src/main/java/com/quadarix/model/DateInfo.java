package com.quadarix.model;

/** 节目单的一天（MM-dd） */
public class DateInfo {
	public String date;
}
