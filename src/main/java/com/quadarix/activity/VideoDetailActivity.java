/*
 * Shows the detail page for one video, identified by an sid extra. onCreate links the custom
 * scroll, header and list views, asks the favorite service whether the video is saved, and fetches
 * the VideoDetail asynchronously; its response fills the stills grid, description, tags, cast and
 * trailer row. The play button either opens an episode picker or launches PlayerActivity, and the
 * TV button opens a device list read from a DeviceService that is bound in onStart and unbound in
 * onStop. Favorite taps update the toolbar before the server answers and roll back on failure; a
 * confirmed removal is posted over EventBus in onDestroy.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Nullable;
import com.karumi.headerrecyclerview.HeaderSpanSizeLookup;
import com.quadarix.Account.AccountMgr;
import com.quadarix.R;
import com.quadarix.Utils.DimenUtil;
import com.quadarix.Utils.ListUtils;
import com.quadarix.Utils.NetworkUtils;
import com.quadarix.Utils.database.FavoriteDB;
import com.quadarix.activity.tool.service.DeviceService;
import com.quadarix.adapter.TrailerItemAdapter;
import com.quadarix.adapter.VideoDetailPosterAdapter;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.api.Video.VideoClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.HorizontalSpaceItemDecoration;
import com.quadarix.component.MovieDetailDividerItemDecoration;
import com.quadarix.event.FavoriteEvent;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.FavoriteVideo;
import com.quadarix.model.PhotoListInfo;
import com.quadarix.model.video.Episode;
import com.quadarix.model.video.MediaFiles;
import com.quadarix.model.video.Metadata;
import com.quadarix.model.video.TrailerFiles;
import com.quadarix.model.video.VideoDetail;
import com.quadarix.player.PlayerActivity;
import com.quadarix.widget.EpisodesDialog;
import com.quadarix.widget.MovieDetailHeaderFrameLayout;
import com.quadarix.widget.MovieDetailInRecyclerView;
import com.quadarix.widget.MovieDetailRootRelativeLayout;
import com.quadarix.widget.MovieDetailScrollView;
import com.quadarix.widget.SlideBottomTabRelativeLayout;
import com.quadarix.widget.TransparentToolBar;
import com.quadarix.widget.TvListDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belravex.deviceDiscover.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * ButterKnife fills the view and color fields and Dart fills sid, both inside onCreate, so none of
 * these fields may be read before those calls run.
 */
public class VideoDetailActivity extends Activity {
    public static final String SID_KEY = "sid_key";
    /**
     * mCurrentFavorite holds one of these three values; onDestroy posts a cancel event only when
     * it ends as REMOVE.
     */
    private static final int FAVORITE_TYPE_COMMON = 0;
    private static final int FAVORITE_TYPE_ADD = 1;
    private static final int FAVORITE_TYPE_REMOVE = 2;
    /**
     * These two values tell showSetDialog's click handler whether a chosen episode is played on
     * this device or pushed to a TV.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_TV_PLAY = 1;
    /**
     * Durations handed to the open() calls of the header and the root layout, used both by the
     * open button and by onBackPressed.
     */
    private static int OPEN_TOP_TIME = 1000;
    private static int OPEN_ROOT_TIME = 800;

    @BindColor(R.color.black40) int black40;
    @BindColor(R.color.black87) int black87;
    /**
     * sid is null when the activity is started without the extra; favorire skips on an empty sid
     * and onDestroy posts only for a non-null one.
     */
    @InjectExtra(SID_KEY) @Nullable  protected String sid;

