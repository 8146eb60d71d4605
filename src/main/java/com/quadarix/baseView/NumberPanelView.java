package com.quadarix.baseView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 数字键盘：1-9、0 四行按钮，上面一行显示已按的数字；按键交给 NumControlListener。 */
public class NumberPanelView extends LinearLayout {
    private final TextView input;
    private NumControlListener listener;

    public NumberPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        input = new TextView(context);
        input.setGravity(Gravity.CENTER);
        input.setTextSize(28);
        addView(input);
        String[] rows = {"123", "456", "789", "0"};
        for (String keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            for (final char key : keys.toCharArray()) {
                Button button = new Button(context);
                button.setText(String.valueOf(key));
                button.setTag(key - '0');
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        input.append(String.valueOf(key));
                        if (listener != null) {
                            listener.onBtnClick(key - '0');
                        }
                    }
                });
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    public void setCallBack(NumControlListener listener) {
        this.listener = listener;
    }

    public void reset() {
        input.setText("");
    }
}
