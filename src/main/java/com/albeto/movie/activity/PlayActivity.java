/*
 * Runs the movie playback screen. It takes a MovieBean from the intent extra intent_movie_detail
 * and restores the episode and position from a play history cached as JSON. It then waits for
 * playListSuccess to deliver the sources, and playVideo picks a source by typeIndex and an episode
 * by partIndex. PlayLayout callbacks drive the progress bars, the play and pause icons and the
 * timed hiding of the controls, and they move on to the next source on error or the next episode
 * on completion. changeScreen and controlVisibility switch between the portrait and landscape
 * control sets. onPause and leaving for a recommendation save the history.
 */
package com.albeto.movie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.albeto.aliplayview.PlayLayout;
import com.albeto.base.base.BaseMvpActivity;
import com.albeto.base.base.Contents;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayHistoryBean;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.recycler.BaseAdapter;
import com.albeto.base.recycler.BaseViewHolder;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.contract.PlayContract;
import com.albeto.movie.fragment.PlayInfoFragment;
import com.albeto.movie.fragment.PlayPartFragment;
import com.albeto.movie.fragment.PlayTypeFragment;
import com.albeto.movie.presenter.PlayPresenter;
import com.albeto.movie.util.AdUtilManage;
import com.albeto.movie.util.AppUtil;
import com.albeto.movie.util.ad.AdInterstitialFullManager;
import com.albeto.movie.util.ad.AdInterstitialManager;
import com.albeto.movie.widget.ItemPartView;
import com.albeto.movie.widget.LoadingHintDialog;
import com.albeto.movie.widget.PlayLoadView;
import com.albeto.movie.widget.PlayScalePopupWindow;
import com.albeto.movie.widget.PlaySpeedPopupWindow;
import com.albeto.movie.widget.PlayTypeDialog;
import com.albeto.videoprogressbar.VideoProgressBar;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.IEasyCastListener;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the view half of PlayContract, so presenter results arrive through the overridden view
 * methods further down. It is also the single click listener that initViewData registers on the
 * control views; onClick routes each tap by view id.
 */
public class PlayActivity extends BaseMvpActivity<PlayPresenter> implements PlayContract.View, View.OnClickListener {

