package com.quadarix.modules.entity;

import java.util.ArrayList;
import java.util.List;

/** 详情页海报大图地址。 */
public class ImageData {
	public static List<String> imageList = new ArrayList<String>();
}
