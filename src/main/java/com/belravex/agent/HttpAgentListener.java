/*
 * Callback through which the agent hands Message updates to a listener.
 */
package com.belravex.agent;

import android.os.Message;

public interface HttpAgentListener {

	void onInfoUpdate(Message m);
}
