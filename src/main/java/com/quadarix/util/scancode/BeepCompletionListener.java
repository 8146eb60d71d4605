package com.quadarix.util.scancode;

import android.media.MediaPlayer;

/** 提示音放完倒回开头，下次扫到再放。 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    private final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
