package com.quadarix.play.c;

import android.net.Uri;

import java.io.File;

/** 本地文件：地址是页面参数里的文件路径，标题是文件名。 */
public class LocalPlayer extends BasePlayer {

	@Override
	protected String resolveUrl() {
		return Uri.fromFile(new File(params.url)).toString();
	}

	@Override
	protected String title() {
		return new File(params.url).getName();
	}
}
