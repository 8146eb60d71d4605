/*
 * Callback that the bridge calls with incoming data and a reply function.
 */
package com.quadarix.jsbridge;

public interface  BridgeHandler {

	void handler(String data, CallBackFunction function);

}
