package com.belravex.player.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A Handler that holds its owner weakly, so a pending message does not keep the owner alive. */
public abstract class WeakHandler<T> extends Handler {
	private final WeakReference<T> owner;

	public WeakHandler(T owner) {
		this.owner = new WeakReference<T>(owner);
	}

	public WeakHandler(T owner, Looper looper) {
		super(looper);
		this.owner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return owner.get();
	}
}
