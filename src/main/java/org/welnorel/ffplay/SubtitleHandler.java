/*
 * Lazily created singleton that LibFfplay registers with the native side; onParse forwards each
 * subtitle type and line unchanged to EventHandler.setSubtitle.
 */
package org.welnorel.ffplay;

import android.widget.TextView;

/**
 * 处理加载的字幕
 */

public class SubtitleHandler {
    private static SubtitleHandler sInstance;

    private SubtitleHandler(){}

    public static SubtitleHandler getInstance(){
        if(sInstance == null){
            sInstance = new SubtitleHandler();
        }

        return sInstance;
    }

    private static String mLocalLine;
    private static TextView mLocalTextView;

    public void onParse(int type, String line) {
        if(mLocalLine == null || mLocalLine.equals(line)){
            mLocalLine = line;
        }

        EventHandler.getInstance().setSubtitle(type, line);
    }
}
