/*
 * Full-screen image pager. onCreate sets the layout, binds views and colors, then injects the
 * photo list extra. When the list has image URLs, it passes them to a pager adapter, listens for
 * page changes and jumps to the list's starting index. While the pager scrolls, the index label is
 * rebuilt as a styled "current / total" string. Pause and resume are reported to the analytics
 * agent.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.quadarix.R;
import com.quadarix.Utils.DimenUtil;
import com.quadarix.Utils.ListUtils;
import com.quadarix.adapter.MovieDetailPagerAdapter;
import com.quadarix.model.PhotoListInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看大图页面
 */
public class PhotoViewActivity extends Activity implements ViewPager.OnPageChangeListener {

    public static final String PHOTO_LIST = "photo_list";

    @Bind(R.id.photoview_pager)
    ViewPager photoViewPager;
    @Bind(R.id.photo_index_text)
    TextView photoIndexText;

    @InjectExtra(PHOTO_LIST)
    PhotoListInfo photoListInfo;

    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.white54)
    int colorWhite54;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        // Binding must follow setContentView so that the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        Dart.inject(this);

        // With an empty URL list the pager gets no adapter and no listener, so setPagerNum is
        // never called and the index label is never set.
        if (photoListInfo != null && !ListUtils.isEmpty(photoListInfo.getImageUrls())) {
            MovieDetailPagerAdapter adapter = new MovieDetailPagerAdapter(this, photoListInfo.getImageUrls());
            photoViewPager.setAdapter(adapter);
            photoViewPager.addOnPageChangeListener(this);
            photoViewPager.setCurrentItem(photoListInfo.getCurrentIndex());
        }
    }

    private void setPagerNum(int num) {
        // Both numbers are zero-padded to two digits, and the page is shown 1-based. Position 2 of
        // 15 images gives "03 / 15". Counts above 99 simply print three digits.
        String numStr = String.format("%02d", (num + 1));
        String numMax = String.format("%02d", photoListInfo.getImageUrls().size());
        SpannableString ss = new SpannableString(numStr + " / " + numMax);
        // The current number is drawn at 18dp in colorWhite. The " / total" part, separator
        // included, is drawn at 10dp in colorWhite54.
        ss.setSpan(new AbsoluteSizeSpan(DimenUtil.dip2px(this, 18)), 0, numStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DimenUtil.dip2px(this, 10)), numStr.length(), ss.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorWhite), 0, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorWhite54), numStr.length(), ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        photoIndexText.setText(ss);
    }

    /**
     * The label is refreshed on every scroll callback with the pager's reported position, not in
     * onPageSelected, which is empty. It therefore updates continuously during a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setPagerNum(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
