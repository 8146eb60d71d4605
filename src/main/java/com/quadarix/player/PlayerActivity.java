/*
 * Plays a list of video files full screen. It picks a source and a quality, preferring the ones
 * saved in shared preferences, resolves the source URL through VideoParser, and hands the resolved
 * stream to PlayManager, whose events come back through MediaCallBack. Playback starts either from
 * the media files in the launch intent or, when an episode is present, after fetching that
 * episode's files from VideoClient; a later intent carrying an episode restarts this path. A
 * failed source moves playback to the next untried one, and the activity exits once every source
 * has failed. Touch gestures seek and change volume, phone calls and network changes pause, stop
 * or end playback, and a bound device service supplies the list of TVs to cast to.
 */
package com.quadarix.player;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.quadarix.Utils.DimenUtil;
import com.quadarix.Utils.ListUtils;
import com.quadarix.Utils.NetworkUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.activity.tool.service.DeviceService;
import com.quadarix.api.Video.VideoClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.model.video.Episode;
import com.quadarix.model.video.VideoDetail;
import com.quadarix.model.video.VideoFile;
import com.quadarix.player.component.GestureDetectorFrame;
import com.quadarix.player.poplist.SampleListMenu;
import com.quadarix.webview.SimpleToggleFullScreen;
import com.quadarix.widget.TvListDialog;
import com.belravex.deviceDiscover.DeviceInfo;
import com.belravex.player.MoreTvPlayer;
import com.belravex.player.MoreTvPlayerStore;
import com.belravex.videoParser.VideoParser;
import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.belravex.videoParser.result.UrlElement;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lifecycle: onCreate reads extras and starts playback, onStart and onStop pair the device-service
 * binding with the network receiver, and onDestroy releases the player and the telephony listener.
 * Parser callbacks and the Rx init result are moved to the main thread before they touch the state
 * below.
 */
public class PlayerActivity extends Activity {
    /**
     * Intent extra keys. VIDEO_SOURCE_EXTRA carries a serializable list of VideoFile; the SID and
     * content-type extras are used for casting when no episode is set.
     */
    public static final String VIDEO_SOURCE_EXTRA = "VIDEO_SOURCE_EXTRA";
    public static final String VIDEO_TITLE_EXTRA = "VIDEO_TITLE_EXTRA";
    public static final String VIDEO_EPISODE_EXTRA = "VIDEO_EPISODE_EXTRA";
    public static final String VIDEO_SID_EXTRA = "VIDEO_SID_EXTRA";
    public static final String VIDEO_CONTENT_TYPE_EXTRA = "VIDEO_CONTENT_TYPE_EXTRA";
    /**
     * Shared preference file and keys that remember the last source and quality to reach playback.
     * saveCurrentVideoSoureAndQuality writes them and onCreate reads them.
     */
    private static final String VIDEO_PREFERENCE = "VIDEO_PREFERENCE";
    private static final String VIDEO_QUALITY_KEY = "VIDEO_QUALITY_KEY";
    private static final String VIDEO_SOURCE_KEY = "VIDEO_SOURCE_KEY";
    /**
     * Seek step per unit of horizontal scroll distance, in the units of currentPlayTime; see
     * playForwardBackward.
     */
    private static final int PLAY_BACK_FORWARD_TIME = 1000;
    /**
     * Candidate files, one per source. requestEpisodeInfo replaces the list for episodes, and
     * playMediaFile and handlePlayError match entries by source. The list must not be empty once
     * playback starts, because playMediaFile reads element 0.
     */
    List<? extends VideoFile> mediaFiles;
    /**
     * Title shown in the top bar. onNewIntent sets it to the episode title so that
     * resetPlayerControl can show it.
     */
    @Nullable
    String videoTitle;
    /**
     * When non-null, the media files are fetched for this episode, completion posts
     * PlayCompleteEvent, and casting uses its sid and content type.
     */
    @Nullable
    Episode episode;
    Context mContext;

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null before that call.
     */
    @Bind(R.id.video_playing_frame)
    FrameLayout videoPlayingFrame;
    @Bind(R.id.player_control_frame)
    RelativeLayout playerControlFrame;
    @Bind(R.id.player_control_frame_top)
    LinearLayout playerControlFrameTop;
    @Bind(R.id.player_control_frame_bottom)
    LinearLayout playerControlFrameBottom;
    @Bind(R.id.player_forward_text)
    TextView playerForwardText;
    @Bind(R.id.player_forward_frame)
    LinearLayout playerForwardFrame;
    @Bind(R.id.player_seekbar)
    SeekBar playerSeekbar;
    @Bind(R.id.player_play_control)
    ImageView playerPlayControl;
    @Bind(R.id.player_video_quality)
    TextView playerVideoQuality;
    @Bind(R.id.player_video_source)
    TextView playerVideoSource;
    @Bind(R.id.player_left_time)
    TextView playerLeftTime;
    @Bind(R.id.player_played_time)
    TextView playerPlayedTime;
    @Bind(R.id.player_forward_indicator)
    ImageView playerForwardIndicator;
    @Bind(R.id.player_cast_tv)
    ImageView playerCastTv;

