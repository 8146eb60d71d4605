package com.quadarix.play.playCtrl;

public interface OnProgressChangedListener {
	void onProgressChanged(boolean fromUser, int percent);
}
