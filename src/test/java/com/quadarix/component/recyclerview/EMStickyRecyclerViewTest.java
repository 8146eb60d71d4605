package com.quadarix.component.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EMStickyRecyclerViewTest {
    private static View header(Activity a, int height) {
        View v = new View(a);
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return v;
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Sticky headers stack below the toolbar in header order; a pull moves them down with the list. */
    @Test
    public void stickyHeadersStackInHeaderOrder() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        EMStickyRecyclerView list = new EMStickyRecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new RecyclerView.Adapter() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 0; }
        });
        a.setContentView(list);
        list.setToolbarHeight(100);
        View first = header(a, 50);
        View second = header(a, 30);
        list.addStickyHeaderView(first);
        list.addStickyHeaderView(second);
        settle();

        assertEquals(100f, first.getTranslationY(), 0);
        assertEquals(150f, second.getTranslationY(), 0);

        list.onScroll(40, 40);
        assertEquals(140f, first.getTranslationY(), 0);
        assertEquals(190f, second.getTranslationY(), 0);
    }
}
