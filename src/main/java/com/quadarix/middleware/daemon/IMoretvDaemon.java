package com.quadarix.middleware.daemon;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 后台服务 MoretvDaemon 的接口；消息 1001 为关闭
 */
public interface IMoretvDaemon extends IInterface {
	int MSG_CLOSE = 1001;

	void sendMessage(int what, String json) throws RemoteException;
}
