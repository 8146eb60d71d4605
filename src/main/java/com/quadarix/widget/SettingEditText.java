/*
 * An EditText whose reaction to each text change depends on a type read from the SettingEditText
 * type attribute, which defaults to TYPE_SETTING. It registers itself as its own TextWatcher, and
 * onTextChanged hands the current text to processTextChange. Phone fields show or hide the captcha
 * action, identify fields restyle the login text view, and setting and nickname fields highlight
 * the hosting SettingUserActivity's action button. The view that a type uses must be supplied
 * first: setCodeTextView for TYPE_PHONE, setLoginTextView for TYPE_IDENTIFY, or a
 * SettingUserActivity host for the other two types.
 */
package com.quadarix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.SettingUserActivity;

public class SettingEditText extends EditText implements TextWatcher {

    public static final int TYPE_SETTING = 0x01;
    public static final int TYPE_PHONE=0x02;
    public static final int TYPE_IDENTIFY=0x03;
    public static final int TYPE_USER_NIKE=0x04;
    /**
     * Minimum text length before the captcha action is shown, so 6 characters shows it and 5 hides
     * it.
     */
    private static final int PHONE_LENGTH = 6;
    /**
     * A single character is enough to switch the login text view to its ready style.
     */
    private static final int IDENTIFY_LENGTH=1;

    /**
     * Stays null when the host is not a SettingUserActivity, yet TYPE_SETTING and TYPE_USER_NIKE
     * dereference it.
     */
    private SettingUserActivity mActivity;
    private int mType;

    private CaptchaTextView mCaptcha;
    private TextView mLoginTextView;
    //setting nike
    private String mLastNike;

    public SettingEditText(Context context) {
        this(context, null);
    }

    public SettingEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingEditText(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // The cast throws ClassCastException unless the view is created with an Activity context.
        Activity activity = (Activity) getContext();
        if (activity instanceof SettingUserActivity) {
            mActivity = (SettingUserActivity) activity;
        }
        setMaxLines(1);
        setSingleLine();
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.SettingEditText);
        // Without the attribute the field behaves as TYPE_SETTING.
        mType=a.getInt(R.styleable.SettingEditText_type,TYPE_SETTING);
        a.recycle();
        // The listener is added after the superclass constructor, so text set during construction
        // never reaches processTextChange.
        addTextChangedListener(this);
    }

    private void processTextChange(int op,String str){
        switch (op){
            case TYPE_PHONE:
                // During a captcha send the action stays hidden whatever the length.
                if(str.length()>=PHONE_LENGTH&&!mCaptcha.isSending()) {
                    mCaptcha.setActionShow();
                }else {
                    mCaptcha.setActionHide();
                }
                break;
            case TYPE_SETTING:
                // Only the first change highlights; the activity's flag stops the colour updates
                // from repeating.
                if (!mActivity.isHeightLight()) {
                    mActivity.setActionBtnColor(getResources()
                            .getColor(R.color.blue_light));
                    setTextColor(getResources().getColor(R.color.black87));
                    mActivity.setIsHeightLight(true);
                }
                break;
            case TYPE_USER_NIKE:
                // On the first change with a non-empty hint, the hint is saved as the previous
                // nickname.
                if(TextUtils.isEmpty(mLastNike)&&!TextUtils.isEmpty(getHint())){
                    mLastNike=(String) getHint();
                }
                // Highlighting happens only when the length differs from the saved nickname. With
                // hint "abc", typing "ab" highlights, while typing "abd" (also 3 characters) does
                // not.
                if (!TextUtils.isEmpty(getHint()) && !TextUtils.isEmpty(getText())
                        && getText().toString().length() != mLastNike.length()) {
                    mActivity.setActionBtnColor(getResources()
                            .getColor(
                                    R.color.blue_light));
                    setTextColor(getResources()
                            .getColor(R.color.black87));
                    mActivity.setIsHeightLight(true);
                    // Clearing the hint makes the condition above false, so this block runs at
                    // most once.
                    setHint("");
                }
                break;
            case TYPE_IDENTIFY:
                // Any non-empty text makes the login view look ready; empty text restores the
                // normal style.
                if(str.length()>=IDENTIFY_LENGTH){
                    mLoginTextView.setTextColor(getResources().getColor(R.color.white));
                    mLoginTextView.setBackgroundResource(R.drawable.shape_login_ready);
                }else {
                    mLoginTextView.setTextColor(getResources().getColor(R.color.black20));
                    mLoginTextView.setBackgroundResource(R.drawable.shape_login_nomal);
                }
                break;
            default:
                break;
        }
    }

    public void setLoginTextView(TextView tv){
        this.mLoginTextView=tv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        processTextChange(mType,s.toString());
    }

    public void setCodeTextView(CaptchaTextView captchaTextView) {
        this.mCaptcha=captchaTextView;
    }
}