    @Bind(R.id.toolbar) TransparentToolBar toolbar;
    @Bind(R.id.video_detail_root) MovieDetailRootRelativeLayout videoDetailRoot;
    @Bind(R.id.movie_detail_scroll) MovieDetailScrollView movieDetailScroll;
    @Bind(R.id.movie_detail_fl_tops) MovieDetailHeaderFrameLayout movieDetailFlTops;
    @Bind(R.id.movie_detail_rcl_in) MovieDetailInRecyclerView movieDetailRclIn;
    @Bind(R.id.movie_detail_small_poster) ImageView smallPoster;
    @Bind(R.id.movie_detail_desc)  TextView movieDetailDesc;
    @Bind(R.id.video_detail_top_img) ImageView topImage;
    @Bind(R.id.video_detail_trailer_divider) View trailerDivier;
    @Bind(R.id.video_detail_trailer_label) View trailerLabel;
    @Bind(R.id.movie_detail_bottom_tab) SlideBottomTabRelativeLayout movieDetailBottomTab;
    @Bind(R.id.video_detail_title) TextView videoTitle;
    @Bind(R.id.video_rating)  RatingBar ratingBar;
    @Bind(R.id.video_level)  TextView videoLevel;
    @Bind(R.id.video_detail_director) TextView videoDirector;
    @Bind(R.id.video_detail_actor) TextView videoActor;
    @Bind(R.id.video_detail_type) LinearLayout detailDescType;
    @Bind(R.id.video_detail_trailer) RecyclerView trailerRecyclerView;
    @Bind(R.id.video_detail_container) ViewGroup videoDetailContainer;

    /**
     * The connection object is created in initData, which runs before onStart binds it; the binder
     * is set on connect and cleared on disconnect and in cancelBindService.
     */
    private DeviceServiceConn mDeviceServiceConn;
    private DeviceService.DeviceBinder mDeviceBinder;
    private EpisodesDialog mSetDialog;
    private TvListDialog mTvListDialog;
    /**
     * This one list object is handed to every TvListDialog; requestDeviceLst refills it in place
     * with clear and addAll instead of replacing it.
     */
    private   List<DeviceInfo> mData = new ArrayList<>();
    /**
     * isFavorite holds the last state the server confirmed; the toolbar can briefly show the
     * opposite while a request is in flight.
     */
    private boolean isFavorite = false;
    private int mCurrentFavorite = FAVORITE_TYPE_COMMON;
    /**
     * Counts the tag views created so far, so that only the first one gets no left padding.
     */
    private int typeTextCount = 0;
    /**
     * Null until getVideoDetail succeeds; the play and TV handlers check it before using it.
     */
    private VideoDetail mVideoDetail;

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case only.
     */
    public static void startVideoDetail(Context mContext,String sid){
        Intent mIntent = new Intent(mContext, VideoDetailActivity.class);
        mIntent.putExtra(SID_KEY, sid);
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }

    @OnClick(R.id.movie_detail_iv_open)
    void movieDetailIvOpen() {
        // Opens the header first and then the root, the same pair of calls onBackPressed makes
        // when the root is in state 2.
        movieDetailFlTops.open(OPEN_TOP_TIME);
        videoDetailRoot.open(OPEN_ROOT_TIME);
    }

    @OnClick(R.id.movie_detail_iv_switch)
    void expandDesc(View v){
        // The expand button is made visible by setContent's pre-draw listener only when the text
        // overflows, and hiding it here lets the full description show once.
        v.setVisibility(View.GONE);
        movieDetailDesc.setMaxLines(Integer.MAX_VALUE);
    }


