/*
 * Callbacks that report when page loading starts, finishes or fails.
 */
package com.quadarix.jsbridge;

public interface PageLoadingListener {
    void onLoadStarted();
    void onLoadFinished();
    void onLoadError();
}
