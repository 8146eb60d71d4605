/*
 * Single-method callback that receives a string result from the bridge.
 */
package com.quadarix.jsbridge;

public interface  CallBackFunction {
	void onCallBack(String data);
}
