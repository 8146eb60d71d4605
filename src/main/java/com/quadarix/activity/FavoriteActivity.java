/*
 * Hosts the favourites screen: a pager of favourite pages under a tab strip, a toolbar action
 * button that toggles edit mode, and a bottom bar whose left and right texts select all and
 * delete. Each action finds the fragment the pager currently shows and forwards the call through
 * the FavoritePage interface, doing nothing if that fragment is missing or does not implement it.
 * Entering edit mode opens the bottom bar, sets the tab offset state, turns on the pager's event
 * flag and relabels the button to cancel; closing reverses all four. The button's label is the
 * only record of which mode is active.
 */
package com.quadarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.activity.base.BaseActivity;
import com.quadarix.activity.favorite.adapter.FavoritePagerAdapter;
import com.quadarix.component.pageindicator.MovieDetailSetPagerTab;
import com.quadarix.widget.FavoriteViewPager;
import com.quadarix.widget.SlideBottomTabRelativeLayout;

/**
 * Also listens for the toolbar's first global layout, to hide the bottom bar at once, and for tab
 * selections, to tell the newly shown page to update its edit state.
 */
public class FavoriteActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,MovieDetailSetPagerTab.OnItemPagerChangeListener {
    /**
     * These are the values passed to FavoritePage.setState when edit mode is entered or left.
     */
    public static final int STATE_OPEN=0;
    public static final int STATE_CLOSE=1;

    /**
     * Duration given to the bottom bar's open and close calls when edit mode is toggled; the
     * initial hide passes 0 instead.
     */
    private static final int TIME=300;
    @OnClick(R.id.setting_favorite_tv_left)
    void selectAll() {
        Fragment currentPage = getCurrentPage();
        if(currentPage instanceof FavoritePage){
            ((FavoritePage) currentPage).selectAll();
        }
    }
    /**
     * 收藏奥页面的所有接口定义
    */
    public interface FavoritePage{
        //点击全选
        void selectAll();
        //点击删除
        void delete();
        //设置状态
        void setState(int state);
        //多页面切换时编辑按钮存在需要处理
        void setEditState();
        //数据个数
        int getDataCount();
    }
    private Fragment getCurrentPage(){
        // Rebuilds the tag the pager adapter is expected to have given the fragment at the current
        // position; for item 2 the tag is "android:switcher:", then the pager id, then ":2". If no
        // fragment has that tag the result is null, and every caller's instanceof check then skips
        // the action.
        String tag = "android:switcher:" + R.id.setting_favorite_set_pager + ":" + settingFavoriteSetPager.getCurrentItem();
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(tag);

        return fragmentByTag;
    }

    @OnClick(R.id.setting_favorite_tv_right)
    void delete() {
        Fragment currentPage = getCurrentPage();
        if(currentPage instanceof FavoritePage){
            ((FavoritePage) currentPage).delete();
        }
    }

    @Bind(R.id.setting_favorite_set_tabs)
    MovieDetailSetPagerTab settingFavoriteSetTabs;

    @Bind(R.id.setting_favorite_set_pager)
    FavoriteViewPager settingFavoriteSetPager;

    @Bind(R.id.setting_favorite_bottom)
    SlideBottomTabRelativeLayout settingFavoriteBottom;

