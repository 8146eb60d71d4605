/*
 * Abstracts the header a pull-to-refresh container lays out, offsets and measures, and notifies of
 * pull, refresh, visibility and rotation changes.
 */
package com.quadarix.component.refresh;

public interface PullRefreshHeaderView {
    void layout(int left, int top, int right, int bottom);

    void offsetTopAndBottom(int offset);

    int getMeasuredHeight();

    int getMeasuredWidth();

    void pushedIn();
    void pulledOut();
    void refreshStarted();
    void refreshFinished();
    void visiable();
    void invisiable();
    void setRotate(float v);
}
