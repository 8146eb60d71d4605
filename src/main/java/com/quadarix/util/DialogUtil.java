package com.quadarix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
	/** 列表选择框：点中一项交给 listener（which 为下标）。 */
	public static AlertDialog showItemDialog(Context context, String title, String[] items,
			DialogInterface.OnCancelListener cancelListener, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener)
				.setOnCancelListener(cancelListener).show();
	}
}
