/*
 * Shows the posters of one content category as a row of sub-category tabs over a pager of
 * pull-to-refresh poster grids, plus a slide-down filter panel whose type, area, year, sort and
 * producer grids drive a second poster grid. onCreate picks the category from registry parameters,
 * builds the views, asks DanmuManager for categories and starts the first filtered load through
 * PosterLoadTask. loadCategories builds one page per sub-category and requests the selected page's
 * posters with a PosterListCallback made for that request. The poster lists are shared with their adapters and the helper
 * listener classes. Clicks and taps do nothing until EntityCache.dataReady is set.
 */
package com.quadarix.activity.newActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.SearchActivity;
import com.quadarix.activity.pullToRefresh.PullToRefreshGridView;
import com.quadarix.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class PosterGridViewListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ViewPager pager;
	PullToRefreshGridView pagePosterGrid;
	GridView filterTypeGrid;
	RelativeLayout searchLayout;
	/**
	 * Static, so it holds the category of whichever instance set it last; requestPosters and the
	 * filter code read it from here.
	 */
	public static String currentCategory;
	PullToRefreshGridView filterPosterList;
	private GridView posterGrid;
	private GridView filterPosterGrid;
	com.quadarix.activity.PosterAdapter posterAdapter;
	com.quadarix.activity.PosterAdapter filterPosterAdapter;
	/**
	 * One inflated page view per sub-category, in the same order as categoryList.items.
	 */
	ArrayList pageViews;
	/**
	 * After loadCategories runs, this refers to the list created for the last page index, since
	 * each loop pass replaces it.
	 */
	ArrayList pagePosters;
	/**
	 * Backing list of the tab-page grid adapter created in setupPosterList; the adapter is built
	 * over this same list object.
	 */
	ArrayList posters = new ArrayList();
	/**
	 * Backing list of the filter grid adapter; on panel close it is rebuilt from allFilterPosters.
	 */
	ArrayList filterPosters = new ArrayList();
	/**
	 * Every filtered poster loaded for the current filter set; cleared together with filterPosters
	 * whenever a filter changes.
	 */
	ArrayList allFilterPosters = new ArrayList();
	boolean filterDirty = false;
	private FilterItemAdapter filterAdapter;
	/**
	 * Last filter URL built from the category, the four filter codes and the page number.
	 */
	String posterUrl;
	/**
	 * One-based page of filtered results; every filter change resets it to 1 before the URL is
	 * rebuilt.
	 */
	int page = 1;
	int pageLimit = 1;
	/**
	 * Filter codes sent in the URL; "all" and "hot" are the starting values until a filter grid
	 * item is clicked.
	 */
	String typeFilter = "all";
	String areaFilter = "all";
	String yearFilter = "all";
	String sortFilter = "hot";
	private int[] searchLocation = new int[2];
	private int[] gridLocation = new int[2];
	int tabCursor = 0;
	/**
	 * Filled only by loadCategoryCounts from the CategoryCounts of a sub-category.
	 */
	int countTotal = 0;
	int countMonth = 0;
	int countToday = 0;
	/**
	 * Index of the sub-category whose page is selected; starts equal to selectedTypeIndex.
	 */
	int selectedIndex;
	/**
	 * Zero-based poster page for the selected tab; requestPosters adds one before sending it.
	 */
	int pageIndex;
	@SuppressLint("UseSparseArrays")
	Map pagePosterMap = new HashMap();
	/**
	 * Sub-category code passed in by the opener; loadCategories selects the tab whose code matches
	 * it, and it is dropped when the category falls back to "movie".
	 */
	private String pendingCategoryId = null;
	/**
	 * Tab to select first; stays 0 when no pendingCategoryId matches.
	 */
	public int selectedTypeIndex = 0;
	private RelativeLayout titleBarLayout;
	private RelativeLayout mainLayout;
	private RelativeLayout typeFilterLayout;
	private RelativeLayout areaFilterLayout;
	private RelativeLayout yearFilterLayout;
	private RelativeLayout producerFilterLayout;
	private RelativeLayout filterGridLayout;
	private View pageView;
	private View filterPanel;
	private GridView typeFilterGrid;
	private GridView producerFilterGrid;
	private GridView areaFilterGrid;
	private GridView yearFilterGrid;
	private GridView sortFilterGrid;
	public static Context appContext;
	private String categoryTitle;
	TextView surplusView;
	private ImageButton backButton;
	private ImageButton selectButton;
	private ImageButton searchButton;
	private TextView titleView;
	/**
	 * Built once in initViews and reused for every open and close of the filter panel.
	 */
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;
	GridView categoryTypeGrid;
	HorizontalScrollView tabScrollView;
	private ArrayList typeNames;
	private com.quadarix.model.CategoryItem tempCategory;
	com.quadarix.model.CategoryItem selectedCategory;
	List tabNames;
	private int categoryCount;
	int scrollOffset;
	/**
	 * Pixel width of one grid column, written by setupGridColumns and read by scrollTabToIndex.
	 */
	int tabItemWidth;
	/**
	 * True while the filter panel is shown; the title bar tap flips it and the back key resets it.
	 */
	private boolean filterOpen = false;
	/**
	 * Producer code, used only by the "jilu" category through buildProducerFilterUrl.
	 */
	private String producerFilter = "all";
	com.quadarix.model.CategoryList categoryList;
	
	/**
	 * Maps a category code to its display label; "movie" and any code not listed both fall through
	 * to the last label, so the result is never null, but a null code throws.
	 */
	private String getCategoryLabel(String str) {
		return str.equals("tv") ? "电视剧" : str.equals("zongyi") ? "综艺娱乐" : str
				.equals("jilu") ? "纪实" : str.equals("kids") ? "少儿"
				: str.equals("comic") ? "动漫" : "电影";
	}
    
	/**
	 * Builds the filter URL for the current filters; "jilu" carries its producer code instead of
	 * an area code.
	 */
	private String buildCurrentFilterUrl() {
		if ("jilu".equals(currentCategory)) {
			return com.quadarix.util.UrlBuilder.buildProducerFilterUrl(currentCategory,
					typeFilter, yearFilter, producerFilter,
					sortFilter, String.valueOf(page));
		}
		return com.quadarix.util.UrlBuilder.buildFilterUrl(currentCategory,
				typeFilter, areaFilter, yearFilter, sortFilter,
				String.valueOf(page));
	}

    @SuppressLint("InflateParams")
	private void initViews() {
		// Every lookup below needs setContentView to have run first, which onCreate does before
		// calling this.
		pager = (ViewPager) findViewById(R.id.category_viewpager_poster);
		titleBarLayout = (RelativeLayout) findViewById(R.id.category_layout_title_bj);
		titleBarLayout.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.category_btn_back);
		backButton.setOnClickListener(this);
		selectButton = (ImageButton) findViewById(R.id.category_btn_select);
		searchButton = (ImageButton) findViewById(R.id.category_btn_search);
		searchButton.setOnClickListener(this);
		surplusView = (TextView) findViewById(R.id.category_textview_surplus);
		titleView = (TextView) findViewById(R.id.category_text_title);
		titleView.setText(categoryTitle);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.category_horizontalscrollview_tab);
		categoryTypeGrid = (GridView) findViewById(R.id.category_gridview_type);
		typeNames = new ArrayList();
		tabNames = new ArrayList();
		setTitleText(titleView);
		mainLayout = (RelativeLayout) findViewById(R.id.category_layout_main);
		// The filter panel is inflated without a parent and added to mainLayout at the end of this
		// method.
		filterPanel = getLayoutInflater().inflate(
				R.layout.image_grid_fragment, null);
		searchLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_search_layout);
		searchLayout.setVisibility(View.VISIBLE);
		filterGridLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_layout_gridview);
		typeFilterLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_layout_type);
		areaFilterLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_layout_area);
		yearFilterLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_layout_year);
		producerFilterLayout = (RelativeLayout) filterPanel
				.findViewById(R.id.multi_layout_producers);
		searchLayout.getLocationOnScreen(searchLocation);
		filterGridLayout.getLocationOnScreen(gridLocation);
		// Drops filtered posters left from an earlier setup, so the panel starts empty.
		if (filterPosters.size() > 0) {
			filterPosters.clear();
			allFilterPosters.clear();
		}
		// Order matters: the poster grid and the filter grids are found inside filterPanel, so
		// both calls need it inflated first.
		setupMultiFilterList();
		setupFilterViews();
		// Hidden until the title bar is tapped; onClick and onKeyDown toggle it.
		filterPanel.setVisibility(View.GONE);
		mainLayout.addView(filterPanel);
		// Slides the panel in from 800 pixels above its place in 600 ms; the out animation mirrors
		// it upward.
		slideInAnimation = new TranslateAnimation(0.0F, 0.0F, -800.0F, 0.0F);
		slideInAnimation.setDuration(600L);
		slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -800.0F);
		slideOutAnimation.setDuration(600L);
	}
    
	/**
	 * Asks DanmuManager for 12 posters of the given sub-category tag; start is zero-based and sent
	 * as start + 1, so pageIndex 0 requests page 1. Results arrive in a callback made for the request.
	 */
	final void requestPosters(int start, String tagId, int tagCount) {
		com.quadarix.manager.DanmuManager.getInstance().requestPosterList(
				PosterGridViewListActivity.currentCategory, tagId, tagCount,
				12, start + 1, false, new PosterListCallback(this));
	}

	/**
	 * Resets every attached child of the grid to the default text color with its check image
	 * hidden, then colors and checks only the clicked view. Each child must contain
	 * multi_type_text and multi_type_img or the cast call throws; only children currently laid out
	 * are reset.
	 */
	private void updateSelectionHighlight(GridView grid, View selectedView) {
		for (int index = 0; index < grid.getChildCount(); index++) {
			View childView = grid.getChildAt(index);
			TextView textView = (TextView) childView
					.findViewById(R.id.multi_type_text);
			textView.setTextColor(getResources().getColor(
					R.color.category_multi_bj_default));
			ImageView checkImage = (ImageView) childView
					.findViewById(R.id.multi_type_img);
			checkImage.setVisibility(View.GONE);
		}
		TextView selectedText = (TextView) selectedView
				.findViewById(R.id.multi_type_text);
		selectedText.setTextColor(getResources().getColor(R.color.category_multi_bj_focus));
		ImageView selectedCheck = (ImageView) selectedView
				.findViewById(R.id.multi_type_img);
		selectedCheck.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Wires the GridView inside a pull-to-refresh wrapper to the shared posters list, routes item
	 * clicks to onItemClick, and hands refresh to PosterRefreshListener.
	 */
	void setupPosterList(PullToRefreshGridView pullRefreshGrid) {
		posterGrid = (GridView) pullRefreshGrid
				.getRefreshableView();
		posterAdapter = new com.quadarix.activity.PosterAdapter(this, posters);
		posterGrid.setAdapter(posterAdapter);
		posterGrid.setOnItemClickListener(this);
		pullRefreshGrid.setOnRefreshListener(new PosterRefreshListener(this, pullRefreshGrid));
		// PauseOnScrollListener with (false, true) keeps image loading running while scrolling and
		// pauses it only during a fling.
		posterGrid
				.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
						com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true));
	}

	@SuppressLint("InflateParams")
	final void loadCategories() {
		categoryList = com.quadarix.manager.DanmuManager.getInstance()
				.getCategoryList(currentCategory);
		categoryCount = categoryList.items.size();
		// Collects tab names and finds the preselected tab; the loop does not stop at a match, so
		// with duplicate codes the last one wins. Example: codes [a, b, b] with pendingCategoryId
		// b gives selectedTypeIndex 2.
		for (int index = 0; index < categoryList.items.size(); index++) {
			tempCategory = (com.quadarix.model.CategoryItem) categoryList.items
					.get(index);
			typeNames.add(tempCategory.name);
			if (pendingCategoryId != null
					&& pendingCategoryId.equals(tempCategory.code)) {
				selectedTypeIndex = index;
			}
		}
		// Names are passed as both labels and codes, so this tab adapter carries no separate code
		// list; it replaces the filterAdapter set in setupFilterAdapters.
		filterAdapter = new FilterItemAdapter(this,
				typeNames, typeNames, selectedTypeIndex);
		categoryTypeGrid.setAdapter(filterAdapter);
		categoryTypeGrid.setOnItemClickListener(this);
		// Sizes the tab grid to one fixed-width column per sub-category so the row scrolls inside
		// tabScrollView.
		setupGridColumns(categoryTypeGrid, typeNames.size());
		pageViews = new ArrayList();
		// Each sub-category gets its own page view and its own empty poster list under its index
		// in pagePosterMap.
		for (int index = 0; index < categoryCount; index++) {
            pageView = getLayoutInflater().inflate(
					R.layout.view_category_poster_list_viewpager, null);
			pageViews.add(pageView);
            pagePosters = new ArrayList();
			pagePosterMap.put(index, pagePosters);
		}
		// Keeping every page offscreen-alive means the pager never destroys a sub-category page
		// while it is selected elsewhere.
		pager.setOffscreenPageLimit(categoryCount);
		pager.setAdapter(new PosterPagerAdapter(this));
		pager.setCurrentItem(selectedTypeIndex);
		pager.setOnPageChangeListener(new PosterPageChangeListener(this));
		selectedCategory = (com.quadarix.model.CategoryItem) categoryList.items
				.get(selectedTypeIndex);
		selectedIndex = selectedTypeIndex;
		currentPage = (View) pageViews
				.get(selectedTypeIndex);
		// A freshly selected tab always starts at the first poster page.
		pageIndex = 0;
		// Tab 0 is already at the left edge, so only a later tab may need the strip scrolled.
		if (selectedTypeIndex != 0) {
            scrollTabToIndex(selectedTypeIndex);
        }
		pagePosterGrid = (PullToRefreshGridView) currentPage
				.findViewById(R.id.category_view_gridView_poster);
		setupPosterList(pagePosterGrid);
		requestPosters(pageIndex, selectedCategory.code,
				selectedCategory.count);
	}
	
    /**
     * Only these six codes are accepted; onCreate replaces any other code with "movie".
     */
    private boolean isSupportedCategory(String str) {
        return str.equals("tv") || str.equals("zongyi") || str.equals("jilu")
                || str.equals("kids") || str.equals("comic")
                || str.equals("movie");
    }
    
    /**
     * Sets up the filter panel's poster grid over filterPosters, sending item clicks to
     * onItemClick and refresh and scroll to the FilterRefreshListener and FilterScrollListener
     * helpers.
     */
    private void setupMultiFilterList() {
    	filterPosterList = (PullToRefreshGridView) filterPanel.findViewById(R.id.multi_gridView_poster);
		filterPosterGrid = (GridView) filterPosterList.getRefreshableView();
		filterPosterAdapter = new com.quadarix.activity.PosterAdapter(this, filterPosters);
		filterPosterGrid.setAdapter(filterPosterAdapter);
		filterPosterGrid.setOnItemClickListener(this);
		filterPosterGrid.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true));
		filterPosterList.setOnRefreshListener(new FilterRefreshListener(this));
		filterPosterGrid.setOnScrollListener(new FilterScrollListener(this));
    }

	/**
	 * Needs filterPanel inflated; it only finds the five filter grids and then fills them.
	 */
	private void setupFilterViews() {
		typeFilterGrid = (GridView) filterPanel
				.findViewById(R.id.multi_gridview_type);
		areaFilterGrid = (GridView) filterPanel
				.findViewById(R.id.multi_gridview_area);
		yearFilterGrid = (GridView) filterPanel
				.findViewById(R.id.multi_gridview_year);
		sortFilterGrid = (GridView) filterPanel
				.findViewById(R.id.multi_gridview_sort);
		producerFilterGrid = (GridView) filterPanel
				.findViewById(R.id.multi_gridview_producers);
		setupFilterAdapters();
	}

	@SuppressLint("NewApi")
	private void setupFilterAdapters() {
		if ("movie".equals(currentCategory)) {
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.movieTypeNames, com.quadarix.modules.entity.EntityCache.movieTypeCodes, 0);
			typeFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.movieAreaNames, com.quadarix.modules.entity.EntityCache.movieAreaCodes, 0);
			areaFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.movieYearNames, com.quadarix.modules.entity.EntityCache.movieYearCodes, 0);
			yearFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.movieSortNames, com.quadarix.modules.entity.EntityCache.movieSortCodes, 0);
			sortFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(typeFilterGrid, com.quadarix.modules.entity.EntityCache.movieTypeNames.size());
			setupGridColumns(areaFilterGrid, com.quadarix.modules.entity.EntityCache.movieAreaNames.size());
			setupGridColumns(yearFilterGrid, com.quadarix.modules.entity.EntityCache.movieYearNames.size());
			setupGridColumns(sortFilterGrid, com.quadarix.modules.entity.EntityCache.movieSortNames.size());
		} else if ("tv".equals(currentCategory)) {
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.tvTypeNames, com.quadarix.modules.entity.EntityCache.tvTypeCodes, 0);
			typeFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.tvAreaNames, com.quadarix.modules.entity.EntityCache.tvAreaCodes, 0);
			areaFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.tvYearNames, com.quadarix.modules.entity.EntityCache.tvYearCodes, 0);
			yearFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.tvSortNames, com.quadarix.modules.entity.EntityCache.tvSortCodes, 0);
			sortFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(typeFilterGrid, com.quadarix.modules.entity.EntityCache.tvTypeNames.size());
			setupGridColumns(areaFilterGrid, com.quadarix.modules.entity.EntityCache.tvAreaNames.size());
			setupGridColumns(yearFilterGrid, com.quadarix.modules.entity.EntityCache.tvYearNames.size());
			setupGridColumns(sortFilterGrid, com.quadarix.modules.entity.EntityCache.tvSortNames.size());
		} else if ("zongyi".equals(currentCategory)) {
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.zongyiTypeNames, com.quadarix.modules.entity.EntityCache.zongyiTypeCodes, 0);
			typeFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.zongyiAreaNames, com.quadarix.modules.entity.EntityCache.zongyiAreaCodes, 0);
			areaFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.zongyiYearNames, com.quadarix.modules.entity.EntityCache.zongyiYearCodes, 0);
			yearFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.zongyiSortNames, com.quadarix.modules.entity.EntityCache.zongyiSortCodes, 0);
			sortFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(typeFilterGrid, com.quadarix.modules.entity.EntityCache.zongyiTypeNames.size());
			setupGridColumns(areaFilterGrid, com.quadarix.modules.entity.EntityCache.zongyiAreaNames.size());
			setupGridColumns(yearFilterGrid, com.quadarix.modules.entity.EntityCache.zongyiYearNames.size());
			setupGridColumns(sortFilterGrid,com.quadarix.modules.entity.EntityCache.zongyiSortNames.size());
		} else if ("comic".equals(currentCategory)) {
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.comicTypeNames, com.quadarix.modules.entity.EntityCache.comicTypeCodes, 0);
			typeFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.comicAreaNames, com.quadarix.modules.entity.EntityCache.comicAreaCodes, 0);
			areaFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.comicYearNames, com.quadarix.modules.entity.EntityCache.comicYearCodes, 0);
			yearFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.comicSortNames, com.quadarix.modules.entity.EntityCache.comicSortCodes, 0);
			sortFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(typeFilterGrid, com.quadarix.modules.entity.EntityCache.comicTypeNames.size());
			setupGridColumns(areaFilterGrid, com.quadarix.modules.entity.EntityCache.comicAreaNames.size());
			setupGridColumns(yearFilterGrid, com.quadarix.modules.entity.EntityCache.comicYearNames.size());
			setupGridColumns(sortFilterGrid, com.quadarix.modules.entity.EntityCache.comicSortNames.size());
		} else if ("jilu".equals(currentCategory)) {
			// For "jilu" the area row is hidden and the producer row shown, so a producer
			// grid replaces the area grid.
			areaFilterLayout.setVisibility(View.GONE);
			producerFilterLayout.setVisibility(View.VISIBLE);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.jiluTypeNames, com.quadarix.modules.entity.EntityCache.jiluTypeCodes, 0);
			typeFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.jiluYearNames, com.quadarix.modules.entity.EntityCache.jiluYearCodes, 0);
			yearFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.jiluSortNames,com.quadarix.modules.entity.EntityCache.jiluSortCodes, 0);
			sortFilterGrid.setAdapter(filterAdapter);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.jiluProducerNames, com.quadarix.modules.entity.EntityCache.jiluProducerCodes, 0);
			producerFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(typeFilterGrid, com.quadarix.modules.entity.EntityCache.jiluTypeNames.size());
			setupGridColumns(yearFilterGrid, com.quadarix.modules.entity.EntityCache.jiluYearNames.size());
			setupGridColumns(producerFilterGrid, com.quadarix.modules.entity.EntityCache.jiluProducerNames.size());
			setupGridColumns(sortFilterGrid, com.quadarix.modules.entity.EntityCache.jiluSortNames.size());
		} else if ("kids".equals(currentCategory)) {
			// For "kids" only the sort row stays visible.
			typeFilterLayout.setVisibility(View.GONE);
			areaFilterLayout.setVisibility(View.GONE);
			yearFilterLayout.setVisibility(View.GONE);
			filterAdapter = new FilterItemAdapter(this, com.quadarix.modules.entity.EntityCache.kidsSortNames, com.quadarix.modules.entity.EntityCache.kidsSortCodes, 0);
			com.quadarix.modules.entity.EntityCache.kidsSortNames.clear();
			com.quadarix.modules.entity.EntityCache.kidsSortNames.add("最热");
			com.quadarix.modules.entity.EntityCache.kidsSortNames.add("最新");
			sortFilterGrid.setAdapter(filterAdapter);
			setupGridColumns(sortFilterGrid, com.quadarix.modules.entity.EntityCache.kidsSortNames.size());
		}
		// Listeners go on all five grids for every category; grids left without an adapter show
		// nothing to click.
		typeFilterGrid.setOnItemClickListener(this);
		areaFilterGrid.setOnItemClickListener(this);
		yearFilterGrid.setOnItemClickListener(this);
		sortFilterGrid.setOnItemClickListener(this);
		producerFilterGrid.setOnItemClickListener(this);
	}

	/**
	 * Scrolls the tab strip when the tab's right edge lies past the visible right edge. Example:
	 * screen 720, scrollX 0, tabItemWidth 150 and tabIndex 4 give 5 * 150 = 750 > 720, so
	 * TabScrollRunnable is posted after 1 ms; tabIndex 3 gives 600 and nothing happens.
	 */
	public void scrollTabToIndex(int tabIndex) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int rightEdge = screenWidth + tabScrollView.getScrollX();
		if ((tabIndex + 1) * tabItemWidth > rightEdge) {
			// A new Handler here is bound to the UI thread's looper, so the scroll runs on the UI
			// thread just after the current layout pass.
			Handler scrollHandler = new Handler();
			scrollHandler.postDelayed(new TabScrollRunnable(this, tabIndex, screenWidth), 1L);
		}
	}

	/**
	 * Lays a grid out as a single row of fixed-width columns. Example on a 720-pixel screen:
	 * tabItemWidth = 100 * 720 / 480 = 150, and 6 columns give a 900-pixel grid. Because
	 * tabItemWidth depends only on screen width, every call writes the same value.
	 */
	public void setupGridColumns(GridView gridView, int columnCount) {
		new DisplayMetrics();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// 100px per column on a 480px-wide screen, scaled to the actual width
		tabItemWidth = (int) (100.0D * (displayMetrics.widthPixels * 1.0D / 480.0D));
		int totalWidth = tabItemWidth * columnCount;
		// Height -1 is MATCH_PARENT; the width is the sum of the columns so the grid is wider than
		// the screen when needed.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				totalWidth, -1);
		gridView.setLayoutParams(layoutParams);
		gridView.setColumnWidth(tabItemWidth);
		gridView.setHorizontalSpacing(0);
		// Stretch mode 0 (NO_STRETCH) keeps each column at exactly tabItemWidth instead of
		// spreading them to fill the width.
		gridView.setStretchMode(0);
		gridView.setNumColumns(columnCount);
	}

	public void setTitleText(TextView titleTextView) {
		titleTextView.setText(categoryTitle);
	}
	
	/**
	 * Copies the total, month and today counts of one sub-category from DanmuManager into the
	 * count fields.
	 */
	public void loadCategoryCounts(com.quadarix.model.CategoryItem categoryItem) {
		com.quadarix.model.CategoryCounts categoryCounts = com.quadarix.manager.DanmuManager.getInstance()
				.getCategoryCounts(categoryItem.code);
		countTotal = categoryCounts.total;
		countMonth = categoryCounts.month;
		countToday = categoryCounts.today;
	}

	@Override
	public void onClick(View clickedView) {
		// Every click is ignored until EntityCache reports its data ready, since the filter lists
		// come from there.
		if (!com.quadarix.modules.entity.EntityCache.dataReady) {
			return;
		}
		switch (clickedView.getId()) {
		case R.id.category_layout_title_bj:
			// Opening shows the panel, fades the search bar in over 300 ms and slides the panel
			// down; the select icon flips to the up arrow.
			if (!filterOpen) {
				filterPanel.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
				fadeInAnimation.setDuration(300L);
				searchLayout.startAnimation(fadeInAnimation);
				filterOpen = true;
				selectButton.setImageResource(R.drawable.category_icon_select_up);
				filterPanel.startAnimation(slideInAnimation);
			} else {
				// Closing hides the panel, fades the search bar in over 1000 ms and slides the
				// panel up.
				filterDirty = false;
				filterPanel.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
				fadeInAnimation.setDuration(1000L);
				searchLayout.startAnimation(fadeInAnimation);
				filterOpen = false;
				selectButton.setImageResource(R.drawable.category_icon_select_down);
				filterPanel.startAnimation(slideOutAnimation);
				// Rebuilds the visible filter list from every loaded filtered poster and sets the
				// adapter's itemCount to match, so both counts agree before the grid redraws.
				filterPosters.clear();
				for (int filterIndex = 0; filterIndex < allFilterPosters.size(); filterIndex++) {
					filterPosters.add((com.quadarix.modules.entity.Poster) allFilterPosters.get(filterIndex));
				}
				filterPosterAdapter.itemCount = filterPosters.size();
				filterPosterAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.category_btn_back:
			// Leaves with the slide-right transition and detaches the panel from mainLayout.
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			mainLayout.removeView(filterPanel);
			break;
		case R.id.category_btn_search:
			// The search screen reads its category from PageParams stored under the "search" key,
			// so the params are put before the activity starts.
			com.quadarix.util.PageParams pageParams = new com.quadarix.util.PageParams();
			pageParams.searchCategory = currentCategory;
			ActivityRegistry.getInstance().putParams("search", pageParams);
			startActivity(new Intent(this, SearchActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		// No listener for this id is set in this class; the case runs only if some other code
		// routes such a click here.
		case R.id.playing_info_btn:
			startActivity(new Intent(this, PlayControlDialogActivity.class));
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutInflater().inflate(
				R.layout.activity_category_poster_list, null));
		// Registers this activity in the shared ActivityRegistry list and publishes it as
		// appContext.
		ActivityRegistry.activities.add(this);
		appContext = this;
		// Parameters left under "tagListPage" choose the category and the preselected
		// sub-category; with none, the screen opens on "movie".
		com.quadarix.util.PageParams pageParams = ActivityRegistry.getInstance().getParams("tagListPage");
		if (pageParams != null) {
			currentCategory = pageParams.category;
			pendingCategoryId = pageParams.categoryCode;
		}else{
			currentCategory = "movie";
		}
		if (isSupportedCategory(currentCategory)) {
			categoryTitle = getCategoryLabel(currentCategory);
		} else {
			currentCategory = "movie";
			categoryTitle = getCategoryLabel(currentCategory);
			pendingCategoryId = null;
		}
		// Views must exist before the category request and the poster load, since their results
		// fill these views.
		initViews();
	    com.quadarix.manager.DanmuManager.getInstance().requestCategories(new CategoryLoadCallback(this));
		// First filtered load uses the default filters: "all" for type, area and year, "hot" for
		// sort, page 1.
		posterUrl = com.quadarix.util.UrlBuilder.buildFilterUrl(currentCategory, typeFilter,
				areaFilter, yearFilter, sortFilter, String.valueOf(page));
		new PosterLoadTask(this).execute(page, posterUrl);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> clickedAdapterView,
			View clickedView, int clickedPosition, long clickedId) {
		// Clicks are ignored until EntityCache data is ready, as in onClick.
		if (!com.quadarix.modules.entity.EntityCache.dataReady) {
			return;
		}
		// A tab-page poster click logs the poster under the selected sub-category, then opens
		// DetailActivity only when both sid and image URL are non-null and non-empty.
		if (clickedAdapterView == posterGrid) {
			if (posters.size() > 0) {
				final com.quadarix.modules.entity.Poster selectedPoster = (com.quadarix.modules.entity.Poster) posters
						.get(clickedPosition);
				String posterSid = selectedPoster.getSid();
				String posterImage = selectedPoster.getImageUrl();
				com.quadarix.manager.AppLifecycle.getInstance().logCategoryPosterClick(currentCategory,
						posterSid, selectedPoster.getTitle(),
						selectedCategory.code);
				// "".equals(null) is false, so a null sid reaches the null checks and the whole
				// test is false without an exception.
				if (!"".equals(posterSid) && !"".equals(posterImage) && posterSid != null && posterImage != null) {
					Intent detailIntent = new Intent(this, DetailActivity.class);
					detailIntent.putExtra("posterSid", posterSid);
					detailIntent.putExtra("posterImgUrl", posterImage);
					startActivity(detailIntent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		} else if (clickedAdapterView == filterPosterGrid) {
			if (filterPosters.size() > 0) {
				final com.quadarix.modules.entity.Poster selectedPoster = (com.quadarix.modules.entity.Poster) filterPosters
						.get(clickedPosition);
				String posterSid = selectedPoster.getSid();
				String posterImage = selectedPoster.getImageUrl();
				com.quadarix.manager.AppLifecycle.getInstance().logFilterPosterClick(currentCategory,
						posterSid, selectedPoster.getTitle(), typeFilter,
						areaFilter, yearFilter, sortFilter);
				if (!"".equals(posterSid) && !"".equals(posterImage) && posterSid != null && posterImage != null) {
					Intent detailIntent = new Intent(this, DetailActivity.class);
					detailIntent.putExtra("posterSid", posterSid);
					detailIntent.putExtra("posterImgUrl", posterImage);
					startActivity(detailIntent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		} else if (clickedAdapterView == typeFilterGrid) {
			updateSelectionHighlight(typeFilterGrid, clickedView);
			// The code list must match the one the grid's adapter was built from in
			// setupFilterAdapters, or the position maps to a different filter.
			if ("movie".equals(currentCategory)) {
				typeFilter = com.quadarix.modules.entity.EntityCache.movieTypeCodes.get(clickedPosition);
			} else if ("tv".equals(currentCategory)) {
				typeFilter = com.quadarix.modules.entity.EntityCache.tvTypeCodes.get(clickedPosition);
			} else if ("zongyi".equals(currentCategory)) {
				typeFilter = com.quadarix.modules.entity.EntityCache.zongyiTypeCodes.get(clickedPosition);
			} else if ("comic".equals(currentCategory)) {
				typeFilter = com.quadarix.modules.entity.EntityCache.comicTypeCodes.get(clickedPosition);
			} else if ("jilu".equals(currentCategory)) {
				typeFilter = com.quadarix.modules.entity.EntityCache.jiluTypeCodes.get(clickedPosition);
			}
			com.quadarix.manager.AppLifecycle.getInstance().logFilterChange(currentCategory,
					typeFilter, areaFilter, yearFilter, sortFilter);
			// A new filter always starts again from page 1 with empty lists, so older results are
			// not mixed in.
			page = 1;
			if (filterPosters.size() > 0) {
				filterPosters.clear();
				allFilterPosters.clear();
			}
			posterUrl = buildCurrentFilterUrl();
			Log.i("muil_type...posterInfoUrl", posterUrl);
			new PosterLoadTask(this).execute(page, posterUrl);
		} else if (clickedAdapterView == areaFilterGrid) {
			updateSelectionHighlight(areaFilterGrid, clickedView);
			if ("movie".equals(currentCategory)) {
				areaFilter = com.quadarix.modules.entity.EntityCache.movieAreaCodes.get(clickedPosition);
			} else if ("tv".equals(currentCategory)) {
				areaFilter = com.quadarix.modules.entity.EntityCache.tvAreaCodes.get(clickedPosition);
			} else if ("zongyi".equals(currentCategory)) {
				areaFilter = com.quadarix.modules.entity.EntityCache.zongyiAreaCodes.get(clickedPosition);
			} else if ("comic".equals(currentCategory)) {
				areaFilter = com.quadarix.modules.entity.EntityCache.comicAreaCodes.get(clickedPosition);
			}
			com.quadarix.manager.AppLifecycle.getInstance().logFilterChange(currentCategory,
					typeFilter, areaFilter, yearFilter, sortFilter);
			page = 1;
			if (filterPosters.size() > 0) {
				filterPosters.clear();
				allFilterPosters.clear();
			}
			posterUrl = com.quadarix.util.UrlBuilder.buildFilterUrl(currentCategory,
					typeFilter, areaFilter, yearFilter, sortFilter,
					String.valueOf(page));
			Log.i("muil_area...posterInfoUrl", posterUrl);
			new PosterLoadTask(this).execute(page, posterUrl);
		} else if (clickedAdapterView == yearFilterGrid) {
			updateSelectionHighlight(yearFilterGrid, clickedView);
			if ("movie".equals(currentCategory)) {
				yearFilter = com.quadarix.modules.entity.EntityCache.movieYearCodes.get(clickedPosition);
			} else if ("tv".equals(currentCategory)) {
				yearFilter = com.quadarix.modules.entity.EntityCache.tvYearCodes.get(clickedPosition);
			} else if ("zongyi".equals(currentCategory)) {
				yearFilter = com.quadarix.modules.entity.EntityCache.zongyiYearCodes.get(clickedPosition);
			} else if ("comic".equals(currentCategory)) {
				yearFilter = com.quadarix.modules.entity.EntityCache.comicYearCodes.get(clickedPosition);
			} else if ("jilu".equals(currentCategory)) {
				yearFilter = com.quadarix.modules.entity.EntityCache.jiluYearCodes.get(clickedPosition);
			}
			com.quadarix.manager.AppLifecycle.getInstance().logFilterChange(currentCategory,
					typeFilter, areaFilter, yearFilter, sortFilter);
			page = 1;
			if (filterPosters.size() > 0) {
				filterPosters.clear();
				allFilterPosters.clear();
			}
			posterUrl = buildCurrentFilterUrl();
			Log.i("muil_year...posterInfoUrl", posterUrl);
			new PosterLoadTask(this).execute(page, posterUrl);
		} else if (clickedAdapterView == sortFilterGrid) {
			updateSelectionHighlight(sortFilterGrid, clickedView);
			if ("movie".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.movieSortCodes.get(clickedPosition);
			} else if ("tv".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.tvSortCodes.get(clickedPosition);
			} else if ("zongyi".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.zongyiSortCodes.get(clickedPosition);
			} else if ("comic".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.comicSortCodes.get(clickedPosition);
			} else if ("jilu".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.jiluSortCodes.get(clickedPosition);
			} else if ("kids".equals(currentCategory)) {
				sortFilter = com.quadarix.modules.entity.EntityCache.kidsSortCodes.get(clickedPosition);
			}
			com.quadarix.manager.AppLifecycle.getInstance().logFilterChange(currentCategory,
					typeFilter, areaFilter, yearFilter, sortFilter);
			page = 1;
			if (filterPosters.size() > 0) {
				filterPosters.clear();
				allFilterPosters.clear();
			}
			posterUrl = buildCurrentFilterUrl();
			Log.i("muil_sort...posterInfoUrl", posterUrl);
			new PosterLoadTask(this).execute(page, posterUrl);
		} else if (clickedAdapterView == producerFilterGrid) {
			updateSelectionHighlight(producerFilterGrid, clickedView);
			if ("jilu".equals(currentCategory)) {
				producerFilter = com.quadarix.modules.entity.EntityCache.jiluProducerCodes.get(clickedPosition);
			}
			page = 1;
			if (filterPosters.size() > 0) {
				filterPosters.clear();
				allFilterPosters.clear();
			}
			com.quadarix.manager.AppLifecycle.getInstance().logFilterChange(currentCategory,
					typeFilter, areaFilter, producerFilter, sortFilter);
			posterUrl = com.quadarix.util.UrlBuilder.buildProducerFilterUrl(currentCategory,
					typeFilter, yearFilter, producerFilter,
					sortFilter, String.valueOf(page));
			Log.i("muil_sort...posterInfoUrl", posterUrl);
			new PosterLoadTask(this).execute(page, posterUrl);
		} else if (clickedAdapterView == categoryTypeGrid) {
			updateSelectionHighlight(categoryTypeGrid, clickedView);
			pager.setCurrentItem(clickedPosition);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// With the panel visible, back closes the panel exactly like a title bar tap and stays on
		// this screen; otherwise the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterDirty = false;
				filterPanel.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
				fadeInAnimation.setDuration(1000L);
				searchLayout.startAnimation(fadeInAnimation);
				filterOpen = false;
				selectButton.setImageResource(R.drawable.category_icon_select_down);
				filterPanel.startAnimation(slideOutAnimation);
				filterPosters.clear();
				for (int filterIndex = 0; filterIndex < allFilterPosters.size(); filterIndex++) {
					filterPosters.add((com.quadarix.modules.entity.Poster) allFilterPosters.get(filterIndex));
				}
				filterPosterAdapter.itemCount = filterPosters.size();
				filterPosterAdapter.notifyDataSetChanged();
				return true;
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			mainLayout.removeView(filterPanel);
			return true;
		}
		// Every other key falls through to the default Activity handling.
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Page view at the selected index, taken from pageViews in loadCategories; its
	 * PullToRefreshGridView becomes pagePosterGrid.
	 */
	View currentPage;

}