    @Bind(R.id.video_quality_list_frame)
    ScrollView videoQualityListFrame;
    @Bind(R.id.video_quality_list)
    LinearLayout videoQualityList;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * These two flags decide which resume path playAndPause and the phone listener take. A pause
     * can be resumed on the same stream, while a stop needs startToPlay to run again.
     */
    private boolean isPaused;
    private boolean isStopped;
    /**
     * Created on the main thread, so the timer, control-hiding, exit and parse-result runnables
     * posted here all run there.
     */
    private Handler handler = new Handler();

    /**
     * Preferred quality bittype and source name, compared case-insensitively against parse results
     * and media files.
     */
    private String currentVideoQuality;
    private String currentVideoSource;
    private String mContentType;
    private String mSid;

    /**
     * Vertical scroll distance that has not yet been turned into a volume step; see changeVolume.
     */
    private float currentVolumeDistance;
    private SimpleToggleFullScreen fullScreen;
    private VideoParser mVideoParser;
    private MoreTvPlayer moreTvPlayer = null;
    private ParsedResultInfo parsedResultInfo;
    private PlayManager playManager;
    /**
     * Last event type reported by PlayManager; it is -1 before any event arrives.
     */
    private int mediaEvent = -1;

    /**
     * Playback position last read from the player or chosen by a seek. It is handed to
     * startPlayUrl whenever a stream is started or restarted.
     */
    private long currentPlayTime = 0;
    /**
     * Pending seek target during a horizontal drag. Integer.MIN_VALUE means no drag is in
     * progress, and doSeek restores that value.
     */
    private long seekTimeM = Integer.MIN_VALUE;
    private SampleListMenu listMenu;
    /**
     * Sources that failed for the current media list; when its size reaches mediaFiles.size(),
     * playback gives up.
     */
    private HashSet<String> errSoureSet = new HashSet<>();
    /**
     * Set when the user agrees to play over mobile data, so the confirmation is not asked again
     * while this activity lives.
     */
    private boolean useMobilePlay = false;
    private DeviceService.DeviceBinder mDeviceBinder;
    private DeviceServiceConn mDeviceServiceConn;
    /**
     * Device list shared with TvListDialog. requestDeviceList refills it in place so the dialog
     * sees the current devices.
     */
    private List<DeviceInfo> mData = new ArrayList<>();
    private TvListDialog mTvListDialog;
    /**
     * True once VideoParser.Init has succeeded; later initPlayer calls then skip setup and go
     * straight to playMediaFile.
     */
    private boolean isPlayerInit = false;
    /**
     * Slides the top bar up and the bottom bar down by their own heights, and hides the whole
     * control frame when the top animation ends. It also closes the quality or source popup, even
     * when the controls are already hidden.
     */
    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerControlFrame.getVisibility() == View.VISIBLE) {
                // This listener stays on the view's animator until it is replaced;
                // clickPlayingFrame sets its own so that the show animation does not end by
                // setting GONE.
                playerControlFrameTop.animate().setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playerControlFrame.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).translationY(-playerControlFrameTop.getHeight())
                  .setInterpolator(new AccelerateDecelerateInterpolator());
                playerControlFrameBottom.animate().translationY(playerControlFrameBottom.getHeight())
                  .setInterpolator(new AccelerateDecelerateInterpolator());
            }
            listMenu.dismiss();
        }
    };

    /**
     * Refreshes the time labels and the seek bar every 1000 ms by reposting itself; onDestroy
     * removes it.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            updatePlayProgress();
            handler.postDelayed(timer, 1000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Posted with a delay after episode completion, so that a new episode intent arriving quickly
     * can cancel it in onNewIntent.
     */
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            exit();
        }
    };

    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is what gets passed to the player and parser
        // setup below.
        mContext = getApplicationContext();
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        // The layout is set before ButterKnife.bind so the bound views resolve. The EventBus
        // registration lets PushPlayTvEvent close the player.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Dart.inject(this);
        mDeviceServiceConn = new DeviceServiceConn();
        // onDestroy removes this listener with LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 设置监听器，一旦有电话拨入，系统将调用onCallStateChanged方法
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // getExtras() must be non-null here, because its result is dereferenced for each of these
        // three extras.
        mediaFiles = (List<? extends VideoFile>) getIntent().getExtras().getSerializable(VIDEO_SOURCE_EXTRA);
        mSid = getIntent().getExtras().getString(PlayerActivity.VIDEO_SID_EXTRA);
        mContentType = getIntent().getExtras().getString(PlayerActivity.VIDEO_CONTENT_TYPE_EXTRA);
        // With neither files nor an episode there is nothing to play, so the activity finishes
        // before any view setup; onDestroy still undoes the EventBus and telephony registrations
        // made above.
        if (ListUtils.isEmpty(mediaFiles) && episode == null) {
            finish();
            return;
        }

        // The episode title wins over the plain title because it is applied second.
        if (!TextUtils.isEmpty(videoTitle)) {
            ((TextView) findViewById(R.id.player_video_title)).setText(videoTitle);
        }
        if (episode != null) {
            ((TextView) findViewById(R.id.player_video_title)).setText(episode.getTitle());
        }
        listMenu = new SampleListMenu(getApplicationContext(), videoQualityListFrame, videoQualityList);
        // Restores the last quality and source that reached playback; startToPlay and
        // playMediaFile later match these strings.
        currentVideoQuality = getSharedPreferences(VIDEO_PREFERENCE, Context.MODE_PRIVATE).getString(VIDEO_QUALITY_KEY, "");
        currentVideoSource = getSharedPreferences(VIDEO_PREFERENCE, Context.MODE_PRIVATE).getString(VIDEO_SOURCE_KEY, "");
        updateProgressbar();
        // Only user drags seek. Programmatic setProgress calls from updatePlayProgress arrive with
        // fromUser false and are ignored. Each user change re-arms the hide timer and shows the
        // spinner until MediaCallBack hides it.
        playerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    scheduleHideControl();
                    progressBar.setVisibility(View.VISIBLE);
                    playManager.seekPercent(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        fullScreen = new SimpleToggleFullScreen(this);
        // A visibility of 0 means no system UI flags are set, which happens when the system bars
        // come back; full screen is restored 1500 ms later.
        videoPlayingFrame.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fullScreen.enterFullScreen();
                        }
                    }, 1500);
                }
            }
        });
        // An episode needs its file list fetched first; otherwise the files from the intent are
        // played directly.
        if (episode != null) {
            requestEpisodeInfo(episode);
        } else {
            initPlayer();
        }

        // A horizontal drag previews a seek, a vertical drag changes volume, lifting the finger
        // commits any pending seek, and a tap toggles the controls.
        GestureDetectorFrame gestureDetectorFrame = (GestureDetectorFrame) findViewById(R.id.control_event_frame);
        gestureDetectorFrame.setGestureListener(new GestureDetectorFrame.GestureListener() {
            @Override
            public void scrollX(float distance) {
                playForwardBackward(distance);
            }

            @Override
            public void scrollY(float distance) {
                changeVolume(distance);
            }

            @Override
            public void scrollEnd() {
                // A seek is committed only when the drag actually moved the seek target.
                if (seekTimeM != Integer.MIN_VALUE) {
                    doSeek();
                }
            }

            @Override
            public void onSingleTapUp(MotionEvent e) {
                clickPlayingFrame();
            }
        });
    }

    /**
     * Clears per-list state before a new episode loads, including the failed sources, so every
     * source is tried again.
     */
    private void resetPlayerControl() {
        errSoureSet.clear();
        currentPlayTime = 0;
        playerSeekbar.setProgress(0);
        playerPlayedTime.setText("00:00:00");
        playerLeftTime.setText("00:00:00");
        ((TextView) findViewById(R.id.player_video_title)).setText(videoTitle);
    }

    /**
     * Fetches the episode details asynchronously. On success the episode's files replace
     * mediaFiles before initPlayer runs; on an empty list or a failure, a toast is shown and the
     * player exits.
     */
    private void requestEpisodeInfo(Episode episode) {
        VideoClient
                .get()
                .getVideo(episode.getSid())
                .enqueue(new MoretvCallback<VideoDetail>() {
                    @Override
                    public void onSuccess(VideoDetail videoDetail) {
                        List<? extends VideoFile> episodeMediafiles = videoDetail.getMediaFiles();
                        if (!ListUtils.isEmpty(episodeMediafiles)) {
                            PlayerActivity.this.mediaFiles = episodeMediafiles;
                            initPlayer();
                        } else {
                            Toast.makeText(PlayerActivity.this.getApplicationContext(), "剧集加载失败,退出播放", Toast.LENGTH_SHORT).show();
                            exit();
                        }
                    }

                    @Override
                    public void onDataFailure(Throwable throwable) {
                        Toast.makeText(PlayerActivity.this.getApplicationContext(), "剧集加载失败,退出播放", Toast.LENGTH_SHORT).show();
                        exit();
                    }
                });
    }

    /**
     * Tints the seek bar's background and progress layers; nothing is tinted when the drawable is
     * not a LayerDrawable.
     */
    private void updateProgressbar() {

        Drawable d = playerSeekbar.getProgressDrawable();
        if (d instanceof LayerDrawable) {
            Drawable background = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.background);
            // SRC_IN keeps each layer's shape and replaces its color.
            background.setColorFilter(getResources().getColor(R.color.white26), PorterDuff.Mode.SRC_IN);
            ((LayerDrawable) d).findDrawableByLayerId(android.R.id.progress).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    @DebugLog
    protected void onStart() {
        super.onStart();
        // onStop undoes this binding and the receiver registration, so both stay balanced across
        // visibility changes.
        bindService(new Intent(this, DeviceService.class), mDeviceServiceConn, Context.BIND_AUTO_CREATE);
        // Checks the network once on becoming visible, in addition to the receiver registered
        // next.
        checkNetworkStateToFinish();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    @DebugLog
    protected void onStop() {
        super.onStop();
        unbindService(mDeviceServiceConn);
        // Pauses rather than stops, leaving isPaused set so that the play button resumes the same
        // stream.
        playPause();
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * Moves the pending seek target by PLAY_BACK_FORWARD_TIME per unit of scroll, and a positive
     * distance moves backward. Example: currentPlayTime 60000 with x 2.5 gives 60000 - 2500 =
     * 57500, then clamped to 0..totalTime. Nothing happens until the player reports a position and
     * a duration both above 0.
     */
    @DebugLog
    private void playForwardBackward(float x) {
        if (playManager != null) {
            int totalTime = playManager.getTotalPlayTimeM();
            if (currentPlayTime > 0 && totalTime > 0) {
                // The first scroll of a drag starts from the current position; later scrolls build
                // on the pending target.
                if (seekTimeM == Integer.MIN_VALUE) {
                    seekTimeM = currentPlayTime;
                }
                // The compound assignment narrows the float product back to long.
                seekTimeM -= PLAY_BACK_FORWARD_TIME * x;
                if (seekTimeM < 0) {
                    seekTimeM = 0l;
                }
                if (seekTimeM > totalTime) {
                    seekTimeM = totalTime;
                }
                playerForwardFrame.setVisibility(View.VISIBLE);
                updateFastForwardTime(seekTimeM);
                playerForwardIndicator.setImageResource(x > 0 ? R.drawable.icon_player_rewind : R.drawable.icon_player_forward);
                // Hides the control bars so that only the seek preview is visible during the drag.
                hideControlRunnable.run();
            }
        }

    }

    /**
     * Shows "current  /total", with the current time at 18dp in white and the rest at 12dp in a
     * dimmer white. The target is divided by 1000 before formatting.
     */
    @DebugLog
    private void updateFastForwardTime(long currentPlayTime) {
        if (playManager != null) {
            String totalText = playManager.getTotalPlayTimeText();
            String current = playManager.getFormatedTimeText((int) (currentPlayTime / 1000));
            String numStr = String.format(current + "  /" + totalText);
            SpannableString ss = new SpannableString(numStr);
            // The spans split at current.length(), so the separator belongs to the smaller, dimmer
            // part.
            ss.setSpan(new AbsoluteSizeSpan(DimenUtil.dip2px(this, 18)), 0, current.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtil.dip2px(this, 12)), current.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white54)), current.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            playerForwardText.setText(ss);
        }
    }

    /**
     * Commits the drag. The target becomes currentPlayTime, the sentinel is restored before
     * seeking, and the spinner stays until MediaCallBack receives event 105, 106 or 113.
     */
    private void doSeek() {
        if (seekTimeM != Integer.MIN_VALUE) {
            progressBar.setVisibility(View.VISIBLE);
            playerForwardFrame.setVisibility(View.GONE);
            currentPlayTime = seekTimeM;
            seekTimeM = Integer.MIN_VALUE;
            playManager.seek(currentPlayTime);
        }
    }

    /**
     * Plays one parsed quality: records its bittype, shows its label (falling back to the raw
     * bittype when qualityMap has none), and starts the first URL of that element with
     * currentPlayTime.
     */
    @DebugLog
    private void startToPlay(@NonNull UrlElement element) {
        progressBar.setVisibility(View.VISIBLE);
        currentVideoQuality = element.bittype;
        String QualityStr = PlayDefine.qualityMap.get(currentVideoQuality);
        playerVideoQuality.setText(TextUtils.isEmpty(QualityStr) ? currentVideoQuality : QualityStr);
        playManager.startPlayUrl(element.dullist.get(0).url, parsedResultInfo, currentPlayTime, mContext);
    }

    /**
     * playMediaFile chooses the file from currentVideoSource, which is why both callers assign
     * currentVideoSource before calling this.
     */
    @DebugLog
    private void startToPlay(@NonNull VideoFile mediaFile) {
        progressBar.setVisibility(View.VISIBLE);
        playMediaFile();
    }

    /**
     * Picks the parsed element whose bittype matches the preferred quality, ignoring case, and
     * otherwise the first element. For example, preferring "HD" with elements SD and hd plays hd.
     * parsedResultInfo must hold a non-empty list; parseToPlay checks this before calling.
     */
    @DebugLog
    private void startToPlay() {
        progressBar.setVisibility(View.VISIBLE);
        UrlElement urlElement = null;
        for (UrlElement element : parsedResultInfo.getUrllist()) {
            if (currentVideoQuality.equalsIgnoreCase(element.bittype)) {
                urlElement = element;
                break;
            }
        }
        if (urlElement == null) {
            urlElement = parsedResultInfo.getUrllist().get(0);
        }

        startToPlay(urlElement);
    }


    @Override
    @DebugLog
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate's view setup, so full screen applies to the inflated layout.
        fullScreen.enterFullScreen();
    }

    /**
     * The first call sets up the player modules, a PlayManager reporting to MediaCallBack, and the
     * parser, then runs VideoParser.Init. Success marks init done and plays; failure shows a toast
     * and exits. Later calls only play the current mediaFiles.
     */
    @DebugLog
    private void initPlayer() {
        if (isPlayerInit) {
            playMediaFile();
        } else {

            MoreTvPlayerStore.initSecurity(mContext, "");
            MoreTvPlayerStore.initPlayerModule(mContext);
            playManager = new PlayManager();
            playManager.initSystemPlayer(mContext, videoPlayingFrame);
            playManager.setCallBack(new MediaCallBack());
            mVideoParser = VideoParser.GetInstance();
            mVideoParser.SetContext(getApplicationContext());
            // Init runs on Schedulers.io(), and its result is observed on the main thread, where
            // views are touched.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    boolean result = mVideoParser.Init();
                    if (result) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception());
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                    isPlayerInit = true;
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(PlayerActivity.this.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
                    exit();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    Log.d("*****", "mVideoParser.Init() finish");
                    isPlayerInit = true;
                    playMediaFile();
                }
            });
        }
    }

    /**
     * Starts with the first file and takes any file whose source matches currentVideoSource,
     * ignoring case. The loop does not break, so with repeated sources the last match wins. The
     * chosen source becomes current, and its label comes from sourceMap, falling back to the raw
     * name.
     */
    @DebugLog
    private void playMediaFile() {
        VideoFile playMediaFile = mediaFiles.get(0);
        for (VideoFile mediaFile : mediaFiles) {
            if (currentVideoSource.equalsIgnoreCase(mediaFile.getSource())) {
                playMediaFile = mediaFile;
            }
        }
        currentVideoSource = playMediaFile.getSource();
        playerVideoSource.setText(TextUtils.isEmpty(PlayDefine.sourceMap.get(currentVideoSource)) ? currentVideoSource : PlayDefine.sourceMap.get(currentVideoSource));
        progressBar.setVisibility(View.VISIBLE);
        parseToPlay(playMediaFile.getUrl());
    }

    /**
     * Clears the previous parse result, then parses asynchronously. The callback may arrive off
     * the main thread, so both outcomes are posted to it. A successful parse that has no URLs is
     * handled as a failure.
     */
    @DebugLog
    private void parseToPlay(String url) {
        parsedResultInfo = null;
        mVideoParser.Parse(url, new IParseCallback() {
            @Override
            public void onParseEvent(ParseType parseType, ErrorType errorType, final ParsedResultInfo parsedResult, String s) {
                if (parseType == ParseType.PARSE_OK && errorType == ErrorType.ERROR_PARSER_NOERROR) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (parsedResult == null || ListUtils.isEmpty(parsedResult.urlList)) {
                                handlePlayError();
                            } else {
                                parsedResultInfo = parsedResult;
                                startToPlay();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handlePlayError();
                        }
                    });
                }
            }
        });
    }

    @Override
    @DebugLog
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the progress loop before releasing the player that it reads from.
        handler.removeCallbacks(timer);
        if (playManager != null) {
            playManager.releasePlayer();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Unregisters the call listener added in onCreate.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mDeviceServiceConn != null) {
            mDeviceServiceConn = null;
        }

        // Clears the service's device list before dropping the binder reference.
        if (mDeviceBinder != null) {
            mDeviceBinder.clearAllDeviceList();
            mDeviceBinder = null;
        }
    }

    /**
     * Toggles the controls. If the bars or the quality list are showing, they are hidden;
     * otherwise both bars slide back to translation 0 and are hidden again after 6 seconds.
     */
    @OnClick(R.id.video_playing_frame)
    protected void clickPlayingFrame() {
        if (playerControlFrame.getVisibility() == View.VISIBLE || videoQualityListFrame.getVisibility() == View.VISIBLE) {
            hideControlRunnable.run();
        } else {
            playerControlFrameTop.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The frame is made visible at the start so the slide-in can be seen.
                    playerControlFrame.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).translationY(0)
              .setInterpolator(new AccelerateDecelerateInterpolator());
            playerControlFrameBottom.animate().translationY(0)
              .setInterpolator(new AccelerateDecelerateInterpolator());
            scheduleHideControl();
        }
    }

    /**
     * Restarts the 6000 ms countdown; removing the runnable first keeps only one hide pending.
     */
    private void scheduleHideControl() {
        handler.removeCallbacks(hideControlRunnable);
        handler.postDelayed(hideControlRunnable, 6000);
    }

    /**
     * Reads the position and the time texts from PlayManager. getPlayPercent is scaled by 100 and
     * truncated, so 0.456 gives 45.
     */
    private void updatePlayProgress() {
        currentPlayTime = playManager.getCurrentPlayTimeM();
        playerPlayedTime.setText(playManager.getCurrentPlayTimeText());
        playerLeftTime.setText(playManager.getTotalPlayTimeText());
        playerSeekbar.setProgress((int) (playManager.getPlayPercent() * 100));
    }

    /**
     * Marks the current source failed and exits if every file's source has failed. Otherwise, when
     * the network is still usable, it plays the first file in list order whose source has not
     * failed. The remove-then-add pair tests membership and leaves the set unchanged. Example:
     * sources A, B and C with A failed: A is found and re-added, B is not, so B plays.
     */
    @DebugLog
    private void handlePlayError() {
        errSoureSet.add(currentVideoSource);
        if (errSoureSet.size() == mediaFiles.size()) {
            Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            exit();
        } else {
            // checkNetworkStateToFinish returns true after finishing for lack of network, and then
            // no other source is tried.
            if (!checkNetworkStateToFinish()) {
                for (VideoFile mediaFile : mediaFiles) {
                    if (errSoureSet.remove(mediaFile.getSource())) {
                        errSoureSet.add(mediaFile.getSource());
                    } else {
                        currentVideoSource = mediaFile.getSource();
                        startToPlay(mediaFile);
                        return;
                    }
                }
            }

        }
    }

    /**
     * Called only on events 106 and 113, so only a source and quality that reached those events
     * are remembered.
     */
    @DebugLog
    private void saveCurrentVideoSoureAndQuality() {
        getSharedPreferences(VIDEO_PREFERENCE, Context.MODE_PRIVATE).edit().putString(VIDEO_SOURCE_KEY, currentVideoSource).apply();
        getSharedPreferences(VIDEO_PREFERENCE, Context.MODE_PRIVATE).edit().putString(VIDEO_QUALITY_KEY, currentVideoQuality).apply();
    }

    /**
     * Only an intent carrying an episode restarts playback: it cancels a pending exit left by the
     * last completion, resets the controls and loads the new episode's files. Other intents change
     * nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            episode = (Episode) bundle.getSerializable(PlayerActivity.VIDEO_EPISODE_EXTRA);
            if (episode != null) {
                videoTitle = episode.getTitle();
                handler.removeCallbacks(exitRunnable);
                resetPlayerControl();
                requestEpisodeInfo(episode);
            }
        }
    }

    /**
     * For an episode, posts its number as a PlayCompleteEvent and exits after 1000 ms unless
     * onNewIntent cancels the exit; otherwise exits at once. The episode string must parse as an
     * int.
     */
    private void onComplete() {
        if (episode != null) {
            EventBus.getDefault().post(new VideoDetailActivity.PlayCompleteEvent(Integer.parseInt(episode.getEpisode())));
            handler.postDelayed(exitRunnable, 1000);
        } else {
            exit();
        }
    }

    /**
     * Bound to the quit button, and also called after episode loading, parser init or every source
     * fails.
     */
    @OnClick(R.id.player_quit)
    @DebugLog
    public void exit() {
        this.finish();
    }

    /**
     * Three-way toggle: pause when playing, resume when paused, and restart the stream when it was
     * stopped by a call. In any other state the tap only re-arms the hide timer.
     */
    @OnClick(R.id.player_play_control)
    protected void playAndPause() {
        scheduleHideControl();
        if (playManager.isPlaying()) {
            playManager.pause();
            isPaused = true;
            playerPlayControl.setImageResource(R.drawable.selector_player_start);
        } else if (isPaused) {
            isPaused = false;
            playManager.resume();
            playerPlayControl.setImageResource(R.drawable.selector_player_pause);
        } else if (isStopped) {
            isStopped = false;
            playResumeFromStop();
        }
    }

    /**
     * Pauses only a stream that is playing and not already marked paused, so repeated calls from
     * onStop, an incoming call and the mobile data prompt have no extra effect.
     */
    @DebugLog
    private void playPause() {
        if (!isPaused && playManager != null && playManager.isPlaying()) {
            playManager.pause();
            isPaused = true;
            playerPlayControl.setImageResource(R.drawable.selector_player_start);
        }
    }

    /**
     * Used when the user accepts mobile data; it does nothing unless a pause was recorded.
     */
    @DebugLog
    private void playResumeFromPause() {
        if (playManager != null && isPaused) {
            isPaused = false;
            playManager.resume();
            playerPlayControl.setImageResource(R.drawable.selector_player_pause);
        }
    }

    /**
     * Stops a playing stream, first saving its position so that playResumeFromStop can hand it to
     * startToPlay.
     */
    @DebugLog
    private void playStop() {
        if (playManager != null && playManager.isPlaying()) {
            currentPlayTime = playManager.getCurrentPlayTimeM();
            playManager.stop();
            isStopped = true;
            playerPlayControl.setImageResource(R.drawable.selector_player_start);
        }
    }

    /**
     * Restarts from the existing parse result instead of parsing the URL again.
     */
    @DebugLog
    private void playResumeFromStop() {
        if (playManager != null) {
            startToPlay();
            playerPlayControl.setImageResource(R.drawable.selector_player_pause);
        }
    }

    /**
     * Closes the controls, then lists the qualities from the current parse result. Picking a
     * different bittype relabels the control and restarts at that quality; picking the current one
     * only closes the list.
     */
    @OnClick(R.id.player_video_quality)
    protected void selectVideoQuality() {
        hideControlRunnable.run();
        scheduleHideControl();
        listMenu.showVideoQulityList(parsedResultInfo, currentVideoQuality, new SampleListMenu.QualityClickListener() {
            @Override
            public void oncick(UrlElement qulity) {
                hideControlRunnable.run();
                if (!currentVideoQuality.equalsIgnoreCase(qulity.bittype)) {
                    currentVideoQuality = qulity.bittype;
                    playerVideoQuality.setText(PlayDefine.qualityMap.get(currentVideoQuality));
                    startToPlay(qulity);
                }
            }
        });
    }


    /**
     * Ringing pauses playback, going off-hook stops a stream that is still playing, and idle
     * restarts only a stopped stream. A pause left by ringing alone stays in place.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isStopped) {
                        isStopped = false;
                        playResumeFromStop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    playPause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    playStop();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lists the media files' sources. Picking a different one makes it current, relabels the
     * control and plays it through playMediaFile.
     */
    @OnClick(R.id.player_video_source)
    protected void selectVideoSource() {
        hideControlRunnable.run();
        scheduleHideControl();
        listMenu.showVideoSourceList(mediaFiles, currentVideoSource, new SampleListMenu.SourceClickListener() {
            @Override
            public void oncick(VideoFile mediaFile) {
                hideControlRunnable.run();
                if (!currentVideoSource.equalsIgnoreCase(mediaFile.getSource())) {
                    currentVideoSource = mediaFile.getSource();
                    playerVideoSource.setText(TextUtils.isEmpty(PlayDefine.sourceMap.get(currentVideoSource)) ? currentVideoSource : PlayDefine.sourceMap.get(currentVideoSource));
                    startToPlay(mediaFile);
                }

            }
        });
    }

    /**
     * Rechecks the network on each connectivity broadcast received between onStart and onStop.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkStateToFinish();
        }
    };

    /**
     * Kept so that a second check does not stack another prompt while one is already showing.
     */
    AlertDialog networkConfirmDialog;

    /**
     * Returns true only when no network is available, after showing a toast and calling finish().
     * On a mobile network the user has not yet accepted, it pauses and asks: yes sets
     * useMobilePlay and resumes, no finishes. In every other case it does nothing.
     */
    private boolean checkNetworkStateToFinish() {
        boolean needFinish = false;
        // A result of 0 is handled as having no network.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext()) == 0) {
            Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            this.finish();
            needFinish = true;
        } else {
            if (!useMobilePlay && NetworkUtils.isMobileNetwork(getApplicationContext())) {
                playPause();
                if (networkConfirmDialog == null || !networkConfirmDialog.isShowing()) {
                    networkConfirmDialog = new AlertDialog.Builder(this)
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    useMobilePlay = false;
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    useMobilePlay = true;
                                    dialogInterface.dismiss();
                                    playResumeFromPause();
                                }
                            })
                            .setMessage("是否使用流量播放视频?").create();
                    networkConfirmDialog.show();
                }
            }
        }
        return needFinish;
    }

    /**
     * Maps PlayManager event codes to UI state. Codes 106 and 113 save the preference, clear
     * isPaused, start the progress timer, hide the spinner and show the pause icon. Code 105
     * starts the timer and hides the spinner, 103 shows the spinner, 109 counts as a failed
     * source, 110 is completion, and 108 clears isPaused. Other codes are only logged.
     */
    class MediaCallBack implements PlayManager.PlayEventCallBack {
        @Override
        @DebugLog
        public void onPlayEvent(int eventType, Bundle keyvalue) {
            mediaEvent = eventType;
            if (mediaEvent == 106 || mediaEvent == 113) {
                saveCurrentVideoSoureAndQuality();
                isPaused = false;
                handler.post(timer);
                progressBar.setVisibility(View.GONE);
                playerPlayControl.setImageResource(R.drawable.selector_player_pause);
            } else if (mediaEvent == 105) {
                handler.post(timer);
                progressBar.setVisibility(View.GONE);
            } else if (mediaEvent == 103) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (mediaEvent == 109) {
                progressBar.setVisibility(View.VISIBLE);
                isPaused = false;
                handlePlayError();
            } else if (mediaEvent == 110) {
                onComplete();
            } else if (mediaEvent == 108) {
                isPaused = false;
            }
            Log.d("*****", "event type is " + eventType);
        }
    }

    /**
     * Refreshes the device list, then opens the cast dialog with the episode's sid and content
     * type, or with the intent's values when no episode is set.
     */
    @OnClick(R.id.player_cast_tv)
    void pushPlayTv() {
        requestDeviceList();
        String sid;
        String contentType;
        if (episode == null) {
            sid = mSid;
            contentType = mContentType;
        } else {
            sid = episode.getSid();
            contentType = episode.getContentType();
        }
        mTvListDialog = new TvListDialog(this, mData, sid, contentType);
        refreshDialogHeight(mData.size());
        mTvListDialog.show();
    }

    /**
     * More than 4 devices get a fixed dialog height. Otherwise the height is one item height per
     * device plus one, so 3 devices give 4 item heights and 0 devices give 1.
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
     * Receives the device service binder and fetches the list on connect, so the devices are ready
     * before the cast button is tapped.
     */
    private class DeviceServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof DeviceService.DeviceBinder) {
                mDeviceBinder = (DeviceService.DeviceBinder) service;
                requestDeviceList();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDeviceBinder = null;
        }
    }

    /**
     * Copies the binder's current devices into mData in place; without a binder, mData keeps its
     * previous contents.
     */
    private void requestDeviceList() {
        if (mDeviceBinder != null) {
            List<DeviceInfo> deviceInfoList = mDeviceBinder.getDeviceList();
            mData.clear();
            if (!deviceInfoList.isEmpty()) {
                mData.addAll(deviceInfoList);
            }
        }
    }

    /**
     * Delivered on the main thread; a cast to a TV started elsewhere closes this player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull VideoDetailActivity.PushPlayTvEvent pushPlayTvEvent) {
        finish();
    }

    /**
     * Adds up vertical scroll and turns each 12 units into one step of the music stream volume,
     * then drops the remainder. Example: scrolls of 5, 5 and 4 reach 14, which gives one step up
     * and discards the extra 2, while -13 gives one step down. The target is clamped to 0..max,
     * and the system volume UI is shown.
     */
    private void changeVolume(float deatance) {
        currentVolumeDistance += deatance;
        int volumeD = (int) (currentVolumeDistance / 12);
        if (Math.abs(volumeD) >= 1) {
            currentVolumeDistance = 0;
            int streamType = AudioManager.STREAM_MUSIC;
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            int targetVolume = audioManager.getStreamVolume(streamType) + volumeD;
            if (targetVolume > maxVolume) {
                targetVolume = maxVolume;
            }
            if (targetVolume < 0) {
                targetVolume = 0;
            }
            audioManager.setStreamVolume(streamType, targetVolume, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
        }
    }
}
