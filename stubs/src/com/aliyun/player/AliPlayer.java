// Stand-in for the Aliyun player SDK, which no registry serves: it draws no picture. prepare()
// reads the source's HLS playlist over HTTP off the main thread and sums its "#EXTINF:<seconds>,"
// lines for the duration (an HTTP error, an unreachable URL or no segment gives onError); it
// answers on the main thread, and not before the Activity's views have been laid out.
// start/pause/stop/seekTo/setSpeed move a clock on the main looper that ticks CurrentPosition and
// BufferedPosition (the end of the segment being played) and completes at the duration.
package com.aliyun.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliPlayer implements IPlayer {
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_COMPLETION = 6;
    private static final int STATE_ERROR = 7;
    private static final long TICK_MS = 500;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnStateChangedListener onStateChangedListener;
    private OnInfoListener onInfoListener;
    private UrlSource source;
    private boolean autoPlay;
    private int state;
    // Each prepare gets a number; answers of an older prepare are dropped.
    private int prepareId;
    private long duration;
    // End of each segment in milliseconds, from the playlist.
    private final List<Long> segmentEnds = new ArrayList<>();
    private float speed = 1f;
    // Position at clockStart; while started the position runs on from there at speed.
    private long position;
    private long clockStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) {
                return;
            }
            long now = currentPosition();
            if (now >= duration) {
                position = duration;
                info(InfoCode.CurrentPosition, duration);
                info(InfoCode.BufferedPosition, duration);
                changeState(STATE_COMPLETION);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                return;
            }
            info(InfoCode.CurrentPosition, now);
            info(InfoCode.BufferedPosition, bufferedPosition(now));
            handler.postDelayed(this, TICK_MS);
        }
    };

    AliPlayer(Context context) {
        this.context = context;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener onLoadingStatusListener) {
        this.onLoadingStatusListener = onLoadingStatusListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    /**
     * The surface is ignored and nothing is drawn on it, unlike the Aliyun SDK, which renders the
     * decoded video onto the surface it is given.
     */
    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
        // Nothing is drawn, so a new surface size changes nothing.
    }

    public void setTraceId(String traceId) {
    }

    /**
     * The scale mode is ignored here, while the Aliyun player uses it to fit, fill or stretch the
     * picture in its view.
     */
    public void setScaleMode(ScaleMode scaleMode) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        prepareId++;
        handler.removeCallbacks(tick);
        state = 0;
        duration = 0;
        segmentEnds.clear();
        position = 0;
    }

    public void prepare() {
        final int id = ++prepareId;
        handler.removeCallbacks(tick);
        state = 0;
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        Request request;
        try {
            request = new Request.Builder().url(source.getUri()).build();
        } catch (RuntimeException e) {
            // Not an http(s) URL at all.
            answerError(id, "bad url " + source.getUri() + ": " + e.getMessage());
            return;
        }
        // Only the playlist text is fetched; no segment is downloaded or decoded. A playlist whose
        // segment URLs fail therefore still prepares and plays in this stub, unlike the SDK, which
        // loads and decodes the media itself.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerError(id, "unreachable " + call.request().url() + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    answerError(id, "HTTP " + response.code() + " for " + call.request().url());
                    response.close();
                    return;
                }
                String playlist = response.body().string();
                final List<Long> ends = new ArrayList<>();
                double seconds = 0;
                for (String line : playlist.split("\n")) {
                    line = line.trim();
                    if (line.startsWith("#EXTINF:")) {
                        int comma = line.indexOf(',');
                        String value = comma < 0 ? line.substring(8) : line.substring(8, comma);
                        try {
                            seconds += Double.parseDouble(value.trim());
                        } catch (NumberFormatException e) {
                            answerError(id, "bad segment line " + line);
                            return;
                        }
                        ends.add((long) (seconds * 1000));
                    }
                }
                if (ends.isEmpty()) {
                    answerError(id, "no #EXTINF segment in " + call.request().url());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != prepareId) {
                            return;
                        }
                        // Only begin and end are reported; onLoadingProgress is never called in
                        // this stub, whereas the Aliyun player reports progress while it buffers.
                        if (onLoadingStatusListener != null) {
                            onLoadingStatusListener.onLoadingEnd();
                        }
                        segmentEnds.clear();
                        segmentEnds.addAll(ends);
                        duration = ends.get(ends.size() - 1);
                        afterLayout(id);
                    }
                });
            }
        });
    }

    private void answerError(final int id, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != prepareId) {
                    return;
                }
                changeState(STATE_ERROR);
                if (onErrorListener != null) {
                    onErrorListener.onError(new ErrorInfo(msg));
                }
            }
        });
    }

    /**
     * Answers the prepare once the Activity's window has been laid out, so the views showing the
     * video have their size.
     */
    private void afterLayout(final int id) {
        if (!(context instanceof Activity)) {
            answerPrepared(id);
            return;
        }
        final View decor = ((Activity) context).getWindow().getDecorView();
        if (decor.getWidth() > 0 && !decor.isLayoutRequested()) {
            answerPrepared(id);
            return;
        }
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (decor.getWidth() > 0) {
                    decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Answered after the layout pass that is running now.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            answerPrepared(id);
                        }
                    });
                }
            }
        });
    }

    private void answerPrepared(int id) {
        if (id != prepareId) {
            return;
        }
        // A seekTo before prepare is the start position.
        position = Math.min(position, duration);
        changeState(STATE_PREPARED);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay && id == prepareId && state == STATE_PREPARED) {
            start();
        }
    }

    public long getDuration() {
        return duration;
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETION) {
            return;
        }
        if (state == STATE_COMPLETION && position >= duration) {
            position = 0;
        }
        clockStart = SystemClock.uptimeMillis();
        changeState(STATE_STARTED);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        position = currentPosition();
        handler.removeCallbacks(tick);
        changeState(STATE_PAUSED);
    }

    public void stop() {
        if (state == STATE_STARTED) {
            position = currentPosition();
        }
        prepareId++;
        handler.removeCallbacks(tick);
        if (state != 0 && state != STATE_STOPPED) {
            changeState(STATE_STOPPED);
        }
    }

    public void seekTo(long to) {
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        clockStart = SystemClock.uptimeMillis();
        if (state == STATE_STARTED) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void setSpeed(float speed) {
        if (state == STATE_STARTED) {
            position = currentPosition();
            clockStart = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    public void release() {
        prepareId++;
        handler.removeCallbacks(tick);
        state = 0;
        onErrorListener = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onLoadingStatusListener = null;
        onStateChangedListener = null;
        onInfoListener = null;
    }

    private long currentPosition() {
        if (state != STATE_STARTED) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        return Math.min(now, duration);
    }

    private long bufferedPosition(long now) {
        for (long end : segmentEnds) {
            if (end > now) {
                return end;
            }
        }
        return duration;
    }

    private void changeState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(code, value));
        }
    }
}
