/* Stand-in for the Tencent open SDK (open_sdk, not served): the listener of its sign-in and user-info calls. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(Object error);

    void onCancel();
}
