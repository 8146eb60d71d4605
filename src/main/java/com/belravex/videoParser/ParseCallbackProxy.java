/*
 * Wraps an outside parse callback and passes every event on unchanged, except that a fixed flag
 * parameter is appended to the URL. isSohuParam holds a per-task flag that LuaParseTask reads when
 * a task starts.
 */
package com.belravex.videoParser;

import android.util.Log;

import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;

public class ParseCallbackProxy implements IParseCallback {

	private static final String TAG = "ParseCallbackProxy";
	private IParseCallback outerCallback = null;
	public boolean isSohuParam = false;

	public ParseCallbackProxy(IParseCallback cb) {
		outerCallback = cb;
	}

	@Override
	public void onParseEvent(IParseCallback.ParseType result,
			IParseCallback.ErrorType errorCode, ParsedResultInfo info,
			String originalUrl) {
		// With no wrapped callback, the event is only logged and then dropped.
		if (null == outerCallback) {
			Log.e(TAG, "parse callback not registed!");
		} else {
			// append a flag to the url before passing it on
			String newStr = originalUrl;
			newStr += "&flag=.moretv";
			outerCallback.onParseEvent(result, errorCode, info, newStr);
		}
	}
}
