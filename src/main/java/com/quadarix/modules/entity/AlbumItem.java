package com.quadarix.modules.entity;

import java.util.ArrayList;

/** 手机相册：名字和其中照片的路径；同名即同一相册 */
public class AlbumItem {

	public final String name;
	public final ArrayList<String> imagePaths = new ArrayList<String>();

	public AlbumItem(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AlbumItem && name.equals(((AlbumItem) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