    @Bind(R.id.setting_favorite_tv_right)
    TextView settingFavoriteTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.favorite_desc));
        setContentView(R.layout.activity_setting_favorite);

        // Runs after setContentView, because initData uses the pager, tabs and toolbar taken from
        // the layout.
        initData();
        initListener();
    }

    private void initListener() {
        // The listener removes itself in onGlobalLayout, so the bottom bar is closed only once,
        // after the first layout pass.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initData() {
        String[] titles = getResources().getStringArray(R.array.favorite_titles);
        //init
        settingFavoriteSetPager.setAdapter(new
                FavoritePagerAdapter(getSupportFragmentManager(),
                titles));

        settingFavoriteSetTabs.setViewPager(settingFavoriteSetPager);
        //样式
        settingFavoriteSetTabs.setType(1);
        //监听
        settingFavoriteSetTabs.setOnItemPagerChangeListener(this);
        //默认初始化
        toolbar.setActionBtn(getString(R.string.edit_desc), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the button label with the string resources:
                // the edit label enters edit mode, the cancel label leaves it, and any other text
                // does nothing.
                if(getString(R.string.edit_desc).equals(toolbar.getActionBtnText())){
                    editState();
                }else if(getString(R.string.canel_desc).equals(toolbar.getActionBtnText())){
                    closeState();
                }
            }
        });
        setActionBtnColor(getResources().getColor(R.color.black87));
        // The edit button starts hidden and stays hidden until setEditShow is called.
        setEditHide();

    }
    public void editState(){
        Fragment currentPage = getCurrentPage();
        if(currentPage instanceof FavoritePage){
            FavoritePage page= (FavoritePage) currentPage;
            // Edit mode is entered only when the current page has at least one item; with zero
            // items nothing changes and the button keeps its edit label.
            if(page.getDataCount()>0){
                page.setState(STATE_OPEN);
                settingFavoriteSetTabs.setOffsetState(settingFavoriteSetPager.getCurrentItem(),true);
                settingFavoriteSetPager.setIsEvent(true);
                settingFavoriteBottom.open(TIME);
                toolbar.setActionBtnText(getString(R.string.canel_desc));
            }
        }
    }
    public void closeState(){
        Fragment currentPage = getCurrentPage();
        if(currentPage instanceof FavoritePage){
            FavoritePage page= (FavoritePage) currentPage;
            // closeState also does nothing on an empty page, while cancelState below leaves edit
            // mode whatever the item count.
            if(page.getDataCount()>0) {
                page.setState(STATE_CLOSE);
                settingFavoriteSetTabs.setOffsetState(settingFavoriteSetPager.getCurrentItem(), false);
                settingFavoriteSetPager.setIsEvent(false);
                settingFavoriteBottom.close(TIME);
                toolbar.setActionBtnText(getString(R.string.edit_desc));
            }
        }
    }
    public void cancelState(){
        Fragment currentPage = getCurrentPage();
        if(currentPage instanceof FavoritePage){
            FavoritePage page= (FavoritePage) currentPage;
            page.setState(STATE_CLOSE);
            settingFavoriteSetTabs.setOffsetState(settingFavoriteSetPager.getCurrentItem(),false);
            settingFavoriteSetPager.setIsEvent(false);
            settingFavoriteBottom.close(TIME);
            toolbar.setActionBtnText(getString(R.string.edit_desc));
        }
    }

    @Override
    public void onGlobalLayout() {
        toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Closing with a duration of 0 hides the bottom bar at once, now that the layout has been
        // measured.
        settingFavoriteBottom.close(0);
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back leaves edit mode instead of finishing the activity; the label is reset
        // to edit before closeState runs, so it is reset even when closeState does nothing on an
        // empty page.
        if(getString(R.string.canel_desc).equals(toolbar.getActionBtnText())){
            toolbar.setActionBtnText(getString(R.string.edit_desc));
            closeState();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 设置删除按钮的颜色
     * @param isEdit 是否是编辑态
     * @param selectCount 选中个数
     */
    public void setDeleteBtnColor(boolean isEdit,int selectCount){
        // Outside edit mode, or with zero items selected, the delete text goes back to its plain
        // label in black87.
        if(isEdit) {
            if (selectCount > 0) {
                setDeleteBlueState(selectCount);
            } else {
                setDeleteCommonState();
            }
        }else {
            setDeleteCommonState();
        }
    }

    /**
     * 删除有链接态
     * @param selectCount
     */
    private void setDeleteBlueState(int selectCount) {
        settingFavoriteTvRight.setTextColor(getResources().getColor(R.color.blue));
        // With 3 items selected, for example, the text reads the delete label followed by "(3)" in
        // blue.
        settingFavoriteTvRight.setText(getString(R.string.delete_desc)+"("+selectCount+")");
    }

    /**
     * 删除无链接态
     */
    private void setDeleteCommonState() {
        settingFavoriteTvRight.setTextColor(getResources().getColor(R.color.black87));
        settingFavoriteTvRight.setText(getString(R.string.delete_desc));
    }

    /**
     * 控制编辑按钮隐藏和现实
     */
    public void setEditShow(){
        if(toolbar!=null){
            toolbar.setActionBtnShow();
        }
    }
    public void setEditHide(){
        if(toolbar!=null) {
            toolbar.setActionBtnHide();
        }
    }

    //切换tab
    @Override
    public void onItemPagerSelected(int position) {
        Fragment currentPage = getCurrentPage();
        // On each tab change the newly current page is asked to set its edit state; nothing
        // happens if that fragment is not a FavoritePage.
        if(currentPage instanceof FavoritePage) {
            ((FavoritePage) currentPage).setEditState();
        }
    }
}
