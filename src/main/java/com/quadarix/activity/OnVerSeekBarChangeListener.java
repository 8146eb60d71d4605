package com.quadarix.activity;

public interface OnVerSeekBarChangeListener {
	void onStartTrackingTouch(VerSeekBar seekBar);

	void onStopTrackingTouch(VerSeekBar seekBar);
}
