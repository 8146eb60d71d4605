/*
 * Shows the images in DataCache.detailImages full screen in a paged ViewPager with a margin
 * between pages. The page count is taken from that list once in onCreate, so the list must be
 * filled before this screen starts. The back key finishes it with a slide-out animation.
 */
package com.quadarix.activity.newActivity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.util.ActivityRegistry;

public class ImageDetailActivity extends FragmentActivity {
    private ViewPager pager;
    private ImageDetailPagerAdapter pagerAdapter;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        ActivityRegistry.detailActivities.add(this);
        // The count is fixed when the adapter is created; later changes to DataCache.detailImages
        // do not change the number of pages.
        pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager(), DataCache.detailImages.size());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        int pageMargin = (int) getResources().getDimension(R.dimen.image_detail_pager_margin);
        pager.setPageMargin(pageMargin);
        // Keeps two pages on each side of the current page alive, so nearby images don't have to
        // be rebuilt while paging.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        // Back is consumed here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
