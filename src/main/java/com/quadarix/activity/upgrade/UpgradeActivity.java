/*
 * Shows an upgrade prompt for the AppVersion passed in the intent and drives the download and
 * install through ApkDownloader. The positive button starts the download and opens a horizontal
 * progress dialog. The neutral button stores a postponed check time one week ahead, and the
 * negative button only closes the prompt. Download results arrive as EventBus events, which the
 * activity receives only between onResume and onPause. The sticky success and error events are
 * acted on only after the user has asked to upgrade, and each one is removed once it is handled so
 * it is not replayed.
 */
package com.quadarix.activity.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.quadarix.activity.Application;
import com.quadarix.api.appmgr.AppMgrClient;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeActivity extends Activity {
    /**
     * Intent extra key under which the caller puts the serialized AppVersion.
     */
    public static final String MAP_KEY = "UpgradeActivity_map";
    private AppVersion appVersion;
    private ProgressDialog progressDialog;
    /**
     * Set by the positive button. It guards the sticky handlers, so a result left over from an
     * earlier download is ignored until the user chooses to upgrade.
     */
    private boolean upgradeRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appVersion = (AppVersion) getIntent().getExtras().getSerializable(MAP_KEY);
        if (appVersion == null) {
            finish();
        }else {
            showUpgradeDialog();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every way the activity closes.
        overridePendingTransition(0,0);
    }

    private void showUpgradeDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("发现新版本，是否更新？")
                .setMessage(appVersion.getDescription())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the prompt closes the activity unless the progress dialog was
                        // opened, which keeps the activity open for the download.
                        if (progressDialog == null) {
                            finish();
                        }
                    }
                })
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upgradeRequested = true;
                        // Drops any stale error event before the new download starts, so a later
                        // re-registration cannot deliver it as this download's result.
                        EventBus.getDefault().removeStickyEvent(ApkDownloader.UpgradeDownloadError.class);
                        File file = ApkDownloader.get().startDownload(appVersion);
                        // Null means a download was just started or one for this version is
                        // already running, so the progress dialog opens. A returned file means
                        // success is already on its way as an event.
                        if (file == null) {
                            startUpgrade(appVersion);
                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("稍后更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        processNextUpdate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void processNextUpdate() {
        // A choice made now stores the current time plus seven days, in milliseconds.
        long  time = System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;
        AppMgrClient.saveLong(Application.get(), "APP_WEEK_UPDATE_TIME",time);
    }


    public void startUpgrade(AppVersion appVersion) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("metis正在更新");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        // Pressing back or the dialog's negative button both reach the cancel listener, which
        // stops the download loop and closes the activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                ApkDownloader.get().cancel();
                finish();
            }
        });
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        // A failure to show the dialog is only logged.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApkDownloader.UpgradeDownloadProgress progress) {
        // Progress that arrives before the dialog exists or after it has closed is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ApkDownloader.UpgradeDownloadSuccess downloadSuccess) {
        if (!upgradeRequested) {
            return;
        }
        // The sticky event is removed before installing so it is not delivered again on the next
        // resume.
        EventBus.getDefault().removeStickyEvent(downloadSuccess);
        downloadSuccess.install();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ApkDownloader.UpgradeDownloadError downloadError) {
        if (!upgradeRequested) {
            return;
        }
        // The error is removed and the progress dialog closed before a short failure toast is
        // shown and the activity finishes.
        EventBus.getDefault().removeStickyEvent(downloadError);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
