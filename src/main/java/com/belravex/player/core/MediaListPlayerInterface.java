/*
 * Adds to the single-player contract list playback, injection of events as if a backend had sent
 * them, switching the backend at runtime, and two independent external subtitle tracks. Each track
 * can be set from a SubtitleInfo or from a URL with a byte value, and can be shifted by a delay.
 */
package com.belravex.player.core;

import android.os.Bundle;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;

public interface MediaListPlayerInterface extends MediaPlayerInterface {
    public void playMediaList(MediaList list);
    public void simulateMessage(int eventType, Bundle bundle);
    public boolean switchType(MediaPlayerType type);

    public void setSubtitleOne(SubtitleInfo subTitle, final ExtSubtitle.OnTimedTextListener listener);
    
    public void setSubtitleOne(String url, long assUseByte, final ExtSubtitle.OnTimedTextListener listener);
    public void setSubtitleOneDelay(long delay);
    public void setSubtitleTwo(SubtitleInfo subTitle, final ExtSubtitle.OnTimedTextListener listener);
    
    public void setSubtitleTwo(String url, long assUseByte, final ExtSubtitle.OnTimedTextListener listener);
    public void setSubtitleTwoDelay(long delay);
}
