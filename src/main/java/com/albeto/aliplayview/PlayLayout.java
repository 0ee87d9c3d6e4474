/*
 * Wraps an Aliyun AliPlayer in a RelativeLayout that draws into an inflated SurfaceView, passes
 * the player's callbacks on to a single PlayListener, and turns touch drags into seek, brightness
 * and volume changes. setVideoUrl sets the source and prepares it without auto-play. onPrepared
 * then reads the duration to work out milliseconds per pixel, and CurrentPosition info keeps
 * playTime current. A gesture snapshots position, volume and brightness on DOWN, applies
 * brightness and volume live on MOVE, and commits a seek only on UP. setPlayTime must be called
 * before setVideoUrl, and setLock(true) turns all gestures off.
 */
package com.albeto.aliplayview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.util.Locale;

public class PlayLayout extends RelativeLayout {
    private static final String TAG = "albeto_play_layout:";
    private String videoUrl;
    private SurfaceView svPlay;
    private AliPlayer aliPlayer;
    private TextView tvTime;
    private LinearLayout llLightBox;
    private ProgressBar pbLight;
    private TextView tvLight;
    private LinearLayout llVoiceBox;
    private ProgressBar pbVoice;
    private TextView tvVoice;
    private int width;
    private int height;
    /**
     * Start position in ms for the next setVideoUrl; -1 means none.
     */
    private long playTimeStart = -1;

    private float touchY;
    private float touchX;
    /**
     * Last playback position in ms reported by the player's CurrentPosition info; -1 until the
     * first report.
     */
    private long playTime = -1;
    /**
     * Snapshot of playTime at ACTION_DOWN, so a drag is measured from where playback was when the
     * finger went down.
     */
    private long playTimeDown = -1;
    /**
     * Video duration in ms, known only after onPrepared.
     */
    private long maxProgressValue;
    //滑动一个像素的时间值
    private long pxProgressValue;
    private PlayListener playListener;
    /**
     * Seek target worked out during a horizontal drag and only sent to the player on ACTION_UP.
     */
    private long seekToNow = 0;
    private Window window;
    /**
     * Brightness from 0 to 1 at ACTION_DOWN; vertical drags on the left half add to it.
     */
    private float brightnessDown;
    private AudioManager mAudioManager;
    private int voiceCurrentDown;
    private int voiceMax;
    private int voiceMin = 0;
    /**
     * Once a gesture becomes horizontal it cannot become vertical in the same touch, and the other
     * way round.
     */
    private boolean isHorizontal;
    private boolean isVertical;
    private boolean isLock = false;
    /**
     * Set after the first small move of a touch, so only that first move inside the dead zone is
     * dropped.
     */
    private boolean isTouch = false;


    public PlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public PlayLayout(Context context) {
        super(context);

        init();

    }

    private void initView() {

        svPlay = findViewById(R.id.sv_play);
        tvTime = findViewById(R.id.tv_time);
        llLightBox = findViewById(R.id.ll_light_box);
        pbLight = findViewById(R.id.pb_light);
        tvLight = findViewById(R.id.tv_light);
        llVoiceBox = findViewById(R.id.ll_voice_box);
        pbVoice = findViewById(R.id.pb_voice);
        tvVoice = findViewById(R.id.tv_voice);

        setBackgroundColor(Color.BLACK);
    }


