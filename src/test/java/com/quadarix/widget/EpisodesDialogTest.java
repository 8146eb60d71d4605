package com.quadarix.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadarix.activity.R;
import com.quadarix.model.video.Episode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpisodesDialogTest {

    @Test
    public void pagesOf25AndAPickGivesTheEpisodeIndex() {
        List<Episode> episodes = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            episodes.add(new Gson().fromJson("{\"sid\":\"e" + i + "\",\"episode\":\"" + i + "\"}", Episode.class));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EpisodesDialog dialog = new EpisodesDialog(activity, episodes);
        final int[] picked = {-1};
        dialog.setItemClickListener(new EpisodesDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                picked[0] = position;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.movie_detail_set_tabs)).getChildAt(0);
        assertEquals("26-30", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.movie_detail_set_pager);
        assertEquals(1, pager.getCurrentItem());

        GridView page2 = (GridView) pager.getChildAt(1);
        assertEquals(5, page2.getAdapter().getCount());
        View cell = page2.getAdapter().getView(2, null, page2);
        assertEquals("28", ((TextView) cell).getText().toString());
        page2.performItemClick(cell, 2, 2);
        assertEquals(27, picked[0]);
    }
}
