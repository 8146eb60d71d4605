package com.belravex.libs;

import com.belravex.player.utils.MD5Util;
import com.belravex.player.utils.RequestUrl;
import com.quadarix.config.HostSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LibDownloaderUtils {

	/** true when the file's MD5 equals md5; a missing md5 checks nothing. */
	public static boolean checkMd5(String md5, String path) {
		if (md5 == null || md5.length() == 0) {
			return true;
		}
		try {
			return md5.equalsIgnoreCase(MD5Util.getFileMD5String(new File(path)));
		} catch (IOException e) {
			return false;
		}
	}

	public static void UnZipFolder(String zipFile, String outDir) throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buf = new byte[8192];
			String base = new File(outDir).getCanonicalPath();
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				File f = new File(outDir, e.getName());
				String target = f.getCanonicalPath();
				if (!target.equals(base) && !target.startsWith(base + File.separator)) {
					throw new IOException("Zip entry outside target folder: " + e.getName());
				}
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(f);
				try {
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	public static String getFileNameFromUrl(String url) {
		String path = url.split("\\?")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The body of a GET, or null when it fails. */
	public static String getHttpContent(String url) {
		String content = RequestUrl.getResponseDefult(HostSetting.map(url));
		return content.startsWith("Error") ? null : content;
	}
}
