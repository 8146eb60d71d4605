package com.quadarix.util.android.support.v7.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewSavedStateTest {
    /** The view state and the nested layout state come back from a parcel in the order written. */
    @Test
    public void layoutStateSurvivesAParcel() {
        RecyclerView$SavedState state = new RecyclerView$SavedState(AbsSavedState.EMPTY_STATE);
        Bundle layout = new Bundle();
        layout.putInt("anchor", 7);
        state.layoutState = layout;

        Parcel p = Parcel.obtain();
        state.writeToParcel(p, 0);
        p.setDataPosition(0);
        RecyclerView$SavedState back = (RecyclerView$SavedState) RecyclerView$SavedState.CREATOR.createFromParcel(p);
        p.recycle();

        assertSame(AbsSavedState.EMPTY_STATE, back.getSuperState());
        assertEquals(7, ((Bundle) back.layoutState).getInt("anchor"));
    }
}
