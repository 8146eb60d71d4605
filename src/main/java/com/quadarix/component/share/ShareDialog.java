package com.quadarix.component.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quadarix.activity.R;

/**
 * 分享面板：交给系统分享（标题与链接），或复制链接
 */
public class ShareDialog {

    public static AlertDialog show(final Activity activity, final ShareInfo shareInfo) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.share_title)
                .setItems(R.array.share_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = shareInfo.getContentStr() + " " + shareInfo.getUrl();
                        if (which == 0) {
                            Intent send = new Intent(Intent.ACTION_SEND);
                            send.setType("text/plain");
                            send.putExtra(Intent.EXTRA_TEXT, text);
                            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
                        } else {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(shareInfo.getContentStr(), shareInfo.getUrl()));
                            Toast.makeText(activity, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
