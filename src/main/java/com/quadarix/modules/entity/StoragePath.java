package com.quadarix.modules.entity;

import com.quadarix.manager.ContextHolder;
import com.quadarix.util.AppUtils;

import java.io.File;

/** 当前连接的盒子（它的地址，未连接时为 null）和本机保存文件的目录。 */
public class StoragePath {

    public static String getCurrent() {
        String url = ConnectionEntity.isConnected() ? AppUtils.getBoxUrl(ContextHolder.getInstance().getContext()) : null;
        return url == null || url.length() == 0 ? null : url;
    }

    public static String getPath() {
        return new File(ContextHolder.getInstance().getContext().getExternalFilesDir(null), "download").getPath();
    }
}
