package com.quadarix.baseView;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;
import com.quadarix.baseView.callback.VoiceControlListener;

import java.util.ArrayList;

/**
 * 按住说话的语音输入（讯飞识别）：按下开始听，松开结束，识别出的文字交给 VoiceControlListener。
 * speechMode 0 为命令，1 为听写（弹幕）。
 */
public class VoiceControlView extends FrameLayout implements RecognizerListener {
	private VoiceControlListener callback;
	private SpeechRecognizer recognizer;
	private Button talkButton;
	private int speechMode;
	private final StringBuilder text = new StringBuilder();

	public VoiceControlView(Context context) {
		super(context);
	}

	public void setCallback(VoiceControlListener callback) {
		this.callback = callback;
	}

	public void init() {
		recognizer = SpeechRecognizer.createRecognizer(getContext(), "appid=quadarix");
		talkButton = new Button(getContext());
		talkButton.setText("按住说话");
		addView(talkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		talkButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					text.setLength(0);
					talkButton.setText("松开结束");
					recognizer.startListening(VoiceControlView.this, speechMode == 1 ? "sms" : "command", null, null);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					talkButton.setText("按住说话");
					recognizer.stopListening();
				}
				return true;
			}
		});
	}

	public void setSpeechMode(int mode) {
		speechMode = mode;
	}

	public void reset() {
		recognizer.cancel();
		text.setLength(0);
		talkButton.setText("按住说话");
	}

	@Override
	public void onResults(ArrayList results, boolean isLast) {
		for (Object result : results) {
			text.append(((RecognizerResult) result).text);
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		if (callback == null) {
			return;
		}
		if (error == null && text.length() > 0) {
			callback.onVoiceResult(text.toString());
		} else {
			callback.onVoiceError(error == null ? 0 : error.getErrorCode());
		}
	}

	@Override
	public void onBeginOfSpeech() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, String arg3) {
	}

	@Override
	public void onVolumeChanged(int v) {
	}
}