    private LinearLayout llPlayTitleBox;
    private AliPlayer aliPlayer;
    private PlayLayout svPlayBox;
    private RelativeLayout rlTitleBack;
    private TextView tvPlayTitle;
    private RelativeLayout rlTitlePull;
    private RelativeLayout rlTitleBarrage;
    /**
     * Set true in onPause and false in onResume. onPrepared reads it so that playback does not
     * start while the activity is in the background.
     */
    private boolean isPause = false;
    private LinearLayout llControlBox;
    private RelativeLayout rlControlPlay;
    private View vPlayPause;
    private TextView tvPlayTime;
    private TextView tvPlayAllTime;
    private RelativeLayout rlControlFull;
    private VideoProgressBar pbPlay;
    private TextView tvMovieName;
    private TextView tvBtnMovieInfo;
    private TextView tvMovieFraction;
    private TextView tvMovieLabel;
    private TextView tvMoviePartBtn;
    private TextView tvMovieTypeBtn;
    private RecyclerView rvPartList;
    /**
     * Bound to the main looper in initData. It runs the timed hiding of the controls, the delayed
     * relayout in changeScreen and the posted error handling in getPlayAddressError.
     */
    private Handler handler;
    /**
     * Hides the controls when it runs. Every tap or drag that should keep the controls up removes
     * it from the handler, and the code posts it again with hideTitleTime once the interaction
     * ends.
     */
    private Runnable hideTitleRunnable;
    /**
     * Delay before the controls hide, in milliseconds: 5000 means the title and control bars
     * disappear five seconds after the last reschedule.
     */
    private long hideTitleTime = 5000;
    /**
     * The last state PlayLayout reported through onStateChanged. State 3 is the one playOrPause
     * treats as playing; the other values select the start, restart or replay branches there.
     */
    private int playStatus;
    /**
     * 上次点击播放区域的时间，用于双击暂停或播放
     */
    private long playClickTime = 0;
    /**
     * The movie this screen shows. It is replaced only by a MovieBean intent extra and is enriched
     * with server fields in playListSuccess. History, likes and the info panel all read it.
     */
    private MovieBean movieBean;
    private RecyclerView rlRecommendList;
    private BaseAdapter<MovieBean> likeAdapter;
    private ValueAnimator showLayoutAnimator;
    private FrameLayout flFragmentBox;
    /**
     * True from showFragmentBox until the hide animation ends. onBackPressed uses it to close the
     * panel instead of leaving the screen.
     */
    private boolean fragmentShow;
    private PlayInfoFragment playInfoFragment;
    private PlayPartFragment partFragment;
    private BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO> partAdapter;
    private LinearLayout llLikeBox;
    private BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO> partBigAdapter;
    private TextView tvPlayBigPart;
    private RecyclerView rlBigPartBox;
    private RelativeLayout rlPlayAdBox;
    /**
     * Index of the current episode within the source at typeIndex. History restores it,
     * onCompletion advances it, and taps on an episode set it directly. playVideo checks it
     * against the episode count before use.
     */
    private int partIndex;
    private RelativeLayout rlLbPull;
    private PlayLoadView lbvLoad;
    private LinearLayout llControlBoxBig;
    private RelativeLayout rlControlPlayBig;
    private View vPlayPauseBig;
    private RelativeLayout rlControlNextBig;
    private View vPlayNextBig;
    private TextView tvPlayTimeBig;
    private VideoProgressBar pbPlayBig;
    private TextView tvPlayAllTimeBig;
    private TextView tvPlayBigSpeedBig;
    private RelativeLayout rlControlFullBig;
    private TextView tvPlayBigScaleBig;
    private LinearLayout llPlayLock;
    private View vLock;
    /**
     * Mirrors what changeLock last applied. While it is true, a tap on the player only toggles the
     * lock button.
     */
    private boolean isLock = false;
    /**
     * True while a finger is down on either progress bar. onInfo then leaves the time labels alone
     * so the drag hint shown by changeProgressHint is not overwritten.
     */
    private boolean isTouch;
    private LinearLayout llPlayTypeBox;
    private PlayTypeFragment playTypeFragment;
    /**
     * Index of the current source in playerListDTO. onError advances it through playVideo(true,
     * false); once it reaches the list size, the error panel is shown.
     */
    private int typeIndex;
    private TextView tvVideoPlayError;
    private LinearLayout rlVideoPlayError;
    private boolean isAutoPlay = true;
    private PlayScalePopupWindow playScalePopupWindow;
    private PlaySpeedPopupWindow playSpeedPopupWindow;
    /**
     * The last playback position the player reported, and the position saved in history. It starts
     * at -1, and loadViewData sets it to 0 or to the saved value before any play.
     */
    private long playTime = -1;
    private TextView tvPlayType;
    private TextView tvPlayDetail;
    private ConstraintLayout clPlayPageBox;
    private IConnectListener connectListener;
    /**
     * Stays null until the first playListSuccess. Every handler that indexes into it checks for
     * null first, so taps on next, episodes or sources do nothing until the list arrives.
     */
    private List<PlayListBean.PlayerListDTO> playerListDTO;
    private IBrowseListener iBrowseListener;
    private IEasyCastListener iEasyCastListener;
    private boolean loadAdSuccess = true;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private AdInterstitialManager mAdInterstitialManager;
    /**
     * True while the current play came from the initial load rather than a user choice of episode
     * or source or the next episode. playVideo reads it to resume playTime or start from 0.
     */
    private boolean isInitPlay;
    /**
     * History entries with the most recent first. initData loads them, loadViewData reads them and
     * addHistory rewrites and persists them.
     */
    private List<PlayHistoryBean> playHistories;
    /**
     * The video type from the play list. It is handed to PlayPartFragment when that fragment is
     * first created.
     */
    private String videoType;
    private GMUnifiedNativeAd mTTAdNative;
    private LinearLayout llPlayNumAdBox;
    private RelativeLayout rlAdBox;
    private TTFullScreenVideoAd playNumAd;
    private TextView tvPlayNumAdBtn;
    private RelativeLayout rlTitleBackAd;
    private TextView tvShowMoreDay;
    private NestedScrollView nsvInfobox;
    private ValueAnimator hideLayoutAnimator;
    private boolean isInitPullScreen = false;
    private AdUtilManage adUtilManage;
    private AdUtilManage adUtilManageBig;
    private LoadingHintDialog loadingHintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        UiUtil.setStatusDark(this,false);
        // initData must run before loadViewData because the history loop reads playHistories.
        // initView must run before initViewData and loadViewData because both use the view fields
        // that initView fills.
        try {
            initData();
            initView();
            initViewData();
            loadViewData(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this activity, and loadViewData resets the indexes and progress for
        // it. playerListDTO keeps the old list until the next playListSuccess replaces it.
        super.onNewIntent(intent);
        loadViewData(intent);
    }

    /**
     * Resets the per-movie state and starts loading for either the given intent or the launch
     * intent. It restores the saved episode and position, fills the title texts and asks the
     * presenter for data.
     */
    private void loadViewData(Intent intent) {
        if (intent == null){
            intent = getIntent();
        }
        // Only a MovieBean extra replaces movieBean. An intent without one keeps the movie shown
        // before.
        if (intent != null && intent.getSerializableExtra("intent_movie_detail") != null && intent.getSerializableExtra("intent_movie_detail") instanceof MovieBean) {
            movieBean = (MovieBean) intent.getSerializableExtra("intent_movie_detail");
        }
        playNumAd = null;
        loadAdSuccess = true;
        // Counts every movie load for the app. playListSuccess compares this count with
        // Contents.PLAY_COUNT_SHOW_AD to decide whether the play-count ad must come before
        // playback.
        MyApplication.playCount++;
        typeIndex = 0;
        partIndex = 0;
        playTime = 0;
        isInitPlay = true;
        // This hint stays visible until onPrepared hides it for the new video.
        tvVideoPlayError.setVisibility(View.VISIBLE);
        pbPlay.setProgressValue(0);
        pbPlayBig.setProgressValue(0);
        tvPlayTime.setText("00:00");
        tvPlayTimeBig.setText("00:00");
        if (movieBean == null) {
            Toast.makeText(this, "数据错误,请退出重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loop has no break, so the last entry with this movie id wins. addHistory removes an
        // existing entry before inserting one, which normally leaves one entry per id.
        for (PlayHistoryBean playHistoryBean : playHistories) {
            if (playHistoryBean.getMovieId() == movieBean.getId()) {
                partIndex = playHistoryBean.getPartIndex();
                playTime = playHistoryBean.getPlayTime();
            }
        }
        initMovieData();

        // Requests the hot list for this movie. showDayHot, or showNoMore, reports the result.
        presenter.getHot(movieBean.getId());
    }

    /**
     * Copies the movie name into both title views and fills score and tags. An empty score sets an
     * empty string, so the score of a previously shown movie does not linger.
     */
    private void initMovieData() {
        if (movieBean == null) {
            return;
        }
        tvPlayTitle.setText(movieBean.getName());
        tvMovieName.setText(movieBean.getName());
        if (!StringUtil.isEmpty(movieBean.getDoubanScore())) {
            tvMovieFraction.setText(getResources().getString(R.string.play_movie_fraction, movieBean.getDoubanScore()));
        } else {
            tvMovieFraction.setText("");
        }
        tvMovieLabel.setText(AppUtil.getMovieTagListStr(movieBean));
    }

    @Override
    protected void onDestroy() {
        // The player field is only set in onPrepared, so a screen closed before the first prepare
        // has nothing to release here.
        if (aliPlayer != null) {
            aliPlayer.pause();
            aliPlayer.stop();
            aliPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        presenter = new PlayPresenter();
        presenter.attachView(this);
    }

    private void initData() {
        // Posts to this handler run on the UI thread, so the Runnables it carries may touch views.
        handler = new Handler(Looper.getMainLooper());
        String playHistoriesStr = MyApplication.aCache.getAsString("cache_key_history");
        // A missing or empty cache gives a new empty list, so later loops and addHistory can
        // always iterate and insert.
        if (StringUtil.isEmpty(playHistoriesStr)) {
            playHistories = new LinkedList<>();
        } else {
            playHistories = JSON.parseArray(playHistoriesStr, PlayHistoryBean.class);
        }
    }

    private void initView() {
        // Looks up every view field. Any later method that dereferences these fields depends on
        // this running first.
        llPlayTitleBox = findViewById(R.id.ll_play_title_box);
        svPlayBox = findViewById(R.id.sv_play_box);
        rlTitleBack = findViewById(R.id.rl_title_back);
        tvPlayTitle = findViewById(R.id.tv_play_title);
        rlTitlePull = findViewById(R.id.rl_title_pull);
        rlTitleBarrage = findViewById(R.id.rl_title_barrage);
        llControlBox = findViewById(R.id.ll_control_box);
        rlControlPlay = findViewById(R.id.rl_control_play);
        vPlayPause = findViewById(R.id.v_play_pause);
        tvPlayTime = findViewById(R.id.tv_play_time);
        tvPlayAllTime = findViewById(R.id.tv_play_all_time);
        rlControlFull = findViewById(R.id.rl_control_full);
        pbPlay = findViewById(R.id.pb_play);
        tvMovieName = findViewById(R.id.tv_movie_name);
        tvBtnMovieInfo = findViewById(R.id.tv_btn_movie_info);
        tvMovieFraction = findViewById(R.id.tv_movie_fraction);
        tvMovieLabel = findViewById(R.id.tv_movie_label);
        tvMoviePartBtn = findViewById(R.id.tv_movie_part_btn);
        tvMovieTypeBtn = findViewById(R.id.tv_movie_type_btn);
        rvPartList = findViewById(R.id.rv_part_list);
        nsvInfobox = findViewById(R.id.nsv_info_box);
        rlAdBox = findViewById(R.id.rl_ad_box);
        tvShowMoreDay = findViewById(R.id.tv_show_more_day);
        rlRecommendList = findViewById(R.id.rl_recommend_list);
        flFragmentBox = findViewById(R.id.fl_fragment_box);
        llLikeBox = findViewById(R.id.ll_like_box);
        tvPlayBigPart = findViewById(R.id.tv_play_big_part);
        rlBigPartBox = findViewById(R.id.rl_big_part_box);
        rlPlayAdBox = findViewById(R.id.rl_play_ad_box);
        rlLbPull = findViewById(R.id.rl_lb_pull);
        lbvLoad = findViewById(R.id.lbv_load);
        llControlBoxBig = findViewById(R.id.ll_control_box_big);
        rlControlPlayBig = findViewById(R.id.rl_control_play_big);
        vPlayPauseBig = findViewById(R.id.v_play_pause_big);
        rlControlNextBig = findViewById(R.id.rl_control_next_big);
        vPlayNextBig = findViewById(R.id.v_play_next_big);
        tvPlayTimeBig = findViewById(R.id.tv_play_time_big);
        pbPlayBig = findViewById(R.id.pb_play_big);
        tvPlayAllTimeBig = findViewById(R.id.tv_play_all_time_big);
        tvPlayBigSpeedBig = findViewById(R.id.tv_play_big_speed_big);
        rlControlFullBig = findViewById(R.id.rl_control_full_big);
        llPlayLock = findViewById(R.id.ll_play_lock);
        vLock = findViewById(R.id.v_lock);
        llPlayTypeBox = findViewById(R.id.ll_play_type_box);
        tvVideoPlayError = findViewById(R.id.tv_video_play_error);
        rlVideoPlayError = findViewById(R.id.rl_video_play_error);
        tvPlayType = findViewById(R.id.tv_play_type);
        tvPlayDetail = findViewById(R.id.tv_play_detail);
        tvPlayBigScaleBig = findViewById(R.id.tv_play_big_scale_big);
        clPlayPageBox = findViewById(R.id.cl_play_page_box);
        tvPlayNumAdBtn = findViewById(R.id.tv_play_num_ad_btn);
        llPlayNumAdBox = findViewById(R.id.ll_play_num_ad_box);
        rlTitleBackAd = findViewById(R.id.rl_title_back_ad);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_title_back) {
            onBackPressed();
        } else if (id == R.id.tv_play_num_ad_btn) {
            loadBigAd("102237141", false);
        } else if (id == R.id.rl_title_back_ad) {
            onBackPressed();
        } else if (id == R.id.tv_movie_name) {

        } else if (id == R.id.tv_play_detail) {
            // Opens a fresh PlayActivity with the same movie. That instance loads and plays the
            // movie on its own.
            Intent intent = new Intent(this, PlayActivity.class);
            intent.putExtra("intent_movie_detail", movieBean);
            startActivity(intent);
        } else if (id == R.id.ll_play_lock) {
            // Toggles the lock. changeLock applies the new state to the player and to the control
            // visibility.
            changeLock(!isLock);
        } else if (id == R.id.rl_control_next_big) {
            // Manual "next". This is the same path onCompletion takes: the source stays the same
            // and the part index goes up by one. Before the play list arrives there is no next.
            if (playerListDTO == null) {
                return;
            }
            playVideo(false, true);
        } else if (id == R.id.tv_play_big_scale_big) {
            // The popup is created once and reused. Opening it cancels auto-hide, and choosing a
            // mode schedules it again, so the controls stay up while the menu is open.
            if (playScalePopupWindow == null) {
                playScalePopupWindow = new PlayScalePopupWindow(this);
                playScalePopupWindow.setOnSpeedChangeListener(new PlayScalePopupWindow.OnScaleChangeListener() {
                    @Override
                    public void onScaleChange(int pos) {
                        if (aliPlayer == null) {
                            return;
                        }
                        // Positions 0, 1 and 2 map to fit, fill and stretch. Any other position
                        // leaves the mode as it is but still dismisses the popup.
                        switch (pos) {
                            case 0://适应屏幕
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                                break;
                            case 1://全屏幕
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                                break;
                            case 2://拉伸全屏
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                break;
                        }
                        playScalePopupWindow.dismiss();
                        handler.postDelayed(hideTitleRunnable, hideTitleTime);
                    }
                });
            }
            playScalePopupWindow.showUp(tvPlayBigScaleBig);
            handler.removeCallbacks(hideTitleRunnable);
        } else if (id == R.id.tv_play_big_speed_big) {
            // Built once like the scale popup. The chosen value goes straight to the player's
            // speed; with no player yet, the popup stays open and auto-hide is not scheduled
            // again.
            if (playSpeedPopupWindow == null) {
                playSpeedPopupWindow = new PlaySpeedPopupWindow(this);
                playSpeedPopupWindow.setOnSpeedChangeListener(new PlaySpeedPopupWindow.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChange(float value) {
                        if (aliPlayer == null) {
                            return;
                        }
                        aliPlayer.setSpeed(value);
                        playSpeedPopupWindow.dismiss();
                        handler.postDelayed(hideTitleRunnable, hideTitleTime);
                    }
                });
            }
            playSpeedPopupWindow.showUp(tvPlayBigSpeedBig);
            handler.removeCallbacks(hideTitleRunnable);
        } else if (id == R.id.rl_title_pull) {
            if (aliPlayer == null) {
                return;
            }
            // Cancels auto-hide, keeps the controls visible and pauses local playback before the
            // cast search UI opens. Local playback stays paused while the TV plays.
            handler.removeCallbacks(hideTitleRunnable);
            controlVisibility(true);
            aliPlayer.pause();
            pullScreen();
        } else if (id == R.id.rl_title_barrage) {

        } else if (id == R.id.rl_control_play || id == R.id.rl_control_play_big) {
            playOrPause();
        } else if (id == R.id.tv_play_big_part) {
            showBigPart();
        } else if (id == R.id.tv_btn_movie_info) {
            // Only one of the three fragments is visible at a time. The info panel is made anew
            // from the current movie on each tap; the other two are added to fl_fragment_box once
            // and then only shown or hidden. Each branch hides the other two.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (playInfoFragment != null) {
                transaction.remove(playInfoFragment);
            }
            playInfoFragment = PlayInfoFragment.newInstance(movieBean, new PlayInfoFragment.OnCloseListener() {
                @Override
                public void onClose() {
                    PlayActivity.this.onBackPressed();
                }
            });
            transaction.add(R.id.fl_fragment_box, playInfoFragment);
            if (partFragment != null) {
                transaction.hide(partFragment);
            }
            if (playTypeFragment != null) {
                transaction.hide(playTypeFragment);
            }
            transaction.commit();
            showFragmentBox();
        } else if (id == R.id.tv_movie_part_btn) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (playerListDTO == null) {
                return;
            }
            // Falls back to the first source if typeIndex points past the list, for example an
            // index of 3 with only 2 sources gives 0.
            if (playerListDTO.size() <= typeIndex) {
                typeIndex = 0;
            }
            // The part fragment is built once from the list of the source current at that time.
            // Later source or episode changes push the new list through initMovieViewData.
            if (partFragment == null) {
                partFragment = PlayPartFragment.newInstance(playerListDTO.get(typeIndex).getInfoList(), videoType, new PlayPartFragment.OnSelectPartListener() {
                    @Override
                    public void onSelectPart(int index, PlayListBean.PlayerListDTO.InfoListDTO infoListDTO) {
                        // Choosing an episode clears isInitPlay, so playVideo starts it at time 0
                        // instead of the saved position.
                        partIndex = index;
                        isInitPlay = false;
                        playVideo();
                        presenter.getLike(movieBean.getId(), movieBean.getVideoTag());
                    }

                    @Override
                    public void onClose() {
                        PlayActivity.this.onBackPressed();
                    }
                });
                transaction.add(R.id.fl_fragment_box, partFragment);
            } else {
                transaction.show(partFragment);
            }
            if (playInfoFragment != null) {
                transaction.hide(playInfoFragment);
            }
            if (playTypeFragment != null) {
                transaction.hide(playTypeFragment);
            }
            transaction.commit();
            showFragmentBox();
        } else if (id == R.id.ll_play_type_box || id == R.id.tv_play_type) {
            if (playerListDTO == null) {
                return;
            }
            // Choosing a source restarts at episode 0 and time 0. It also closes the fragment
            // panel and refreshes the like list.
            PlayTypeDialog playTypeDialog = new PlayTypeDialog(this).setInfoList(playerListDTO);
            playTypeDialog.setOnSelectItemListener(new PlayTypeDialog.OnSelectItemListener() {
                @Override
                public void onSelect(int position, PlayListBean.PlayerListDTO playerListDTO) {
                    typeIndex = position;
                    partIndex = 0;
                    isInitPlay = false;
                    playVideo();
                    hideFragmentBox();
                    presenter.getLike(movieBean.getId(), movieBean.getVideoTag());
                }

                @Override
                public void onDismiss() {

                }
            });
            playTypeDialog.show();
        } else if (id == R.id.rl_control_full || id == R.id.rl_control_full_big) {
            // Both the small and the big full-screen buttons share the same toggle.
            changeScreen();
        }
    }

