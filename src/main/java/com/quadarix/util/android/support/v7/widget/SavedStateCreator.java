package com.quadarix.util.android.support.v7.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of RecyclerView$SavedState
 */
class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new RecyclerView$SavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecyclerView$SavedState[size];
    }
}
