/*
 * Saves a RecyclerView's layout manager state with the view state, writing the parent view state
 * first and then the nested layoutState, which the parcel constructor reads back in that same
 * order.
 */
package com.quadarix.util.android.support.v7.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class RecyclerView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    Parcelable layoutState;

    RecyclerView$SavedState(Parcel paramParcel) {
        super(paramParcel);
        // Uses the layout manager's class loader so the nested layout state class can be found
        // when unmarshalling.
        this.layoutState = paramParcel.readParcelable(android.support.v7.widget.RecyclerView.LayoutManager.class.getClassLoader());
    }

    RecyclerView$SavedState(Parcelable paramParcelable) {
        super(paramParcelable);
    }

    final void copyFrom(RecyclerView$SavedState otherState) {
        this.layoutState = otherState.layoutState;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        super.writeToParcel(paramParcel, paramInt);
        paramParcel.writeParcelable(this.layoutState, 0);
    }
}
