/*
 * Plays raw PCM through one Android AudioTrack in streaming mode. init builds and starts a new
 * track, replacing any earlier one, and returns its buffer size in bytes or -1. playBuffer and
 * playShort then push data until all of it is written, and pause and release act on the current
 * track. mAudioTrack is null whenever no usable track exists.
 */
package org.welnorel.ffplay;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioOutput {
	private static final String TAG = "player/aout";
	
	private AudioTrack mAudioTrack;
	
	public AudioOutput() {
	}
	
	public int init(int rate, int nb_channels, int aoutbuf_samples, int bytes_per_sample) {
		Log.d(TAG, "" + rate + ", " + nb_channels + ", samples " + aoutbuf_samples + ", sampleBytes" + bytes_per_sample);
		// More than two channels still map to stereo, and any sample width of two bytes or more
		// maps to 16-bit PCM.
		int trackChannel =  (nb_channels >= 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int trackFormat = (bytes_per_sample >= 2) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		int minBufSize = AudioTrack.getMinBufferSize(rate, trackChannel, trackFormat);

		// 缓冲区大小设置为不会产生欠载
		int trackBufSize =  nb_channels * aoutbuf_samples * bytes_per_sample;

		if (trackBufSize<minBufSize) {
			trackBufSize = minBufSize;
		}

		release();	// 销毁上次的声音播放

		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate,
				trackChannel, trackFormat, trackBufSize, AudioTrack.MODE_STREAM);
		if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			/* 通知audio track开始播放*/
			mAudioTrack.play();
			// 提高音频线程优先级避免欠载
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY - 1);
		} else {
			Log.e(TAG, "Failed during initialization of Audio Track");
			mAudioTrack = null;
			return -1;
		}
	 
		return trackBufSize;
	}

	public void release() {
		if (mAudioTrack != null) {
			mAudioTrack.release();
		}

		mAudioTrack = null;
	}
	
	public void playBuffer(byte[] buffer, int size) {
		if (mAudioTrack == null || mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) return;
		
		// write may take fewer bytes than asked, so the offset advances by what was taken; a zero
		// return waits 10 ms and retries, and a negative error code drops the rest of the buffer.
		for (int i=0; i<size && mAudioTrack!=null; ) {
			int n = mAudioTrack.write(buffer, i, size - i);
			if (n > 0) {
				i += n;
			} else if (n == 0) {
				try {
					Thread.sleep(10);
				} catch(InterruptedException e) {}
			} else {
				Log.w(TAG, "Could not write all the samples to the audio device");
				return;
			}
		}
	}

	public void playShort(short[] buffer, int size) {
		if (mAudioTrack == null || mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) return;

		for (int i=0; i<size; ) {
			// Here size and offsets count shorts, not bytes.
			int n = mAudioTrack.write(buffer, i, size - i);
			if (n > 0) {
				i += n;
			} else if (n == 0) {
				try {
					Thread.sleep(10);
				} catch(InterruptedException e) {}
			} else {
				Log.w(TAG, "Could not write all the samples to the audio device");
				return;
			}
		}
	}
	
	public void pause() {
		if (mAudioTrack != null) {
			mAudioTrack.pause();
		}
	}

}
