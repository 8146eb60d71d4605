package com.quadarix.middleware;

/**
 * 中间件的后台线程：向服务器校准时间
 */
public class CoreThread extends Thread {
	public CoreThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		Core.getTimeServer().sync();
	}
}
