package com.quadarix.baseView.settingPop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 设置页的选择浮层：盖住整页，中间一列选项；点选项交给子类，点空白处或选完后从父布局移除。 */
abstract class ChoicePopup extends RelativeLayout implements View.OnClickListener {

	ChoicePopup(Context context, String title, String[] options) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBackgroundColor(0x99000000);
		setOnClickListener(this);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setPadding(30, 30, 30, 30);
		box.addView(titleView);
		for (int i = 0; i < options.length; i++) {
			Button button = new Button(context);
			button.setText(options[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			box.addView(button);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		params.leftMargin = params.rightMargin = 60;
		addView(box, params);
	}

	abstract void onChoice(int index);

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			onChoice((Integer) v.getTag());
		}
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
