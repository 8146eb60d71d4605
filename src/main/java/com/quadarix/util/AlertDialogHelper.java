package com.quadarix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 两个按钮的提示框；选择结果交给 OnSelectListener。 */
public class AlertDialogHelper {
	public interface OnSelectListener {
		void onCancel();

		void onSelect(boolean result);
	}

	private final Context context;
	private String title, message, cancelText, okText;
	private OnSelectListener listener;

	public AlertDialogHelper(Context context) {
		this.context = context;
	}

	public void setContent(String title, String message, String cancelText, String okText) {
		this.title = title;
		this.message = message;
		this.cancelText = cancelText;
		this.okText = okText;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) listener.onCancel();
					}
				}).setPositiveButton(okText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) listener.onSelect(true);
					}
				}).show();
	}

	/** 只关心“确定”时：确定后执行 confirm */
	public void setOnConfirmListener(final Runnable confirm) {
		setOnSelectListener(new OnSelectListener() {
			public void onCancel() {
			}

			public void onSelect(boolean result) {
				confirm.run();
			}
		});
	}
}
