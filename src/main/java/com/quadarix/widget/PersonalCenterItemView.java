/*
 * Row in the personal center built from a layout inflated into itself: a Chinese label, an English
 * label and an icon, all filled from XML attributes at construction. The row then sets its
 * background color and centers its children.
 */
package com.quadarix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;

public class PersonalCenterItemView extends AlphaRelativeLayout {
    private TextView mTvChinese;
    private FontTextView mTvEnglish;
    private ImageView mIcon;

    public PersonalCenterItemView(Context context) {
        this(context, null);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates with this view as root, so the parts become children and findViewById on either
        // view finds them.
        View view = View.inflate(context, R.layout.item_personal_center_view, this);
        mTvChinese = (TextView) view.findViewById(R.id.personal_item_ftv_chinese);
        mTvEnglish = (FontTextView) view.findViewById(R.id.personal_item_ftv_english);
        mIcon = (ImageView) findViewById(R.id.personal_iv_ftv_icon);
        // Reads itemIcon, itemTextChinese and itemTextEnglish. A missing icon gives -1 and missing
        // texts give null, and the array is recycled before the values are applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterItemView);
        int tag = typedArray.getResourceId(R.styleable.PersonalCenterItemView_itemIcon, -1);
        String chinese = typedArray.getString(R.styleable.PersonalCenterItemView_itemTextChinese);
        String english = typedArray.getString(R.styleable.PersonalCenterItemView_itemTextEnglish);
        typedArray.recycle();
        mTvChinese.setText(chinese);
        mTvEnglish.setText(english);
        mIcon.setImageResource(tag);

        setBackgroundColor(getResources().getColor(R.color.colorf5));
        setGravity(Gravity.CENTER);
    }
}
