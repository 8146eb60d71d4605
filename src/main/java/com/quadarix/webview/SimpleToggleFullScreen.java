/*
 * Carries out the full-screen switch that MoretvWebChromeClient requests through its
 * ToggleFullscreen callback, applied to one activity. Entering locks the activity to landscape and
 * hides the system bars. Leaving locks it to portrait and shows them again.
 */
package com.quadarix.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

public class SimpleToggleFullScreen implements MoretvWebChromeClient.ToggleFullscreen {


    private Activity activity;

    public SimpleToggleFullScreen(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void toggled(boolean toggledFullscreen) {

        if (toggledFullscreen) {
            enterFullScreen();

        } else {
            exitFullScreen();
        }

    }

    /**
     * 进入全屏
     */
    public void enterFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hideSystemUI();
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showSystemUI();
    }

    // This snippet hides the system bars.
    private void hideSystemUI() {
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // From API 16 on, the layout flags let content draw behind the bars, and the status bar is
        // hidden as well. Older versions hide only the navigation bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Immersive mode, available from API 19, keeps the bars hidden while the user
            // interacts instead of bringing them back on the first touch.
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(flag);
    }

    // Shows the system bars by removing all the flags.
    private void showSystemUI() {
        // Setting the single visible value replaces the whole flag set, clearing everything
        // hideSystemUI applied in one call.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
