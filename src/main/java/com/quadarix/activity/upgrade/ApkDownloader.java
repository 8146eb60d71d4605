/*
 * Downloads an upgrade APK in the background into the app's files directory, checks it against the
 * expected MD5 and reports the outcome through EventBus. startDownload returns a stored file that
 * already matches the hash, or else starts a worker thread running download. The worker sends
 * ERROR, SUCCESSED and PROGRESS messages to a handler on the main looper, which posts sticky
 * success or error events and a plain progress event. cancel sets a flag that the read loop checks
 * after each buffer, and the start and canceled flags are shared between the caller's thread and
 * the worker.
 */
package com.quadarix.activity.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadarix.Utils.MD5Utils;
import com.quadarix.activity.Application;
import com.quadarix.config.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ApkDownloader {

    private static final int ERROR = 1;
    private static final int SUCCESSED = 2;
    private static final int PROGRESS = 3;

    private static ApkDownloader downloader;
    private static final int BUFFER_SIZE = 1024 * 10;

    /**
     * Bound to the main looper, so every event is posted on the main thread whichever thread sends
     * the message.
     */
    private Handler handler = new DownloadHandler();
    /**
     * True while download runs; it makes startDownload ignore a second request for an equal
     * AppVersion.
     */
    private volatile boolean start = false;

    private AppVersion upgradeInfo;
    private File downloadFile;

    private volatile boolean canceled;

    /**
     * One progress object is reused and updated for every progress event.
     */
    private UpgradeDownloadProgress downloadProgress = new UpgradeDownloadProgress();

    private ApkDownloader() {
    }

    public static ApkDownloader get() {
        if (downloader == null) {
            downloader = new ApkDownloader();
        }
        return downloader;
    }

    public File startDownload(AppVersion upgradeInfo) {
        // Proceeds only for a non-null version when no download is running or the version differs
        // from the last one; otherwise it returns null without acting.
        if (upgradeInfo != null && (!start || !upgradeInfo.equals(this.upgradeInfo))) {
            this.upgradeInfo = upgradeInfo;
            downloadFile = getDownloadFile(upgradeInfo.getFileName());
            // A stored file with a matching hash is reported as success at once and returned.
            // Every other path returns null, including the one that starts the download thread.
            if (isApkValid(downloadFile, upgradeInfo.getFileHash())) {
                handler.sendMessage(handler.obtainMessage(SUCCESSED, downloadFile));
                return downloadFile;
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        download();
                    }
                }.start();
            }
        }
        return null;
    }

    public void download() {
        InputStream in = null;
        FileOutputStream out = null;
        start = true;
        canceled = false;
        // Removes any earlier copy first, so the file holds only bytes from this attempt.
        downloadFile.delete();
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(HostSetting.map(upgradeInfo.getUrl())).build();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.body().close();
                handler.sendEmptyMessage(ERROR);
            } else {
                // contentLength is -1 when the server sends no length, and progress then stays 0.
                long bytetotal = response.body().contentLength();
                long bytesum = 0;
                int oldProgress = 0;

                in = response.body().byteStream();
                out = new FileOutputStream(downloadFile);
                downloadFile.setReadable(true, false);
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    int byteread = in.read(buffer);
                    if (byteread != -1) {
                        if (!canceled) {
                            bytesum += byteread;
                            out.write(buffer, 0, byteread);
                            // Percent done, computed in long arithmetic by multiplying before
                            // dividing: 5,120 of 20,480 bytes gives 25. A message is sent only
                            // when the whole percent changes, so at most about 100 are sent.
                            int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                            if (progress != oldProgress) {
                                handler.sendMessage(handler.obtainMessage(PROGRESS, progress));
                            }
                            oldProgress = progress;
                        } else {
                            // On cancel the partial file is deleted and the loop ends; the hash
                            // check below then finds no file and ERROR is sent.
                            downloadFile.delete();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // A finished stream is accepted only if its MD5 matches the expected hash, so a
                // truncated download reports ERROR.
                if (isApkValid(downloadFile, upgradeInfo.getFileHash())) {
                    handler.sendMessage(handler.obtainMessage(SUCCESSED, downloadFile));
                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ERROR);
        } finally {
            // Both flags are reset on every outcome, so a later startDownload can run again.
            start = false;
            canceled = false;
            try {
                if (in != null) in.close();
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException ioe) {
                handler.sendMessage(handler.obtainMessage(ERROR, ioe));
            }
        }
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * False for a null or missing file before any hashing is tried.
     */
    private boolean isApkValid(File file, String md5) {
        return file != null && file.exists() && MD5Utils.checkMD5(md5, file);
    }

    /**
     * Sticky event carrying the finished file. install checks the hash once more before opening
     * the file with an ACTION_VIEW intent for the APK type.
     */
    public static class UpgradeDownloadSuccess {
        private File apkFile;
        private AppVersion upgradeInfo;

        public UpgradeDownloadSuccess(File apkFile, AppVersion upgradeInfo) {
            this.apkFile = apkFile;
            this.upgradeInfo = upgradeInfo;
        }

        public AppVersion getUpgradeInfo() {
            return upgradeInfo;
        }

        public void install() {
            if (apkFile.exists() && upgradeInfo != null && MD5Utils.checkMD5(upgradeInfo.getFileHash(), apkFile)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri apkUri = Uri.fromFile(apkFile);
                intent.setDataAndType(apkUri, APK_PACKAGE);
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Application.get().startActivity(intent);
            }
        }
    }

    public static class UpgradeDownloadError {

    }




    public static class UpgradeDownloadProgress {
        private int progress;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }


    private class DownloadHandler extends Handler {

        public DownloadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESSED:
                    notifyDownloaded((File) msg.obj);
                    break;
                case ERROR:
                    notifyError();
                    break;
                case PROGRESS:
                    notifyProgress((Integer) msg.obj);
                    break;
                default:
                    break;
            }
        }

        private void notifyError() {
            EventBus.getDefault().postSticky(new UpgradeDownloadError());
        }

        private void notifyDownloaded(File downloadFile) {
            // Pairs the file with the upgradeInfo held at the moment the message is handled.
            EventBus.getDefault().postSticky(new UpgradeDownloadSuccess(downloadFile, upgradeInfo));
        }

        private void notifyProgress(int progress) {
            ApkDownloader.this.downloadProgress.setProgress(progress);
            EventBus.getDefault().post(ApkDownloader.this.downloadProgress);
        }
    }

    public File getDownloadDestinationParentFile(Context context) {
        return context.getFilesDir();
    }

    public File getDownloadFile(String fileName) {
        return new File(getDownloadDestinationParentFile(Application.get()), fileName);
    }


    private static final String APK_PACKAGE = "application/vnd.android.package-archive";
}
