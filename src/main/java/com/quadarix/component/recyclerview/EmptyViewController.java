/*
 * Contract for controlling an empty view: attach it to or detach it from an EMRecyclerView, expose
 * the view, and show or hide it.
 */
package com.quadarix.component.recyclerview;

import android.view.View;

/** Extensible interface to allow for different behaviors for showing and hiding an empty view */
public interface EmptyViewController {

    void attach(EMRecyclerView recyclerView);

    void detach(EMRecyclerView recyclerView);

    /** @return the managed view */
    View view();

    void show();

    void hide();
}
