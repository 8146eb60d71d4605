package com.quadarix.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.PushState;
import com.quadarix.config.HostSetting;

import java.io.IOException;
import java.io.InputStream;

/**
 * 新版本的 Application：单例、主线程 Handler、版本信息，以及账号与推送的初始化；
 * 图片加载器由 MoreTVHelperApplication 设置，地址经 HostImageDownloader
 */
public class Application extends android.app.Application {

    private static Application instance;

    private static Handler mainThreadHandler;

    public static Context get() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainThreadHandler;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? BuildConfig.VERSION_CODE : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadHandler = new Handler(Looper.getMainLooper());
        AccountMgr.init(this);
        PushState.init(this);
    }

    /** 图片地址同样经过 HostSetting */
    static class HostImageDownloader extends BaseImageDownloader {
        HostImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            return super.getStreamFromNetwork(HostSetting.map(imageUri), extra);
        }
    }
}
