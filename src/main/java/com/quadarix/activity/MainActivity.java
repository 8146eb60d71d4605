/*
 * Runs the home screen: after inflating and binding the layout it sets up the toolbar, a fragment
 * pager with a tab indicator, and an update check. Page selection and scroll-state changes are
 * rebroadcast on EventBus as PageScrollEvent objects for other components. The activity is
 * registered on EventBus only between onResume and onPause, and a sticky subscription lets an
 * upgrade-download success posted while it was paused be handled on the next resume. The pending
 * update call is cancelled in onDestroy.
 */
package com.quadarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.Utils.NetworkUtils;
import com.quadarix.activity.home.adapter.HomePageAdapter;
import com.quadarix.activity.search.SearchEntranceActivity;
import com.quadarix.activity.tool.TvGuideActivity;
import com.quadarix.activity.upgrade.ApkDownloader;
import com.quadarix.activity.upgrade.AppVersion;
import com.quadarix.api.appmgr.AppMgrClient;
import com.quadarix.component.pageindicator.TabIndicator;
import com.quadarix.event.PageScrollEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MainActivity extends AppCompatActivity {

    /**
     * tab项
     */
    private static List<Class<? extends Fragment>> fragmentList = new ArrayList<>();


    @Bind(R.id.toolbar)
    protected Toolbar homeToolBar;

    @Bind(R.id.home_viewpager)
    protected ViewPager homePager;

    @Bind(R.id.home_pager_indicator)
    protected TabIndicator homeIndicator;

    private Call<AppVersion> updateCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the ids can be found; every later line in onCreate
        // uses the bound views.
        ButterKnife.bind(this);

        homeToolBar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(homeToolBar);

        homePager.setAdapter(new HomePageAdapter(getSupportFragmentManager()));
        // Opens on the second page, index 1; the offscreen limit of 2 keeps up to two pages on
        // each side of the current one alive instead of recreating them.
        homePager.setCurrentItem(1);
        homePager.setOffscreenPageLimit(2);
        homeIndicator.setViewPager(homePager);
        // 设置页面选择监听
        homePager.addOnPageChangeListener(this.new OnPageChangeListener());

        checkUpdate();
    }

    @OnClick({R.id.home_pager_iv_search,R.id.home_pager_iv_tv} )
    protected void onclick(View v) {
        switch (v.getId()){
            case R.id.home_pager_iv_search:
                startActivity(new Intent(this, SearchEntranceActivity.class));
                break;

            case R.id.home_pager_iv_tv:
                processEnterTv();
                break;

            default:
                break;
        }
    }

    private void processEnterTv() {
        // The guide opens only when isNetworkAvailable returns exactly 1; any other value shows
        // the tv_guide_need_wifi toast instead.
        if (NetworkUtils.isNetworkAvailable(this) == 1) {
            startActivity(new Intent(MainActivity.this, TvGuideActivity.class));
        } else {
            Toast.makeText(this, getString(R.string.tv_guide_need_wifi), Toast.LENGTH_SHORT).show();
        }
    }

    private void checkUpdate(){
        // The returned call is kept so onDestroy can cancel it if the check is still running.
        updateCall = AppMgrClient.checkUpdate(getApplication(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateCall != null){
            updateCall.cancel();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApkDownloader.UpgradeDownloadSuccess upgradeDownloadSuccessEvent){
        // Removing the sticky event once handled stops the next register in onResume from
        // delivering it again and starting the upgrade screen twice.
        EventBus.getDefault().removeStickyEvent(upgradeDownloadSuccessEvent);
        AppMgrClient.startUpgradeActivity(upgradeDownloadSuccessEvent.getUpgradeInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume; sticky events posted in between are delivered when
        // the activity registers again.
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
    }

    /**
     * 页面滑动改表listener
     */
    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Subscribers receive the index of the newly selected page.
            EventBus.getDefault().post(new PageScrollEvent.PageSelected(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state is sent with the pager's current item so subscribers can tell which
            // page the change belongs to.
            EventBus.getDefault().post(new PageScrollEvent.ScrollStateChanged(state,
                    homePager.getCurrentItem()));
        }
    }
}
