/*
 * A text view used as a request button for an SMS code, which disables itself during a 60-second
 * countdown. startDownTimer marks a send as running, dims the view and starts a timer that
 * rewrites the text every second. When the timer finishes, or canelDownTimer is called, the view
 * returns to its enabled look with the request text. The dim and enabled states are mirrored onto
 * an optional AlphaRelativeLayout parent, blocking or restoring its touch feedback.
 */
package com.quadarix.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quadarix.activity.R;

public class CaptchaTextView extends TextView{
    /**
     * May stay null; every use checks for null first.
     */
    private AlphaRelativeLayout mRootLogin;
    private int mRecycleTime = 60 * 1000;//倒计时60秒
    private int mRefreshTime = 1 * 1000;//每隔一秒刷新
    /**
     * True only while the enabled look from setActionShow is applied.
     */
    private boolean mState;
    /**
     * Set by startDownTimer and cleared when the timer finishes or is cancelled, so callers can
     * tell whether a countdown is still running.
     */
    private boolean isSending;

    private SendCountDownTimer mSendCountDownTimer;

    public CaptchaTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init();
    }

    public CaptchaTextView(Context context) {
        this(context,null);
    }

    public CaptchaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The timer is built once from the current field values, so changing those fields later
        // does not affect it.
        mSendCountDownTimer = new SendCountDownTimer(mRecycleTime,mRefreshTime);
        // The view starts dimmed and disabled; setActionShow must be called before the first
        // request is possible.
        setActionHide();
        setEnabled(false);
    }

    public boolean getState(){
        return mState;
    }

    /**
     * 设置为半透明状态
     */
    public void setActionHide() {
        setBackgroundResource(R.drawable.shape_login_identify_press);
        setTextColor(getResources().getColor(R.color.black20));
        mState = false;
        setEnabled(false);
        if (mRootLogin != null) {
            // true blocks the parent's touch feedback, matching this view's disabled state.
            mRootLogin.setAlpha(true);
        }
    }

    /**
     * 设置为透明状态，以便可以点击
     */
    public void setActionShow() {
        setBackgroundResource(R.drawable.shape_login_identify_nomal);
        setTextColor(getResources().getColor(R.color.black87));
        mState = true;
        setEnabled(true);
        setText(getResources().getString(R.string.login_sms));
        if (mRootLogin != null) {
            mRootLogin.setAlpha(false);
        }
    }

    public void setParentRootLayout(AlphaRelativeLayout mRootLogin) {
        this.mRootLogin = mRootLogin;
    }

    public void startDownTimer(){
        isSending = true;
        mSendCountDownTimer.start();
        // setActionHide does not change the text, so the countdown text comes only from the
        // timer's ticks.
        setActionHide();
    }

    public void canelDownTimer(){
        isSending = false;
        mSendCountDownTimer.cancel();
        setText(getResources().getString(R.string.login_sms));
        // setActionShow sets the same request text again, so the setText above is not what decides
        // the final label.
        setActionShow();
    }

    public boolean isSending() {
        return isSending;
    }

    public void setIsSending(boolean isSending) {
        this.isSending = isSending;
    }

    private class SendCountDownTimer extends CountDownTimer {
        public SendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Dividing by the 1000 ms interval gives whole seconds, so 59400 ms shows 59. That
            // number is the format argument of the string resource.
            CaptchaTextView.this.setText(getResources().getString(R.string.login_recycle_desc, millisUntilFinished / mRefreshTime));
        }

        @Override
        public void onFinish() {
            isSending = false;
            CaptchaTextView.this.setText(getResources().getString(R.string.login_sms));
            // setActionShow on the next line also enables the view and restores the request text
            // and look.
            CaptchaTextView.this.setEnabled(true);
            CaptchaTextView.this.setActionShow();
        }
    }
}