    //播放
    @OnClick(R.id.movie_detail_iv_play)
    void movieDetailIvPlay() {
        // Nothing happens until the detail has loaded. A non-empty episode list marks a series and
        // opens the picker in TYPE_VIDEO mode; otherwise the media files play directly, or a toast
        // appears when there are none.
        if(mVideoDetail!=null){
            List<Episode> episodes= mVideoDetail.getEpisodes();
            if (!ListUtils.isEmpty(episodes)) {//电视剧
                showSetDialog(episodes,TYPE_VIDEO);
            } else {//电影
                ArrayList<MediaFiles> mediaFiles = mVideoDetail.getMediaFiles();
                if(!ListUtils.isEmpty(mediaFiles)){
                    startPlay(mediaFiles);
                } else {
                    Toast.makeText(getApplicationContext(),"暂无视频源",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.movie_detail_iv_tv)
    void playtoTv(){
        if(mVideoDetail!=null){
            showDeviceListDialog();
        }
    }

    private void showDeviceListDialog() {
        // The TV flow runs only when isNetworkAvailable returns 1; any other result shows the
        // need-wifi message.
        if (NetworkUtils.isNetworkAvailable(this) == 1) {
            if(!ListUtils.isEmpty(mVideoDetail.getEpisodes())) {//电视剧,加载多集
                List<Episode> episodes = mVideoDetail.getEpisodes();
                if(!ListUtils.isEmpty(episodes)){
                    showSetDialog(episodes,TYPE_TV_PLAY);
                }else{
                    Toast.makeText(getApplicationContext(),"暂无视频源",Toast.LENGTH_SHORT).show();
                }
            }
            else{//电影
                // For a movie the page's own sid and content type are pushed.
                pushPlayTv(sid,mVideoDetail.getMetadata().getContentType());
            }
        } else {
            Toast.makeText(this, getString(R.string.tv_guide_need_wifi), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The device list is refreshed from the binder before the dialog is built; if the service has
     * not connected yet, mData keeps whatever it held before. The dialog is then sized from the
     * device count.
     */
    private void pushPlayTv(String id,String contentType) {
        requestDeviceLst();
        mTvListDialog = new TvListDialog(this, mData,id,contentType);
        refreshDialogHeight(mData.size());
        mTvListDialog.show();
    }

    /**
     * More than 4 devices gives a fixed height; otherwise the height is one item height per device
     * plus one more, so 3 devices gives 4 item heights and 0 devices gives 1.
     */
    private void refreshDialogHeight(int items) {
        if (items > 4) {
            WindowManager.LayoutParams lp = mTvListDialog.getWindow().getAttributes();
            lp.height = (int) getResources().getDimension(R.dimen.video_detail_devices_rcv_height);
            mTvListDialog.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = mTvListDialog.getWindow().getAttributes();
            lp.height = (int) (getResources().getDimension(R.dimen.video_detail_device_item_height) * (items + 1));
            mTvListDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * The movie overload sends the media list together with sid, content type and title, while the
     * episode overload below sends only the Episode object.
     */
    private void startPlay(ArrayList<MediaFiles> mediaFiles) {
        Intent mIntent = new Intent(VideoDetailActivity.this, PlayerActivity.class);
        mIntent.putExtra("VIDEO_SOURCE_EXTRA", mediaFiles);
        mIntent.putExtra("VIDEO_SID_EXTRA", sid);
        mIntent.putExtra("VIDEO_CONTENT_TYPE_EXTRA",mVideoDetail.getMetadata().getContentType());
        mIntent.putExtra("VIDEO_TITLE_EXTRA",mVideoDetail.getMetadata().getTitle());
        startActivity(mIntent);
    }

    private void startPlay(Episode episode) {
        Intent mIntent = new Intent(VideoDetailActivity.this, PlayerActivity.class);
        mIntent.putExtra("VIDEO_EPISODE_EXTRA", episode);
        startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题 这句一定要在setContentView()之前加，否则程序会崩溃！！！
        setContentView(R.layout.activity_movie_detail);
        // Registering here pairs with the unregister in onDestroy. bind must run before initData,
        // which reads the bound views, and inject must run before requestFavorite and
        // getVideoDetail, which read sid.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);//不用这个注解，详情页无法展示出来
        Dart.inject(this);
        initData();
        requestFavorite();
        getVideoDetail();
    }

    private void getVideoDetail(){
        // The request runs asynchronously. mVideoDetail is assigned before setContent because
        // setVideoType reads its episode list, and a failure leaves mVideoDetail null and shows a
        // toast.
        final Call<VideoDetail> call = VideoClient.get().getVideo(sid);
        call.enqueue(new MoretvCallback<VideoDetail>() {
            @Override
            public void onSuccess(VideoDetail videoDetail) {
                mVideoDetail = videoDetail;
                setContent(videoDetail.getMetadata());
                updateTrailerView(videoDetail.getTrailerFiles());
            }

            @Override
            public void onDataFailure(Throwable t) {
                Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only for a logged-in user, and a failure is silently ignored. The isFinishing check
     * stops the toolbar from being touched after the activity has started to close.
     */
    private void requestFavorite() {
        if (AccountMgr.get().isLogin()) {
            Call<List<FavoriteVideo>> call = FavoriteClient.get().getVideos
                    (AccountMgr.get().getAccount().getUid());
            call.enqueue(new MoretvCallback<List<FavoriteVideo>>() {
                @Override
                public void onDataFailure(Throwable t) {}

                @Override
                public void onSuccess(List<FavoriteVideo> data) {
                    if (!isFinishing()) {
                        isFavorite = FavoriteDB.isVideoFavorite(sid, data);
                        toolbar.setFavorite(isFavorite);
                    }
                }
            });

        }
    }



    /**
     * A user who is not logged in is sent to LoginActivity. Otherwise the heart and toast change
     * at once, and the server call confirms the change. On failure the toolbar is reset from
     * isFavorite, which has not changed yet. For example, tapping a saved video turns the heart
     * off, and if the delete then fails it is set back on. On success isFavorite and
     * mCurrentFavorite are updated.
     */
    @OnClick(R.id.toolbar_favorite) protected void favorire() {
        if (!AccountMgr.get().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (!TextUtils.isEmpty(sid)) {
                final AccountInfo accountInfo = AccountMgr.get().getAccount();
                if (isFavorite) { //如果穿过点击进来时是收藏状态，直接取消
                    toolbar.setFavorite(false);
                    Toast.makeText(Application.get(), getString(R.string.favorite_cancel_desc),
                            Toast.LENGTH_SHORT).show();
                    // The third argument passed to deleteVideo is FAVORITE_TYPE_COMMON, which is
                    // 0.
                    FavoriteClient.get().deleteVideo(accountInfo.getUid(), sid, FAVORITE_TYPE_COMMON)//删除
                            .enqueue(new MoretvCallback<Object>() {
                                @Override
                                public void onDataFailure(Throwable t) {
                                    if (!isFinishing()) {
                                        toolbar.setFavorite(isFavorite);
                                        Toast.makeText(getApplicationContext(), R.string
                                                        .network_error,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (!isFinishing()) {
                                        isFavorite = false;
                                        mCurrentFavorite = FAVORITE_TYPE_REMOVE;
                                        toolbar.setFavorite(false);
                                    }
                                }
                            });
                } else {
                    toolbar.setFavorite(true);
                    Toast.makeText(Application.get(), getString(R.string.favorite_success_desc),
                            Toast.LENGTH_SHORT).show();

                    FavoriteClient.get().addVideo(accountInfo.getUid(), sid)
                            .enqueue(new MoretvCallback<Object>() {
                                @Override
                                public void onDataFailure(Throwable t) {
                                    if (!isFinishing()) {
                                        toolbar.setFavorite(isFavorite);
                                        Toast.makeText(getApplicationContext(), R.string
                                                        .network_error,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (!isFinishing()) {
                                        isFavorite = true;
                                        mCurrentFavorite = FAVORITE_TYPE_ADD;
                                        toolbar.setFavorite(true);
                                    }
                                }
                            });
                }
            }
        }
    }

    private void setContent(final Metadata metadata) {
        // The root state is set to 1 only when stills exist; otherwise it is left unchanged. The
        // favorite icon, hidden in initData, appears only once content has loaded.
        if(!ListUtils.isEmpty(metadata.getStills())) {
            videoDetailRoot.setCurrentState(1);
        }
        ratingBar.setVisibility(View.VISIBLE);
        toolbar.showFavorite();

        setPoster(metadata.getStills(),metadata.getPoster());
        ImageLoader.getInstance().displayImage(metadata.getIcon1(), smallPoster);

        movieDetailDesc.setText(metadata.getIntro());
        // The line count is known only after layout, so it is read in a pre-draw listener. The
        // listener removes itself so it runs once, and it returns true so the frame still draws.
        movieDetailDesc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int realLines = movieDetailDesc.getLineCount();
                if(realLines>getResources().getInteger(R.integer.video_desc_max_lines)){
                    findViewById(R.id.movie_detail_iv_switch).setVisibility(View.VISIBLE);
                }

                movieDetailDesc.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        videoTitle.setText(metadata.getTitle());
        // The score text must parse as a float, and it is halved for a five-star bar, so "8.6"
        // gives 4.3 stars; an empty score gives 0.
        ratingBar.setRating(TextUtils.isEmpty(metadata.getScore())?0:Float.valueOf(metadata.getScore())/2);
        setVideoType(metadata);
        videoLevel.setText(metadata.getScore());
        // Only the first director is shown, and the director line is left untouched when the array
        // is null or empty.
        if(metadata.getDirector()!=null&&metadata.getDirector().length>0)
            videoDirector.setText(getSpannableString("导演: ", metadata.getDirector()[0]));
        String[] casts = metadata.getCast();
        if(casts!=null&&casts.length>0){
            String castStr = "";
            // Non-empty names are joined with " / ". For example, {"A","","B"} builds "A / B / ",
            // trim gives "A / B /", and removing the last character gives "A / B ", keeping the
            // space before it.
            for(String cast: casts){
                if(!TextUtils.isEmpty(cast)){
                    castStr+=cast+" / ";
                }
            }
            if(!TextUtils.isEmpty(castStr)){
                castStr =castStr.trim();
                if(castStr.endsWith("/")){
                    castStr = castStr.substring(0,castStr.length()-1);
                }
                videoActor.setText(getSpannableString("演员: ", castStr));
            }

        }
    }

    private void setPoster(final List<String> imgs,List<String> posters) {
        // Only runs when stills exist. The first still fills both the top image and the grid
        // header, the posters become the grid items, and a tap opens PhotoViewActivity with the
        // whole stills list and the tapped position.
        if (!ListUtils.isEmpty(imgs)) {
            ImageLoader.getInstance().displayImage(imgs.get(0), topImage);
            movieDetailRclIn.addItemDecoration(new MovieDetailDividerItemDecoration(this));
            VideoDetailPosterAdapter mVideoDetailPosterAdapter = new VideoDetailPosterAdapter();
            mVideoDetailPosterAdapter.setOnClickListener(new VideoDetailPosterAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(VideoDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("photo_list", new PhotoListInfo(imgs, position));
                    startActivity(intent);
                }
            });
            mVideoDetailPosterAdapter.setHeader(imgs.get(0));

            mVideoDetailPosterAdapter.setItems(posters);
            // Two columns, with HeaderSpanSizeLookup letting the header item span the full row.
            GridLayoutManager layoutManager =  new GridLayoutManager(this,2);
            HeaderSpanSizeLookup sizeLookup = new HeaderSpanSizeLookup(mVideoDetailPosterAdapter,layoutManager);
            layoutManager.setSpanSizeLookup(sizeLookup);
            movieDetailRclIn.setLayoutManager(layoutManager);
            movieDetailRclIn.setAdapter(mVideoDetailPosterAdapter);
        }
    }

    private void updateTrailerView(TrailerFiles[] trailers){
        // With no trailers, the divider, label and list are removed from the container rather than
        // hidden; otherwise all three are made visible and filled as a horizontal list spaced 9dp
        // apart.
        if(trailers==null||trailers.length==0){
           videoDetailContainer.removeView(trailerDivier);
           videoDetailContainer.removeView(trailerLabel);
           videoDetailContainer.removeView(trailerRecyclerView);
        }else{
            trailerDivier.setVisibility(View.VISIBLE);
            trailerLabel.setVisibility(View.VISIBLE);
            trailerRecyclerView.setVisibility(View.VISIBLE);
            TrailerItemAdapter mHorizontalAdapter = new TrailerItemAdapter(this,trailers);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            trailerRecyclerView.setLayoutManager(linearLayoutManager);
            trailerRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DimenUtil.dip2px(this,9)));
            trailerRecyclerView.setAdapter(mHorizontalAdapter);
        }
    }

    private SpannableString getSpannableString(@NonNull String prefix,String director) {
        SpannableString ss= new SpannableString(prefix + director);
        // The prefix takes the black87 color and the rest takes black40, split at prefix.length().
        ss.setSpan(new ForegroundColorSpan(black87), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(black40), prefix.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Adds at most two tags, then either an episode count for a series or the duration for a
     * movie, then the year. It reads mVideoDetail, so it depends on getVideoDetail having assigned
     * it first.
     */
    private void setVideoType(Metadata metadata) {
        if(metadata.getTag()!=null){
            String[] tagArray=  metadata.getTag();
            int tagCount = tagArray.length<=2?tagArray.length:2;
            for(int index=0;index<tagCount;index++){
                detailDescType.addView(generateTypeTextView(tagArray[index]));
            }
        }
        if(!ListUtils.isEmpty(mVideoDetail.getEpisodes())){
            detailDescType.addView(generateTypeTextView( mVideoDetail.getEpisodes().size()+"集"));
        }
        else if(!TextUtils.isEmpty(metadata.getDuration())){
            detailDescType.addView(generateTypeTextView( metadata.getDuration()+"分钟"));
        }
        if(!TextUtils.isEmpty(metadata.getYear())){
            detailDescType.addView(generateTypeTextView(  metadata.getYear() ));
        }
    }

    private TextView generateTypeTextView(String type){
        TextView textView = new TextView(getApplicationContext());
        textView.setMaxLines(1);
        textView.setText( type);
        textView.setTextColor(getResources().getColor(R.color.white54));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // The first view has no left padding and later ones have 7dp; right padding is always 7dp.
        // The counter is never reset.
        textView.setPadding(typeTextCount==0?0:DimenUtil.dip2px(this,7),0,DimenUtil.dip2px(this,7),0);
        typeTextCount++;
        return  textView;
    }

    private void initData() {
        // These calls cross-link the root, scroll view, header and inner list so they can
        // coordinate scrolling and opening with each other and with the toolbar and bottom tab.
        videoDetailRoot.setBackRecycleView(movieDetailRclIn);
        videoDetailRoot.setmTopView(movieDetailFlTops);
        videoDetailRoot.setmTabTopView(toolbar);
        videoDetailRoot.setBottomView(movieDetailBottomTab);
        movieDetailScroll.setTopView(movieDetailFlTops);
        movieDetailScroll.setmTabTopView(toolbar);
        movieDetailScroll.setmRootView(videoDetailRoot);
        movieDetailFlTops.setScrollView(movieDetailScroll);
        movieDetailRclIn.setScrollView(movieDetailScroll);

        toolbar.hideFavorite();
        mDeviceServiceConn = new DeviceServiceConn();
    }


    @Override
    public void onBackPressed() {
        // In state 2 the back key re-opens the header and root instead of leaving the page.
        if (videoDetailRoot.getCurrentState() == 2) {
            movieDetailFlTops.open(OPEN_TOP_TIME);
            videoDetailRoot.open(OPEN_ROOT_TIME);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The picker is fixed at 370dp tall. Indexes outside the list are ignored, and type decides
     * whether the chosen episode is pushed to a TV or played here.
     */
    private void showSetDialog(final List<Episode> episodeList,final int type) {
        mSetDialog = new EpisodesDialog(this,episodeList);
        mSetDialog.setItemClickListener(new EpisodesDialog.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                if( index>=0&&index<episodeList.size()){
                    Episode episode = episodeList.get(index);
                    if(type==TYPE_TV_PLAY){
                        pushPlayTv(episode.getSid(),episode.getContentType());
                    }else if(type==TYPE_VIDEO){
                        startPlay(episode);
                    }
                }

            }
        });
        WindowManager.LayoutParams lp = mSetDialog.getWindow().getAttributes();
        lp.height = DimenUtil.dip2px(getApplicationContext(), 370);
        mSetDialog.getWindow().setAttributes(lp);
        mSetDialog.show();
    }

    private void getVideoDetailForEpisode(String epSid){
        VideoClient.get().getVideo(epSid).enqueue(new MoretvCallback<VideoDetail>() {
            @Override
            public void onSuccess(VideoDetail videoDetail) {
                ArrayList<MediaFiles> mediaFiles = videoDetail.getMediaFiles();
                if(!ListUtils.isEmpty(mediaFiles)){
                    startPlay(mediaFiles);
                }
            }

            @Override
            public void onDataFailure(Throwable t) {
                Toast.makeText(getApplicationContext(),"加载剧集失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Bound on every start and unbound in onStop, so the binder is available only while the
        // activity is visible.
        bindService(new Intent(this, DeviceService.class), mDeviceServiceConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(mDeviceServiceConn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel event is posted only if the last confirmed change in this session was a
        // removal; a removal followed by a re-add leaves ADD and posts nothing.
        EventBus.getDefault().unregister(this);
        cancelBindService();
        if (sid != null && mCurrentFavorite == FAVORITE_TYPE_REMOVE) {
            EventBus.getDefault().post(new FavoriteEvent.CancelMovieEvent(sid));
        }
    }

    /**
     * Only drops the references and clears the binder's device list; unbinding itself is done in
     * onStop.
     */
    private void cancelBindService() {
        if (mDeviceServiceConn != null) {
            mDeviceServiceConn = null;
        }
        if (mDeviceBinder != null) {
            mDeviceBinder.clearAllDeviceList();
            mDeviceBinder = null;
        }
    }

    /**
     * Does nothing without a binder. With one, mData is cleared and refilled, so an empty device
     * list leaves mData empty.
     */
    private void requestDeviceLst() {
        if (mDeviceBinder != null) {
            List<DeviceInfo> devices = mDeviceBinder.getDeviceList();
            mData.clear();
            if (!devices.isEmpty()) {
                mData.addAll(devices);
            }
        }
    }


    /**
     * Accepts only a DeviceBinder and copies its devices into mData as soon as it connects, so a
     * dialog opened later starts with data.
     */
    private class DeviceServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof DeviceService.DeviceBinder) {
                mDeviceBinder = (DeviceService.DeviceBinder) service;
                requestDeviceLst();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDeviceBinder = null;
        }
    }

    /**
     * A marker event; receiving it closes the episode picker if it is showing.
     */
    public static class PushPlayTvEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushPlayTvEvent event) {
        if (mSetDialog != null && mSetDialog.isShowing()) {
            mSetDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session calls in onPause and onResume are kept in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Carries the number of the episode that just finished playing.
     */
    public static class PlayCompleteEvent{

        int ep;
        public PlayCompleteEvent(int ep){
            this.ep=ep;
        }

        public int getEp(){
            return ep;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayComplete(PlayCompleteEvent event) {
        // Looks for the episode whose parsed number equals ep + 1, so ep 3 plays episode "4". Only
        // the first match plays, and when no episode matches nothing happens.
        List<Episode> episodes = mVideoDetail.getEpisodes();
        if (!ListUtils.isEmpty(episodes)) {
            for(Episode episode:episodes){
                if(Integer.parseInt(episode.getEpisode())==(event.getEp()+1)){
                    startPlay(episode);
                    Toast.makeText(getApplicationContext(),"即将播放下一集",Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
