/*
 * Single-method callback that receives two item counts and a current item position.
 */
package com.quadarix.component.recyclerview;

/** The interface this EMRecyclerview will invoke */
public interface OnMoreListener {

    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
