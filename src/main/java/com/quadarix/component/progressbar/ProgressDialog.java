package com.quadarix.component.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.quadarix.activity.R;

/**
 * 等待框：居中的圆形进度条，不可取消
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.MovieDetailSetDialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