    private void init() {

        // Inflated with attachToRoot false and then added by hand, so the layout's root view
        // becomes a child of this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_play, this, false);

        addView(view);

        initView();

        aliPlayer = AliPlayerFactory.createAliPlayer(getContext());

        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                Log.e(TAG, "onError: " + errorInfo.getMsg());
            }
        });
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (playListener != null)
                    playListener.onPrepared();

                maxProgressValue = aliPlayer.getDuration();
                // Milliseconds of video per pixel of view width, e.g. a 600000 ms video in a 1200
                // px view gives 500 ms per pixel; before the first layout onLayout works it out.
                if (width > 0)
                    pxProgressValue = maxProgressValue / width;
                // Keeps seeking possible for short videos: a 500 ms video in a 1000 px view gives
                // 0, which is raised to 1.
                if (pxProgressValue < 1)
                    pxProgressValue = 1;
            }
        });

        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (playListener != null)
                    playListener.onError(errorInfo);
            }
        });

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

                if (playListener != null)
                    playListener.onCompletion();

            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (playListener != null)
                    playListener.onLoadingBegin();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                if (playListener != null)
                    playListener.onLoadingProgress(percent, kbps);
            }

            @Override
            public void onLoadingEnd() {
                if (playListener != null)
                    playListener.onLoadingEnd();
            }
        });

        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                if (playListener != null)
                    playListener.onStateChanged(newState);

            }
        });

        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (playListener != null)
                    playListener.onInfo(infoBean);

                // The only place playTime is updated; the touch handler reads it as the drag's
                // starting position.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    playTime = infoBean.getExtraValue();
                }
            }
        });

        svPlay.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player gets a surface only while the SurfaceView's surface exists and is
                // cleared when it is destroyed.
                aliPlayer.setSurface(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {

                aliPlayer.surfaceChanged();

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                aliPlayer.setSurface(null);
            }
        });


        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The music stream's maximum volume is also the voice bar's maximum, so bar progress maps
        // one-to-one to volume steps.
        voiceMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        pbVoice.setMax(voiceMax);

        if (getContext() instanceof Activity) {
            Log.e(TAG, "init: 获取到window");
            // Brightness gestures need the Activity window; with any other context window stays
            // null and they do nothing.
            window = ((Activity) getContext()).getWindow();
            pbLight.setMax(100);

        }


    }

    public void setTraceId(String traceId) {
        // Passed straight to the player.
        aliPlayer.setTraceId(traceId);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPlayTime(long playTime) {
        // Only stored here; it takes effect at the next setVideoUrl.
        playTimeStart = playTime;
    }

    public void stopPlay() {
        if (aliPlayer != null)
            aliPlayer.stop();

    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        aliPlayer.setDataSource(urlSource);
        // prepare only loads the video; nothing in this layout starts playback.
        aliPlayer.setAutoPlay(false);
        // The start position from setPlayTime is applied before prepare, so it must be set before
        // the URL. It is used once.
        if (playTimeStart > 0) {
            aliPlayer.seekTo(playTimeStart);
            playTimeStart = -1;
        }
        aliPlayer.prepare();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height set the gesture zones and scale the drags in onTouchEvent and
        // changeVertical.
        width = right - left;
        height = bottom - top;
        if (width > 0)
            pxProgressValue = Math.max(maxProgressValue / width, 1);
    }

    /**
     * 获取系统亮度 0-1.0
     */
    public static double getSystemBrightness(Context context) {
        // Stays -1 when context is null or the brightness setting is missing.
        double mScreenBrightness = -1;
        if (context != null) {
            try {
//                屏幕亮度最大值默认值为255
                double defaultMaxBrightness = 255d;
//                获取系统最大亮度
                Resources system = Resources.getSystem();
                int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
                if (resId != 0) {
                    // Uses the device's configured maximum when the framework defines it, else
                    // 255; e.g. a setting of 128 with a maximum of 255 gives about 0.502.
                    defaultMaxBrightness = system.getInteger(resId);
                }
//                获取当前系统亮度
                int mSystemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                mScreenBrightness = mSystemBrightness / defaultMaxBrightness;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mScreenBrightness;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLock)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isHorizontal = false;
                isVertical = false;
                touchX = event.getX();
                touchY = event.getY();
                isTouch = false;
                playTimeDown = playTime;
                //获取音量
                voiceCurrentDown = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                //获取当前亮度值，activity方式
                if (window != null) {
                    brightnessDown = window.getAttributes().screenBrightness;
                    // A negative window brightness means the window follows the system setting, so
                    // the system value is read instead; values above 1 are capped.
                    if (0f > brightnessDown) {
                        brightnessDown = (float) getSystemBrightness(getContext());
                    }
                    if (brightnessDown > 1f) {
                        brightnessDown = 1f;
                    }

                }

                // Touches in the bottom eighth are not taken, e.g. below y 700 in an 800 px tall
                // view, so they go on to other handlers.
                if (touchY > 7 * height / 8d)
                    return false;
                // Taken even when the layout is not clickable, so the MOVE and UP events follow.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - touchX;
                float y = event.getY() - touchY;
                // Dead zone of a tenth of the width, e.g. 108 px for a 1080 px wide view.
                int touchWid = width / 10;
                if (Math.abs(x) < touchWid && Math.abs(y) < touchWid && !isTouch) {
                    Log.e(TAG, "onTouchEvent: 取消:" + x + "  Y: " + y);
                    isTouch = true;
                    break;
                }


                // A touch that starts in the middle three-fifths always seeks, e.g. x from 200 to
                // 800 in a 1000 px view; near the edges the larger axis of movement decides.
                if (touchX > width / 5d && touchX < 4 * width / 5d) {
                    if (!isVertical)
                        isHorizontal = true;
                } else {
                    if (Math.abs(x) > Math.abs(y)) {
                        if (!isVertical)
                            isHorizontal = true;
                    } else {
                        if (!isHorizontal)
                            isVertical = true;
                    }
                }

                if (isVertical) {
                    changeVertical(event);
                }
                if (isHorizontal) {
                    changeHorizontal(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Seeking waits for release, so the player seeks once per drag and not on every
                // move.
                if (isHorizontal)
                    aliPlayer.seekTo(seekToNow);

                // A drag (seek, brightness or volume) is not also a tap.
                boolean isDrag = isHorizontal || isVertical;
                isHorizontal = false;
                isVertical = false;
                tvTime.setVisibility(GONE);
                llLightBox.setVisibility(GONE);
                llVoiceBox.setVisibility(GONE);
                if (isDrag) {
                    return true;
                }

                break;

        }
        // A plain tap falls through to the base handling, so click listeners still fire.
        return super.onTouchEvent(event);
    }

    private void changeHorizontal(MotionEvent event) {
        tvTime.setVisibility(VISIBLE);
        // Move distance times ms per pixel, divided by 10, so dragging the full width covers a
        // tenth of the video; e.g. 500 ms/px and a 200 px drag give 10000 ms. The float product is
        // cast to int before the division.
        int offset = (int) ((event.getX() - touchX) * pxProgressValue) / 10;
        // A zero offset is made 1 ms, so the target always moves off the start position.
        if (offset == 0) {
            offset = 1;
        }
        long position = playTimeDown + offset;
        // Kept between 0 and the duration; a playTimeDown of -1 with a tiny drag also ends up at
        // 0.
        if (position < 0)
            position = 0;
        if (position > maxProgressValue)
            position = maxProgressValue;
        seekToNow = position;
        Log.e(TAG, "changeVertical: 改变播放时间: " + position);
        tvTime.setText(generateTime(position));

    }

    //修改亮度 音量
    private void changeVertical(MotionEvent event) {
        // Upward drags are positive, and half the view's height spans the full range; e.g. 200 px
        // up in an 800 px view gives 0.5.
        float change = -(event.getY() - touchY) * 2 / height;

        // The left half controls brightness and the right half controls volume.
        if (touchX < width / 2d) {
            // Without an Activity window, left-half drags do nothing.
            if (window == null)
                return;
            //改变亮度 0-1
            llLightBox.setVisibility(VISIBLE);
            float brightness = brightnessDown + change;
            if (brightness < 0) {
                brightness = 0f;
            }
            if (brightness > 1) {
                brightness = 1f;
            }

            // The light bar's maximum is 100, so 0 to 1 brightness is scaled to percent.
            pbLight.setProgress((int) (brightness * 100));
            WindowManager.LayoutParams lpa = window.getAttributes();
            lpa.screenBrightness = brightness;
            // Sets brightness for this window only; the system setting is left unchanged.
            window.setAttributes(lpa);
            Log.e(TAG, "changeVertical: 改变亮度: " + brightness);

        } else {
            llVoiceBox.setVisibility(VISIBLE);
            // The change is scaled to the volume range; e.g. start 5, maximum 15 and change 0.5
            // give 12.5, which becomes 12 after the cast.
            float index = voiceCurrentDown + change * voiceMax;
            if (index < 0) {
                index = 0;
            }
            if (index > voiceMax) {
                index = voiceMax;
            }
            Log.e(TAG, "changeVertical: 改变音量: " + index);
            pbVoice.setProgress((int) index);
            // Sets the volume on every move, with a sound and vibration each time.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index,
                    AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);


        }

    }

    public void setPlayListener(PlayListener playListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.playListener = playListener;
    }

    /**
     * Each method is called from the matching AliPlayer callback set up in init, and only while a
     * listener is set.
     */
    public interface PlayListener {
        void onPrepared();

        void onError(ErrorInfo errorInfo);


        void onCompletion();

        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();

        void onStateChanged(int newState);

        void onInfo(InfoBean infoBean);

    }


    /**
     * Gives callers the player itself for controls this layout lacks, such as starting playback.
     */
    public AliPlayer getAliPlayer() {
        return aliPlayer;
    }

    public interface OnProgressChangeListener {
        void changeProgress(long progress);

        void changeProgressHint(long progress);

    }

    public static String generateTime(long position) {
        // Milliseconds to h:m:s, e.g. 3725000 gives 01:02:05, 65000 gives 01:05 and 5000 gives
        // 00:05; the hour field appears only from one hour upward.
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) :
                minutes > 0 ? String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds) :
                        String.format(Locale.getDefault(), "00:%02d", seconds);
    }

    public boolean isLock() {
        // True while touch gestures are turned off.
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