    /**
     * Applies the lock to the player layout and swaps the icon. Locking hides the controls and
     * cancels auto-hide. Unlocking shows the controls and schedules auto-hide, so they disappear
     * after hideTitleTime.
     */
    private void changeLock(boolean isLock) {
        this.isLock = isLock;
        svPlayBox.setLock(isLock);
        vLock.setBackgroundResource(isLock ? R.mipmap.icon_lock : R.mipmap.icon_play_un_lock);
        if (isLock) {
            controlVisibility(false);
            handler.removeCallbacks(hideTitleRunnable);
        } else {
            controlVisibility(true);
            handler.postDelayed(hideTitleRunnable, hideTitleTime);
        }
    }

    /**
     * The grid is hidden again by a tap on the player, by back, or by initMovieViewData after any
     * play.
     */
    private void showBigPart() {
        rlBigPartBox.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the fragment panel up from below the player. The start offset is the screen height
     * minus the player's bottom edge, computed once on the first call. With a 2000 px screen and a
     * player ending at 600 px, the panel moves from 1400 px down to 0 over 300 ms.
     */
    private void showFragmentBox() {
        if (showLayoutAnimator == null) {
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int heightPixels = outMetrics.heightPixels;
            showLayoutAnimator = new ValueAnimator();
            showLayoutAnimator.setIntValues(heightPixels - svPlayBox.getBottom(), 0);
            showLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    flFragmentBox.setTranslationY(value);
                }
            });
            showLayoutAnimator.setDuration(300);
        }
        fragmentShow = true;
        flFragmentBox.setVisibility(View.VISIBLE);
        showLayoutAnimator.start();
    }

    /**
     * Slides the panel back down by the same distance the show animator uses, also computed once.
     * The end listener hides the panel, clears fragmentShow and hides all three fragments, so the
     * next show starts from a clean state.
     */
    private void hideFragmentBox() {
        if (hideLayoutAnimator == null) {
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int heightPixels = outMetrics.heightPixels;
            hideLayoutAnimator = new ValueAnimator();
            hideLayoutAnimator.setIntValues(0, heightPixels - svPlayBox.getBottom());
            hideLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    flFragmentBox.setTranslationY(value);
                }
            });
            hideLayoutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    flFragmentBox.setVisibility(View.GONE);
                    fragmentShow = false;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (playTypeFragment != null) {
                        transaction.hide(playTypeFragment);
                    }
                    if (playInfoFragment != null) {
                        transaction.hide(playInfoFragment);
                    }
                    if (partFragment != null) {
                        transaction.hide(partFragment);
                    }
                    // A fragment commit after the activity has saved its state throws
                    // IllegalStateException; catching it lets an animation ending during that
                    // window fail quietly.
                    try {
                        transaction.commit();
                    } catch (IllegalStateException e) {
                    }
                }
            });

            hideLayoutAnimator.setDuration(300);
        }
        hideLayoutAnimator.start();
    }

    /**
     * Opens the cast device search. The cast and browse listeners are created once and registered
     * with the cast SDK. The SDK is then initialised and shows its UI inside rlLbPull.
     */
    private void pullScreen() {
        LoggerUtil.e("点击投屏 ");
        if (!isInitPullScreen) {
            if (iEasyCastListener == null) {
                iEasyCastListener = new IEasyCastListener() {
                    @Override
                    public EasyCastBean onCast(LelinkServiceInfo selectInfo) {
                        // 将当前播放地址交给投屏SDK
                        EasyCastBean source = new EasyCastBean();
                        // The cast target gets the URL the local player layout currently holds, so
                        // it plays the same episode and source.
                        source.url = svPlayBox.getVideoUrl();
                        LoggerUtil.e("如果没有触发此回调，则表示此次未搜索到设备或用户未投屏");
                        return source;
                    }

                    @Override
                    public void onCastError(LelinkServiceInfo selectInfo, EasyCastBean source, int what, int extra) {
                        LoggerUtil.e("如果投屏失败，在搜索页面关闭的时候，会触发回调");
                    }

                    @Override
                    public void onCastLoading(LelinkServiceInfo selectInfo, EasyCastBean source) {
                        // Once the push is loading, local playback is paused so the two do not
                        // play together.
                        if (aliPlayer != null) {
                            aliPlayer.pause();
                        }
                        LoggerUtil.e("推送成功 ");
                    }

                    @Override
                    public void onCastPause(LelinkServiceInfo selectInfo, EasyCastBean source) {
                        LoggerUtil.e("暂停 ");
                    }

                    @Override
                    public void onCastStart(LelinkServiceInfo selectInfo, EasyCastBean source) {
                        // The TV plays now, so local playback stays paused.
                        if (aliPlayer != null) {
                            aliPlayer.pause();
                        }
                        LoggerUtil.e("起播 ");
                    }

                    @Override
                    public void onCastCompletion(LelinkServiceInfo selectInfo, EasyCastBean source) {
                        LoggerUtil.e("收端播放结束 ");
                    }

                    @Override
                    public void onCastPositionUpdate(LelinkServiceInfo selectInfo, EasyCastBean source, long position, long duration) {
                        LoggerUtil.e("onCastPositionUpdate ");
                    }

                    @Override
                    public void onCastStop(LelinkServiceInfo selectInfo, EasyCastBean source) {
                        LoggerUtil.e("搜索退出播放 ");
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the search UI hides the container the SDK drew into.
                        // onBackPressed does the same when it dismisses the UI itself.
                        LoggerUtil.e("onDismiss ");
                        rlLbPull.setVisibility(View.GONE);
                    }
                };
            }
            if (iBrowseListener == null) {
                iBrowseListener = new IBrowseListener() {
                    @Override
                    public void onBrowse(int event, List<LelinkServiceInfo> infos) {
                        // Each event code listed here shows a toast and writes a log line. Other
                        // codes are ignored.
                        switch (event) {
                            case 1:
                                Toast.makeText(PlayActivity.this, "搜索成功", Toast.LENGTH_SHORT).show();
                                LoggerUtil.e("搜索成功: " + JSON.toJSONString(infos));
                                break;
                            case 2:
                                Toast.makeText(PlayActivity.this, "认证失败", Toast.LENGTH_SHORT).show();
                                LoggerUtil.e("认证失败");
                                break;
                            case 3:
                                Toast.makeText(PlayActivity.this, "停止搜索", Toast.LENGTH_SHORT).show();
                                LoggerUtil.e("停止搜索");
                                break;
                            case -1:
                                Toast.makeText(PlayActivity.this, "搜索超时", Toast.LENGTH_SHORT).show();
                                LoggerUtil.e("搜索超时");
                                break;
                        }
                    }
                };
            }
            LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener);
        }
        // A nonzero result stops here, before the SDK is initialised or the container is shown.
        int result = LelinkSourceSDK.getInstance().setEasyCastListener(iEasyCastListener);
        if(result != 0){
            Toast.makeText(PlayActivity.this, "此sdk包不支持该接入模式", Toast.LENGTH_SHORT).show();
            LoggerUtil.e("此sdk包不支持该接入模式");
            return;
        }
        // The container becomes visible only after easyPush has been given it to draw into.
        LelinkSourceSDK.getInstance().setSdkInitInfo(this, "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET").easyPush(rlLbPull);
        rlLbPull.setVisibility(View.VISIBLE);
    }

    /**
     * Wires all click listeners, the auto-hide Runnable, the progress and touch listeners, the
     * player callbacks and the three list adapters. loadViewData and playVideo rely on the
     * adapters and listeners created here.
     */
    private void initViewData() {
        UiUtil.setStatusPadding(this,llPlayTitleBox);
        UiUtil.setStatusPadding(this,rlLbPull);
        // The status bar height is added to the left padding of the big control bar and to the top
        // padding of the ad box. This keeps their content clear of the system bar.
        llControlBoxBig.setPadding(llControlBoxBig.getPaddingLeft() + UiUtil.getStatusBarHeightPx(this), llControlBoxBig.getPaddingTop(), llControlBoxBig.getPaddingRight(), llControlBoxBig.getPaddingBottom());
        llPlayNumAdBox.setPadding(llPlayNumAdBox.getPaddingLeft(), llPlayNumAdBox.getPaddingTop() + UiUtil.getStatusBarHeightPx(this), llPlayNumAdBox.getPaddingRight(), llPlayNumAdBox.getPaddingBottom());
        rlTitleBack.setOnClickListener(this);
        rlTitlePull.setOnClickListener(this);
        rlTitleBarrage.setOnClickListener(this);
        rlControlPlay.setOnClickListener(this);
        rlControlFull.setOnClickListener(this);
        tvBtnMovieInfo.setOnClickListener(this);
        tvMoviePartBtn.setOnClickListener(this);
        llPlayTypeBox.setOnClickListener(this);
        tvPlayBigPart.setOnClickListener(this);
        rlControlPlayBig.setOnClickListener(this);
        rlControlNextBig.setOnClickListener(this);
        rlControlFullBig.setOnClickListener(this);
        tvPlayBigSpeedBig.setOnClickListener(this);
        tvPlayBigScaleBig.setOnClickListener(this);
        llPlayLock.setOnClickListener(this);
        tvPlayType.setOnClickListener(this);
        tvPlayDetail.setOnClickListener(this);
        tvMovieName.setOnClickListener(this);
        tvPlayNumAdBtn.setOnClickListener(this);
        rlTitleBackAd.setOnClickListener(this);

        hideTitleRunnable = new Runnable() {
            @Override
            public void run() {
                controlVisibility(false);
            }
        };
        // Shared by both progress bars. While dragging, changeProgressHint updates the time labels
        // and cancels auto-hide. On release, changeProgress seeks the player to the bar value,
        // whose scale onInfo set from the player's duration, and schedules auto-hide again.
        VideoProgressBar.OnProgressChangeListener onProgressChangeListener = new VideoProgressBar.OnProgressChangeListener() {
            @Override
            public void changeProgress(long progress) {
                if (aliPlayer == null) {
                    return;
                }
                aliPlayer.seekTo(progress);
                if (handler != null) {
                    handler.removeCallbacks(hideTitleRunnable);
                    handler.postDelayed(hideTitleRunnable, hideTitleTime);
                }
            }

            @Override
            public void changeProgressHint(long progress) {
                tvPlayTime.setText(StringUtil.generateTime(progress));
                tvPlayTimeBig.setText(StringUtil.generateTime(progress));
                handler.removeCallbacks(hideTitleRunnable);
            }
        };
        pbPlay.setOnProgressChangeListener(onProgressChangeListener);
        pbPlayBig.setOnProgressChangeListener(onProgressChangeListener);
        // Returns false so the progress bar still receives and handles every event. This listener
        // only records whether a finger is down.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouch = false;
                        break;
                }
                return false;
            }
        };
        pbPlay.setOnTouchListener(onTouchListener);
        pbPlayBig.setOnTouchListener(onTouchListener);
        // A tap is handled in priority order. When locked, it only toggles the lock button. When
        // the big episode grid is open, it closes the grid. Otherwise a second tap within 400 ms
        // toggles playback, and a single tap toggles the controls.
        svPlayBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLock) {
                    llPlayLock.setVisibility(llPlayLock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    return;
                }
                if (rlBigPartBox.getVisibility() == View.VISIBLE) {
                    rlBigPartBox.setVisibility(View.GONE);
                    return;
                }
                // For example, taps at 0 ms and 300 ms: the first toggles the controls and records
                // its time. The second is 300 ms later, under 400, so it plays or pauses and
                // resets the time to 0. A third tap at 600 ms is then treated as a fresh single
                // tap.
                long nowTime = System.currentTimeMillis();
                if (nowTime - playClickTime < 400) {
                    playOrPause();
                    playClickTime = 0;
                    return;
                }
                playClickTime = nowTime;
                if (llPlayTitleBox != null) {
                    if (llPlayTitleBox.getVisibility() == View.VISIBLE) {
                        controlVisibility(false);
                    } else {
                        controlVisibility(true);
                        // Auto-hide is scheduled only while in state 3, so controls shown on a
                        // paused video stay visible.
                        if (handler != null && playStatus == 3) {
                            handler.removeCallbacks(hideTitleRunnable);
                            handler.postDelayed(hideTitleRunnable, hideTitleTime);
                        }
                    }
                }
            }
        });
        svPlayBox.setTraceId("TestId");
        svPlayBox.setPlayListener(new PlayLayout.PlayListener() {

            @Override
            public void onInfo(InfoBean infoBean) {
                switch (infoBean.getCode()) {
                    // Each position tick updates playTime, which addHistory saves. It also sets
                    // both bars and resets their maximum from the current duration.
                    case CurrentPosition:
                        playTime = infoBean.getExtraValue();
                        pbPlay.setProgressValue((int) playTime);
                        pbPlayBig.setProgressValue((int) playTime);
                        long allTime = svPlayBox.getAliPlayer().getDuration();
                        pbPlay.setMaxProgressValue((int) allTime);
                        pbPlayBig.setMaxProgressValue((int) allTime);
                        if (!isTouch) {
                            tvPlayTime.setText(StringUtil.generateTime(playTime));
                            tvPlayTimeBig.setText(StringUtil.generateTime(playTime));
                        }
                        break;
                    // The buffered position drives the secondary progress on both bars.
                    case BufferedPosition:
                        long loadProgress = infoBean.getExtraValue();
                        pbPlay.setProgressSecondaryValue((int) loadProgress);
                        pbPlayBig.setProgressSecondaryValue((int) loadProgress);
                        break;
                }
            }

            @Override
            public void onStateChanged(int newState) {
                // State 3 sets the pause icons, schedules auto-hide and removes any pause ad.
                // Every other state shows the play icons and cancels auto-hide, so the controls
                // stay up while stopped or paused.
                playStatus = newState;
                if (playStatus == 3) {
                    UiUtil.openScreen(PlayActivity.this, true);
                    vPlayPause.setBackgroundResource(R.mipmap.icon_play_pause);
                    vPlayPauseBig.setBackgroundResource(R.mipmap.icon_play_pause);
                    handler.postDelayed(hideTitleRunnable, hideTitleTime);
                    hidePlayAd();
                } else {
                    UiUtil.openScreen(PlayActivity.this, false);
                    vPlayPause.setBackgroundResource(R.mipmap.icon_play_play);
                    vPlayPauseBig.setBackgroundResource(R.mipmap.icon_play_play);
                    handler.removeCallbacks(hideTitleRunnable);
                }
            }

            @Override
            public void onLoadingBegin() {
                LoggerUtil.e("开始缓存");
            }


            @Override
            public void onLoadingProgress(int percent, float kbps) {
                LoggerUtil.e("缓存进度: " + percent + " , 网速: " + kbps);
                // Any percentage below 100 keeps the spinner up; 100, or onLoadingEnd, takes it
                // down.
                if (percent < 100) {
                    showCacheLoading();
                } else {
                    hideCacheLoading();
                }
            }

            @Override
            public void onLoadingEnd() {
                LoggerUtil.e("结束缓存");
                hideCacheLoading();
            }

            @Override
            public void onPrepared() {
                // A video that finishes preparing while the activity is in the background stays
                // paused; onResume only clears the flag and does not start it.
                if (!isPause) {
                    svPlayBox.getAliPlayer().start();
                }
                // The controls that check this field for null stay inactive until the first video
                // has prepared.
                aliPlayer = svPlayBox.getAliPlayer();
                LoggerUtil.e("开始播放");
                tvVideoPlayError.setVisibility(View.GONE);
                rlVideoPlayError.setVisibility(View.GONE);
                long allTime = svPlayBox.getAliPlayer().getDuration();
                pbPlay.setMaxProgressValue((int) allTime);
                pbPlayBig.setMaxProgressValue((int) allTime);
                tvPlayAllTime.setText(StringUtil.generateTime(allTime));
                tvPlayAllTimeBig.setText(StringUtil.generateTime(allTime));
                hideLoading();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LoggerUtil.e("播放失败" + errorInfo.getMsg());
                hideLoading();
                // A failed source moves to the next source for the same episode. With 2 sources
                // and typeIndex 1, the next call raises it to 2, which is not below 2, so the
                // error panel is shown.
                playVideo(true, false);
            }

            @Override
            public void onCompletion() {
                LoggerUtil.e("播放完成");
                // The next episode of the same source starts at time 0. After the last episode
                // playVideo only hides the spinner.
                playVideo(false, true);
            }
        });

        // Horizontal episode strip under the player. Each item shows the playing mark from the
        // isPlay flag that playVideo sets.
        partAdapter = new BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                return new BaseViewHolder(new ItemPartView(PlayActivity.this));
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayListBean.PlayerListDTO.InfoListDTO infoListDTO) {
                ItemPartView itemPartView = (ItemPartView) holder.getItemView();
                itemPartView.setText(infoListDTO.getInfoName());
                itemPartView.setPlayStatus(infoListDTO.isPlay());
                itemPartView.setIndex(position);
                // Only the first item gets padding on both sides; every later item gets it on the
                // right only.
                if (position == 0) {
                    itemPartView.setLeftAndRightPadding(true, true);
                } else {
                    itemPartView.setLeftAndRightPadding(false, true);
                }
            }
        };
        partAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public void onItemClick(int position, PlayListBean.PlayerListDTO.InfoListDTO infoListDTO) {
                // Same path as the fragment and the big grid: set the episode, clear isInitPlay so
                // time starts at 0, and play.
                partIndex = position;
                isInitPlay = false;
                playVideo();
            }
        });
        rvPartList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPartList.setAdapter(partAdapter);
        partBigAdapter = new BaseAdapter<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_part_big, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, PlayListBean.PlayerListDTO.InfoListDTO infoListDTO) {
                ConstraintLayout clPartInfoBox = holder.findViewById(R.id.cl_part_box_big);
                TextView tvPartInfo = holder.findViewById(R.id.tv_part_text_big);
                View vPlayIcon = holder.findViewById(R.id.v_play_icon_big);
                tvPartInfo.setText(infoListDTO.getInfoName());
                // The playing episode gets the selected background, a blue text color and the play
                // icon; all others use the default look.
                if (infoListDTO.isPlay()) {
                    vPlayIcon.setVisibility(View.VISIBLE);
                    clPartInfoBox.setBackgroundResource(R.drawable.bg_part_big_select);
                    tvPartInfo.setTextColor(0xFF2363CA);
                } else {
                    vPlayIcon.setVisibility(View.GONE);
                    clPartInfoBox.setBackgroundResource(R.drawable.bg_part_big_default);
                    tvPartInfo.setTextColor(0xFF6A6B6C);
                }
            }
        };
        partBigAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PlayListBean.PlayerListDTO.InfoListDTO>() {
            @Override
            public void onItemClick(int position, PlayListBean.PlayerListDTO.InfoListDTO infoListDTO) {
                partIndex = position;
                isInitPlay = false;
                playVideo();
            }
        });
        // Four columns by default. playListSuccess switches this grid to one column for one video
        // type.
        rlBigPartBox.setLayoutManager(new GridLayoutManager(this, 4));
        rlBigPartBox.setAdapter(partBigAdapter);

        rlRecommendList.setLayoutManager(new GridLayoutManager(this, 3));
        likeAdapter = new BaseAdapter<MovieBean>() {
            @Override
            public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_movie, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBind(BaseViewHolder holder, int position, MovieBean movieBean) {
                ImageView ivImg = holder.findViewById(R.id.iv_movie_img);
                TextView tvTitle = holder.findViewById(R.id.tv_movie_title);
                holder.findViewById(R.id.sv_score_box).setVisibility(View.GONE);
                ConstraintLayout clMovieItem = holder.findViewById(R.id.cl_movie_item_box);
                // Spacing in the three-column grid depends on the column: left items pad right by
                // 6 dp, middle items pad 3 dp on each side, right items pad left by 6 dp. Position
                // 4, for example, has 4 % 3 = 1, the middle column.
                switch (position % 3) {
                    case 0:
                        clMovieItem.setPadding(0, 0, UiUtil.dpToPx(PlayActivity.this, 6), 0);
                        break;
                    case 1:
                        clMovieItem.setPadding(UiUtil.dpToPx(PlayActivity.this, 3), 0, UiUtil.dpToPx(PlayActivity.this, 3), 0);
                        break;
                    case 2:
                        clMovieItem.setPadding(UiUtil.dpToPx(PlayActivity.this, 6), 0, 0, 0);
                        break;
                }
                tvTitle.setText(movieBean.getName());
                GlideUtil.loadRound(ivImg, movieBean.getCoverUrl(), 4);
            }
        };
        likeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MovieBean>() {
            @Override
            public void onItemClick(int position, MovieBean movieBean) {
                // The parameter shadows the field, so the current movie is saved through
                // PlayActivity.this.movieBean before the chosen movie opens in a new PlayActivity.
                // The current player is paused first.
                isInitPlay = false;
                isAutoPlay = false;
                if (aliPlayer != null) {
                    aliPlayer.pause();
                }
                addHistory(PlayActivity.this.movieBean);
                Intent intent = new Intent(PlayActivity.this, PlayActivity.class);
                intent.putExtra("intent_movie_detail", movieBean);
                startActivity(intent);
            }
        });
        //设置已经到底部列表
        View noMoreView = LayoutInflater.from(this).inflate(R.layout.item_no_more_data, null, false);
        // Shown after the last recommendation.
        likeAdapter.setBottomView(noMoreView);
        rlRecommendList.setAdapter(likeAdapter);
    }

    /**
     * The pause ad depends on orientation. Landscape uses a full-screen interstitial, and portrait
     * uses a native ad rendered into rlPlayAdBox over the player. hidePlayAd removes it when
     * playback resumes.
     */
    private void showPlayAd() {
        isAutoPlay = false;
        // This reads the orientation requested by changeScreen, not the sensor, so landscape here
        // means the big controls are active.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //全屏
            rlPlayAdBox.setVisibility(View.GONE);
            loadBigAd("102236553", true);
        } else {
            if (adUtilManage != null) {
                AdUtilManage.destroy(adUtilManage);
            }
            // Clears any earlier pause ad before a new one loads. The loaded view is added in
            // onRenderSuccess.
            rlPlayAdBox.removeAllViews();
            loadPlayCAd();
        }
    }

    /**
     * Creates a new manager for each call and replaces the field. The ad is shown only from
     * onInterstitialFullCached, so a failed load just logs and nothing appears.
     */
    private void loadBigAd(String juheAdId, boolean isHorizontal) {
        mAdInterstitialFullManager = new AdInterstitialFullManager(this, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                LoggerUtil.e("暂停横屏广告加载失败 : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LoggerUtil.e("暂停横屏广告加载成功");
            }

            @Override
            public void onInterstitialFullCached() {
                LoggerUtil.e("插全屏缓存成功");
                showInterFullAd(juheAdId, isHorizontal);
            }
        });
        mAdInterstitialFullManager.loadAdWithCallback(juheAdId, isHorizontal);
    }

    /**
     * Shows the cached interstitial only when the manager and its ad exist and the ad reports
     * ready; otherwise it only logs.
     */
    private void showInterFullAd(String juheAdId, boolean isHorizontal) {
        //判断广告是否ready
        if (mAdInterstitialFullManager != null) {
            if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                //设置交互回调
                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                    }

                    @Override
                    public void onInterstitialFullShowFail(AdError adError) {
                        // A failed show starts a fresh load of the same ad id and orientation,
                        // which shows again once cached.
                        loadBigAd(juheAdId, isHorizontal);
                    }

                    @Override
                    public void onInterstitialFullClick() {
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        // The play-count box is visible only when playListSuccess held playback
                        // for this ad. Closing the ad then resets the counter, hides the box and
                        // starts the held play.
                        if (llPlayNumAdBox.getVisibility() == View.VISIBLE) {//如果是从次数广告回来，则关闭广告后，允许播放
                            MyApplication.playCount = 0;
                            llPlayNumAdBox.setVisibility(View.GONE);
                            playVideo();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                    }
                });
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(this);
                mAdInterstitialFullManager.printSHowAdInfo();
            } else {
                LoggerUtil.e("当前广告不满足show的条件");
            }
        } else {
            LoggerUtil.e("请先加载广告");
        }
    }


    /**
     * Requests one native ad and renders it into rlPlayAdBox over the player. The box appears only
     * after a successful render and hides again on a render failure or via hidePlayAd.
     */
    private void loadPlayCAd() {
        //step1:创建广告对象，用于调用广告请求接口
        mTTAdNative = new GMUnifiedNativeAd(PlayActivity.this,"102236059");
        //step2:创建广告请求参数
        final GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setAdStyleType(1) //设置广告样式类型
                .setImageAdSize(240, 0)// 广告宽，高
                .setAdCount(1) //请求广告数量
                .build();
        new AdSlot.Builder()
                .setAdCount(1);
        //step3:请求广告，加载到广告后渲染
        LoggerUtil.e("draw广告加载");
        mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list != null && !list.isEmpty()) {

                    for (GMNativeAd ad:list
                         ) {
                        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                        if (showEcpm != null) {
                            LoggerUtil.e("adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                    + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() +
                                    "   preEcpm: " + showEcpm.getPreEcpm());
                        }
                    }
                    LoggerUtil.e("draw广告加载完成");
                    // Only the first ad of the list is rendered; the loop above only logs the ecpm
                    // info of each ad.
                    GMNativeAd ttNativeAd = list.get(0);
                    ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {

                        @Override
                        public void onAdClick() {
                            LoggerUtil.e("模板广告被点击");
                        }

                        @Override
                        public void onAdShow() {
                            LoggerUtil.e("模板广告show");
                        }

                        @Override
                        public void onRenderFail(View view, String msg,int code) {
                            LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                            rlPlayAdBox.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            LoggerUtil.e("draw广告加载完成 onRenderSuccess");
                            if (rlAdBox != null) {
                                // 渲染成功回调时展示广告
                                View expressView = ttNativeAd.getExpressView();
                                int viewWidth;
                                int viewHeight;
                                // When the SDK reports the layout constants, they are used as
                                // given. Otherwise the height is scaled to the screen width: a 600
                                // by 300 ad on a 1080 px wide screen becomes 1080 by 540.
                                if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                                    viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    // 按屏幕宽度等比缩放，防止View大小变形
                                    viewWidth = UIUtils.getScreenWidth(PlayActivity.this);
                                    viewHeight = (int) (viewWidth * height / width);
                                }
                                if (expressView != null) {
                                    UIUtils.removeFromParent(expressView);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                    // Removes any earlier view so only this ad is in the box.
                                    rlPlayAdBox.removeAllViews();
                                    rlPlayAdBox.setVisibility(View.VISIBLE);
                                    rlPlayAdBox.addView(expressView, params);
                                }
                            } else {
                                LoggerUtil.e("mDrawContainer为空");
                            }

                        }
                    });
                    ttNativeAd.render();

                    //load成功后，打印广告的adLoadInfo，查看广告配置情况
                    if (mTTAdNative != null) {
                        LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                    }

                } else {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                }
            }
            @Override
            public void onAdLoadedFail(AdError adError) {
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);

                if (mTTAdNative != null) {
                    //打印广告的adLoadInfo，查看广告配置情况
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Called when playback starts or resumes, when state 3 is reached and on a configuration
     * change, so the pause ad never stays over a playing video.
     */
    private void hidePlayAd() {
        rlPlayAdBox.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the cast search UI, then the big episode grid, then the
        // fragment panel. Only when none is open does backClick run.
        if (LelinkSourceSDK.getInstance().isBrowseShowing()) {
            LelinkSourceSDK.getInstance().dismissBrowserUI();
            rlLbPull.setVisibility(View.GONE);
        } else if (rlBigPartBox.getVisibility() == View.VISIBLE) {
            rlBigPartBox.setVisibility(View.GONE);
        } else if (fragmentShow) {
            hideFragmentBox();
        } else {
            backClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only clears the flag. Playback does not restart on resume; the user restarts it.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag must be set before the player is paused so that a prepare finishing later does
        // not start playback. The history saved here keeps the last playTime and partIndex.
        isPause = true;
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
        addHistory(movieBean);
    }

    private void playVideo() {
        // Plays the current source and episode without advancing either.
        playVideo(false, false);
    }

    /**
     * Shows the spinner and plays the episode at partIndex from the source at typeIndex. nextType
     * first advances the source and nextPart the episode. Episodes of player type 20 play their
     * URL directly; other types stop the old video and ask the presenter for an address, which
     * comes back through getPlayAddress.
     */
    private void playVideo(boolean nextType, boolean nextPart) {
        showLoading();
        rlVideoPlayError.setVisibility(View.GONE);
        if (nextType) {
            typeIndex++;
        }
        // Running past the last source ends the fallback chain, and the spinner shown above goes.
        if (typeIndex >= playerListDTO.size()) {
            hideLoading();
            tvVideoPlayError.setVisibility(View.GONE);
            rlVideoPlayError.setVisibility(View.VISIBLE);
            return;
        }
        // The local variable is the chosen source; the field keeps the whole list.
        PlayListBean.PlayerListDTO playerListDTO = this.playerListDTO.get(typeIndex);
        List<PlayListBean.PlayerListDTO.InfoListDTO> infoList = playerListDTO.getInfoList();
        if (nextPart) {
            partIndex++;
            isInitPlay = false;
        }
        // Only the initial play resumes playTime; a chosen or next episode or source starts at 0.
        if (!isInitPlay) {
            playTime = 0;
        }
        // The source button shows the name of the source now in use.
        tvMovieTypeBtn.setText(playerListDTO.getPlayerName());
        // Past the last episode nothing plays, except on the initial play, which then starts the
        // first episode from its beginning.
        if (partIndex >= infoList.size()) {
            // For example, a history index of 5 with a 3-episode source resets to episode 0 at
            // time 0 on the initial play. After the last episode of a non-initial play, 3 out of
            // 3, nothing plays.
            if (!isInitPlay) {
                hideLoading();
                return;
            }
            partIndex = 0;
            playTime = 0;
        }
        // Every episode's isPlay flag is rewritten, so exactly one episode of this source is
        // marked for the adapters.
        for (int i = 0; i < infoList.size(); i++) {
            PlayListBean.PlayerListDTO.InfoListDTO infoListDTO = infoList.get(i);
            if (i == partIndex) {
                String infoUrl = infoListDTO.getInfoUrl();
                if (playerListDTO.getPlayerType() == 20) {//直接播放该地址
                    // The saved position is handed over once and then cleared, so a later direct
                    // play of this source starts at 0 unless playTime is set again.
                    if (playTime > 0) {
                        svPlayBox.setPlayTime(playTime);
                        playTime = 0;
                    }
                    svPlayBox.setVideoUrl(infoUrl);
                } else {//先通过接口获取播放地址
                    if (MyApplication.playAddressBean == null) {
                        return;
                    }
                    // The old episode stops while the address is resolved, so its position does
                    // not overwrite playTime before getPlayAddress reads it.
                    svPlayBox.stopPlay();
                    presenter.getPlayAddressNew(MyApplication.playAddressBean.getUrl(),MyApplication.playAddressBean.getMethod(), infoUrl);
                }
                infoListDTO.setPlay(true);
            } else {
                infoListDTO.setPlay(false);
            }
        }
        // Refreshes the episode lists even when the address is still being resolved, so the
        // highlight moves at once.
        initMovieViewData(infoList);
    }

    /**
     * Pushes the episode list to both adapters and scrolls each to partIndex. It also closes the
     * big grid and updates the part fragment when it exists.
     */
    private void initMovieViewData(List<PlayListBean.PlayerListDTO.InfoListDTO> infoList) {
        partAdapter.setDataList(infoList);
        partAdapter.notifyDataSetChanged();
        rvPartList.scrollToPosition(partIndex);
        partBigAdapter.setDataList(infoList);
        partBigAdapter.notifyDataSetChanged();
        rlBigPartBox.scrollToPosition(partIndex);
        rlBigPartBox.setVisibility(View.GONE);
        if (partFragment != null) {
            partFragment.setInfoList(infoList);
        }
    }

    /**
     * Acts on the last reported state. States 2 and 4 resume and drop the pause ad. State 3 pauses
     * and shows the pause ad. State 5 prepares and falls through to state 6, which seeks to 0 and
     * starts. Other states do nothing.
     */
    private void playOrPause() {
        switch (playStatus) {
            case 2:
            case 4:
                aliPlayer.start();
                hidePlayAd();
                break;
            case 3://播放
                aliPlayer.pause();
                //判断是否显示广告
                showPlayAd();
                isAutoPlay = true;
                break;
            case 5:
                aliPlayer.prepare();
            case 6:
                aliPlayer.seekTo(0);
                aliPlayer.start();
                hidePlayAd();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The pause ad is laid out for one orientation, so it is removed when the configuration
        // changes.
        hidePlayAd();
    }

    /**
     * Toggles between landscape and portrait and swaps the matching control sets. In portrait,
     * height 0 with ratio 36:23 lets ConstraintLayout derive the height from the width: a 1080 px
     * wide player is 1080 × 23 / 36 = 690 px tall. In landscape the player fills the parent.
     */
    private void changeScreen() {
        ConstraintLayout.LayoutParams svPlayBoxLP = (ConstraintLayout.LayoutParams) svPlayBox.getLayoutParams();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            svPlayBoxLP.height = 0;
            svPlayBoxLP.dimensionRatio = "36:23";
            llControlBoxBig.setVisibility(View.GONE);
            llPlayLock.setVisibility(View.GONE);
            rvPartList.setVisibility(View.VISIBLE);
            nsvInfobox.setVisibility(View.VISIBLE);
            llControlBox.setVisibility(View.VISIBLE);
            // The episode strip is laid out again two seconds after returning to portrait, once
            // the orientation change has settled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvPartList.requestLayout();
                }
            }, 2000);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            svPlayBoxLP.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            llControlBoxBig.setVisibility(View.VISIBLE);
            llPlayLock.setVisibility(View.VISIBLE);
            rvPartList.setVisibility(View.GONE);
            nsvInfobox.setVisibility(View.GONE);
            llControlBox.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        }
        // Controls are shown after every switch, and the fragment panel is closed so it does not
        // sit over the new layout.
        controlVisibility(true);
        svPlayBox.setLayoutParams(svPlayBoxLP);
        hideFragmentBox();
    }

    private void backClick() {
        // In landscape, back leaves full screen and unlocks instead of closing. Only in portrait
        // does it finish the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            try {
                changeScreen();
                changeLock(false);
            } catch (Exception e) {

            }
        } else {
            UiUtil.openScreen(this, false);
            finish();
        }
    }

    /**
     * 控制状态栏和导航栏显示
     *
     * @param isHint 是否显示
     */
    private void controlVisibility(boolean isHint) {
        llPlayTitleBox.setVisibility(isHint ? View.VISIBLE : View.GONE);
        // In landscape, hiding sets the full-screen window flag, and the big bar and lock button
        // follow the hint. The small bar is always hidden there.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (!isHint) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            UiUtil.navigationOrStatusVisibility(this, isHint);
            llControlBoxBig.setVisibility(isHint ? View.VISIBLE : View.GONE);
            llPlayLock.setVisibility(isHint ? View.VISIBLE : View.GONE);
            llControlBox.setVisibility(View.GONE);
        } else {
            // Portrait always clears the full-screen flag and keeps the big bar and lock hidden;
            // only the small bar follows the hint.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            llControlBoxBig.setVisibility(View.GONE);
            llPlayLock.setVisibility(View.GONE);
            llControlBox.setVisibility(isHint ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showLoading() {
        // Returning early keeps an already running loading animation from being started again.
        if (lbvLoad.getVisibility() == View.VISIBLE) {
            return;
        }
        lbvLoad.setVisibility(View.VISIBLE);
        lbvLoad.startLoop();
    }

    @Override
    public void hideLoading() {
        lbvLoad.setVisibility(View.GONE);
    }

    /**
     * Buffering uses the same spinner as loading, so either can hide what the other showed.
     */
    public void showCacheLoading() {
        showLoading();
    }

    public void hideCacheLoading() {
        hideLoading();
    }

    @Override
    public void goDetail() {
        // Opens the detail screen for the current movie and closes this one.
        Intent intent = new Intent(PlayActivity.this, MovieDetailActivity.class);
        intent.putExtra("intent_movie_detail", movieBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void playListSuccess(PlayListBean playListBean) {
        if (playerListDTO == null) {
            playerListDTO = new ArrayList<>();
        }
        if (movieBean != null && playListBean != null) {
            movieBean.setName(playListBean.getName());
            movieBean.setCoverUrl(playListBean.getCoverUrl());
            movieBean.setUpState(playListBean.getUpState());
            movieBean.setDoubanScore(playListBean.getDoubanScore());
            movieBean.setVideoArea(playListBean.getVideoArea());
            movieBean.setVideoYear(playListBean.getVideoYear());
            movieBean.setVideoTag(playListBean.getVideoTag());
            movieBean.setVideoDirector(playListBean.getVideoDirector());
            movieBean.setVideoPerformer(playListBean.getVideoPerformer());
            movieBean.setVideoDescribe(playListBean.getVideoDescribe());
            initMovieData();
            presenter.getLike(movieBean.getId(), movieBean.getVideoTag());
        }
        // Marks the coming play as the initial one, so playVideo resumes the saved position.
        isInitPlay = true;
        playerListDTO = playListBean.getPlayerList();
        // For example, with a threshold of 3 and a count of 3 after three loads, the ad box
        // appears and playback waits until the interstitial from tv_play_num_ad_btn closes. A
        // lower count plays at once.
        if (MyApplication.playCount >= Contents.PLAY_COUNT_SHOW_AD && loadAdSuccess) {//判断是否显示次数广告
            llPlayNumAdBox.setVisibility(View.VISIBLE);
        } else {
            playVideo();
        }
        videoType = playListBean.getVideoType();
        if ("综艺".equals(playListBean.getVideoType())) {
            rlBigPartBox.setLayoutManager(new GridLayoutManager(this, 1));
        }
    }

    private void loadPlayNumAd() {
        if (playNumAd == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPlayNumAd();
                }
            }, 1000);
            return;
        }
        showLoading();
        playNumAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                hideLoading();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                MyApplication.playCount = 0;
                llPlayNumAdBox.setVisibility(View.GONE);
                playVideo();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
                MyApplication.playCount = 0;
                llPlayNumAdBox.setVisibility(View.GONE);
                playVideo();
            }
        });
        playNumAd.showFullScreenVideoAd(this);
    }


    @Override
    public void getPlayAddress(String url) {
        // The saved position is set before the URL so the resolved stream starts there. playVideo
        // already set playTime to 0 for any non-initial play.
        svPlayBox.setPlayTime(playTime);
        try {
            svPlayBox.setVideoUrl(url);
        } catch (Exception e) {
            LoggerUtil.e("播放失败: " + url + " ------ " + e.getMessage());
            // A URL the player layout rejects ends loading with the error panel instead of a
            // retry.
            tvVideoPlayError.setVisibility(View.GONE);
            rlVideoPlayError.setVisibility(View.VISIBLE);
            hideLoading();
            return;
        }
        rlVideoPlayError.setVisibility(View.GONE);
    }

    @Override
    public void getPlayAddressError() {
        // Posted to the main thread because the presenter may report this error from a background
        // thread. The error ends the loading.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                rlVideoPlayError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showDayHot(List<MovieBean> movies) {
        llLikeBox.setVisibility(View.VISIBLE);
        likeAdapter.setDataList(movies);
        likeAdapter.notifyDataSetChanged();
        //加载广告
        loadListAd();
    }
    /**
     * Requests one native ad sized to the screen width in dp and renders it into rlAdBox below the
     * recommendations. It replaces the mTTAdNative field that loadPlayCAd also writes.
     */
    private void loadListAd() {
        //step1:创建广告对象，用于调用广告请求接口
        mTTAdNative = new GMUnifiedNativeAd(PlayActivity.this,"102236059");
        //step2:创建广告请求参数
        final GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setAdStyleType(1) //设置广告样式类型
                .setImageAdSize((int) UIUtils.getScreenWidthDp(this), 0)// 广告宽，高
                .setAdCount(1) //请求广告数量
                .build();
        new AdSlot.Builder()
                .setAdCount(1);
        //step3:请求广告，加载到广告后渲染
        LoggerUtil.e("draw广告加载");
        mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list != null && !list.isEmpty()) {

                    for (GMNativeAd ad:list
                    ) {
                        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                        if (showEcpm != null) {
                            LoggerUtil.e("adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                    + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() +
                                    "   preEcpm: " + showEcpm.getPreEcpm());
                        }
                    }
                    LoggerUtil.e("draw广告加载完成");
                    GMNativeAd ttNativeAd = list.get(0);
                    ttNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {

                        @Override
                        public void onAdClick() {
                            LoggerUtil.e("模板广告被点击");
                        }

                        @Override
                        public void onAdShow() {
                            LoggerUtil.e("模板广告show");
                        }

                        @Override
                        public void onRenderFail(View view, String msg,int code) {
                            LoggerUtil.e("模板广告渲染失败code   code=" + code + ",msg=" + msg);
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            LoggerUtil.e("draw广告加载完成 onRenderSuccess");
                            if (rlAdBox != null) {
                                // 渲染成功回调时展示广告
                                View expressView = ttNativeAd.getExpressView();
                                int viewWidth;
                                int viewHeight;
                                if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                                    viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    // 按屏幕宽度等比缩放，防止View大小变形
                                    viewWidth = UIUtils.getScreenWidth(PlayActivity.this);
                                    viewHeight = (int) (viewWidth * height / width);
                                }
                                if (expressView != null) {
                                    UIUtils.removeFromParent(expressView);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                    // Removes any earlier view so only this ad stays in the box.
                                    rlAdBox.removeAllViews();
                                    rlAdBox.addView(expressView, params);
                                }
                            } else {
                                LoggerUtil.e("mDrawContainer为空");
                            }

                        }
                    });
                    ttNativeAd.render();

                    //load成功后，打印广告的adLoadInfo，查看广告配置情况
                    if (mTTAdNative != null) {
                        LoggerUtil.d("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                    }

                } else {
                    LoggerUtil.e("on FeedAdLoaded: ad is null!");
                }
            }
            @Override
            public void onAdLoadedFail(AdError adError) {
                LoggerUtil.e("load feed ad error : " + adError.code + ", " + adError.message);

                if (mTTAdNative != null) {
                    //打印广告的adLoadInfo，查看广告配置情况
                    LoggerUtil.e("feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }
    private void loadAd() {
        float xdpi = getResources().getDisplayMetrics().xdpi;
        // 1、step1:创建TTAdNative对象，用于调用广告请求接口
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // 2、step2:创建广告请求参数AdSlot
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                // 设置代码位ID
                .setCodeId("949682769")
                .setSupportDeepLink(true)
                // 请求广告数量
                .setAdCount(1)
                // 期望模板广告view的size
                .setExpressViewAcceptedSize(xdpi, 0)
                .setAdloadSeq(1)
                .build();

        // 3、step3: 请求广告，加载到广告后渲染
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoggerUtil.i("穿山甲广告加载失败"+code+"--ss--"+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LoggerUtil.i("穿山甲广告加载成功");
                rlAdBox.removeAllViews();

                for (TTNativeExpressAd ad : ads) {
                    rlAdBox.addView(ad.getExpressAdView());
                    ad.render();
                    ad.setDislikeCallback(PlayActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            if (rlAdBox != null) {
                                rlAdBox.removeAllViews();
                                rlAdBox.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void showNoMore() {
        // An empty result hides the whole like section.
        llLikeBox.setVisibility(View.GONE);
    }

    /**
     * Moves this movie to the front of the history with the current partIndex and playTime, then
     * persists the list as JSON. An existing entry is reused. After inserting, entries are trimmed
     * while 20 or more remain: 19 old plus 1 new gives 20, and removing index 19 leaves 19.
     */
    private void addHistory(MovieBean movieBean) {
        if (movieBean == null) {
            return;
        }
        PlayHistoryBean playHistoryBean = null;
        for (int i = 0; i < playHistories.size(); i++) {
            PlayHistoryBean playHistory = playHistories.get(i);
            if (playHistory.getMovieId() == movieBean.getId()) {
                playHistoryBean = playHistories.remove(i);
                break;
            }
        }
        if (playHistoryBean == null) {
            playHistoryBean = new PlayHistoryBean();
        }
        playHistoryBean.setMovieId(movieBean.getId());
        playHistoryBean.setPartIndex(partIndex);
        playHistoryBean.setPlayTime(playTime);
        playHistoryBean.setSaveTime(System.currentTimeMillis());
        playHistoryBean.setMovieBean(movieBean);
        try {
            // The episode name comes from the strip's list at partIndex. When that list is not
            // filled yet, the lookup throws, and the entry is saved without the name.
            playHistoryBean.setPartName(partAdapter.getDataList().get(partIndex).getInfoName());
        } catch (Exception e) {
            LoggerUtil.e("记录集数名称失败");
        }
        playHistories.add(0, playHistoryBean);
        while (playHistories.size() >= 20) {
            playHistories.remove(19);
        }
        MyApplication.aCache.put("cache_key_history", JSON.toJSONString(playHistories));
    }
}
