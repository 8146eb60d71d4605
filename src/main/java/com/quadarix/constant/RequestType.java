package com.quadarix.constant;

public class RequestType {
	public static final int HTTPDATA_DETAIL = 1;
}
