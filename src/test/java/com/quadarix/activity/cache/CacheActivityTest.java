package com.quadarix.activity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quadarix.activity.R;
import com.quadarix.activity.cache.view.SlipCachedAdapter;
import com.quadarix.activity.cache.view.SlipCachingAdapter;
import com.quadarix.modules.entity.StoragePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    private static void touch(View list, int action, float x) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    @Test
    public void cachedItemSlidesToDeleteAndCachingItemPauses() throws Exception {
        File dir = new File(StoragePath.getPath());
        dir.mkdirs();
        File done = new File(dir, "动物世界 第1集.mp4");
        File part = new File(dir, "新闻联播.mp4.part");
        assertTrue(done.createNewFile() && part.createNewFile());
        CacheActivity a = Robolectric.buildActivity(CacheActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView caching = a.findViewById(R.id.cache_caching_list);
        Button pause = (Button) ((SlipCachingAdapter) caching.getAdapter()).getSlipItem(0).getChildAt(1);
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pause = (Button) ((SlipCachingAdapter) caching.getAdapter()).getSlipItem(0).getChildAt(1);
        assertEquals("继续", pause.getText().toString());

        ListView cached = a.findViewById(R.id.cache_cached_list);
        assertEquals(1, cached.getAdapter().getCount());
        touch(cached, MotionEvent.ACTION_DOWN, 300);
        touch(cached, MotionEvent.ACTION_UP, 100);
        shadowOf(Looper.getMainLooper()).idle();
        Button delete = (Button) ((SlipCachedAdapter) cached.getAdapter()).getSlipItem(0).getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(done.exists());
        assertEquals(0, cached.getAdapter().getCount());
        assertTrue(part.exists());

        a.findViewById(R.id.cache_back).performClick();
        assertTrue(a.isFinishing());
    }
}
