/*
 * Loads and shows rewarded video ads for the task SDK, reporting each stage to the caller's
 * IRewardVideoAdCallback and as AppLog events through AppLogService. loadExcitingVideoAd only
 * preloads through the loader looked up by rit. startExcitingVideoAdV2 loads first, then shows the
 * ad once the load succeeds and maps each show event to a RewardData stage or a failure code. Both
 * put a fresh UUID "jf_req_id" into the loader extras and into the caller's params, so the events
 * of one request share that id. The shared adPlaying flag, cleared by show outcomes and by an 800
 * ms timer, rejects repeated starts.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdManager implements ILuckyCatToBADConfig {

    /**
     * Set only in startExcitingVideoAdV2; cleared by its load and show callbacks or by the delayed
     * runnable.
     */
    private boolean adPlaying = false;

    /**
     * Bound to the main looper, so the delayed reset of adPlaying runs on the main thread whatever
     * thread started the ad.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Single shared instance; the constructor is private.
     */
    public static RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

    private RewardVideoAdManager() {
    }

    /**
     * Preload path. On success it reports the load with is_preload=1 and calls onRewardSuccess
     * with RewardData(1, false, hitCache); no show follows. A failure goes to onRewardFail(80000,
     * msg, code), with the loader's code as the third argument and no load-result event.
     */
    public void loadExcitingVideoAd(Context context, final String rit, final JSONObject params, final IRewardVideoAdCallback rewardCallback) {

        LogUtil.debug("AddConfig", "loadExcitingVideoAd " + rit);

        // Returns without calling rewardCallback.
        if (context == null) {
            LogUtil.error("AddConfig", "context == null");
            return;
        }

        SecManager.report(null, null, "reward_ad");

        final RewardVideoAdLoader loader = RewardVideoAdLoaderProvider.getLoader(rit);
        // The same UUID goes into the loader extras and the caller's params; reportAdLoadResult
        // copies every params key, so the load event carries jf_req_id too.
        String jfReqId = UUID.randomUUID().toString();
        Map<String, String> extra = new HashMap<>();
        extra.put("jf_req_id", jfReqId);
        try {
            params.put("jf_req_id", jfReqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extra.put("media_did", AppLog.getDid());
        // elapsedRealtime is monotonic, so wall-clock changes don't skew durations: a start at
        // 10000 ms and a success at 10850 ms report duration 850.
        final long startTime = SystemClock.elapsedRealtime();

        loader.load(rit, extra, new AdLoadCallback() {

            @Override
            public void onSuccess(boolean isLoadCache) {
                LogUtil.debug("AddConfig", "load onSuccess hitCache?" + isLoadCache);

                reportAdLoadResult(0, rit, SystemClock.elapsedRealtime() - startTime, params, isLoadCache, true);
                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(1, false, isLoadCache));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.debug("AddConfig", "load onLoadFail code = " + code + "  msg=" + msg);

                if (rewardCallback != null) {
                    rewardCallback.onRewardFail(80000, msg, code);
                }
            }
        });
    }

    /**
     * Start path: a start while adPlaying is set is rejected with code 80003 and a null context
     * with 90004; each goes to the callback and to an inspire_ad_open_fail event. Otherwise it
     * loads and, only after a successful load, shows the ad through the same loader.
     */
    public void startExcitingVideoAdV2(final Context context, final String rit, final JSONObject params, final IRewardVideoAdCallback rewardCallback) {

        LogUtil.debug("AddConfig", "startExcitingVideoAdV2 rit=" + rit);
        // Checked before the context, so a rejected repeat never reaches the context test.
        if (adPlaying) {
            LogUtil.error("AddConfig", "exciting video ad already on play, avoid double click");
            if (rewardCallback != null) {
                rewardCallback.onRewardFail(80003, "double click", 0);
            }
            reportAdOpenFail(80003, rit);
            return;
        }
        if (context == null) {
            LogUtil.error("AddConfig", "context == null");
            if (rewardCallback != null) {
                rewardCallback.onRewardFail(90004, "context", 0);
            }
            reportAdOpenFail(90004, rit);
            return;
        }
        // If no callback clears the flag first, it stays set for 800 ms: taps at 0 ms and 500 ms
        // give one start, while a tap at 900 ms gets through.
        adPlaying = true;
        // 800ms 后自动解除防重复点击状态
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adPlaying = false;
            }
        }, 800);

        SecManager.report(null, null, "reward_ad");

        final RewardVideoAdLoader loader = RewardVideoAdLoaderProvider.getLoader(rit);
        String jfReqId = UUID.randomUUID().toString();
        Map<String, String> extra = new HashMap<>();
        extra.put("jf_req_id", jfReqId);
        try {
            params.put("jf_req_id", jfReqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extra.put("media_did", AppLog.getDid());

        final long startTime = SystemClock.elapsedRealtime();

        // One-element array so the anonymous callbacks can read the cache flag that the load
        // callback writes later; a captured local could not be reassigned.
        final boolean[] hitCache = {false};

        // Every show outcome except onShowFail reaches the caller as onRewardSuccess with a stage
        // number: 2 reward, 3 shown, 4 bar click, 5 complete, 6 skip, 7 close.
        final AdShowCallback showCallback = new AdShowCallback() {

            @Override
            public void onShowFail(int code, String msg, boolean isAgainAd) {

                adPlaying = false;

                LogUtil.error("AddConfig", "onShowFail:" + code + " " + msg);
                long duration = SystemClock.elapsedRealtime() - startTime;
                // The event carries the loader's code, while the caller gets the fixed codes 80001
                // and 90041.
                reportAdShow(code, rit, duration, params, isAgainAd, hitCache[0]);
                if (rewardCallback != null) {
                    rewardCallback.onRewardFail(80001, "onVideoError", 90041);
                }
            }

            @Override
            public void onShow(Map<String, Object> exts, boolean isAgainAd) {

                LogUtil.debug("AddConfig", "onShow, isAgainAd = " + isAgainAd);

                adPlaying = false;

                long duration = SystemClock.elapsedRealtime() - startTime;
                reportAdShow(0, rit, duration, params, isAgainAd, hitCache[0]);

                // Copies reward_ext into the caller's params, so events reported afterwards, such
                // as a skip, include it as a string.
                if (exts.containsKey("reward_ext")) {
                    try {
                        params.put("reward_ext", exts.get("reward_ext"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(3, isAgainAd, hitCache[0]));
                }
            }

            @Override
            public void onClickClose(boolean isAgainAd) {

                LogUtil.debug("AddConfig", "onClickClose, isAgainAd = " + isAgainAd);

                adPlaying = false;

                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(7, isAgainAd, hitCache[0]));
                }
            }

            // Unlike the other show outcomes, a bar click leaves adPlaying unchanged.
            @Override
            public void onClickBar(boolean isAgainAd) {
                LogUtil.debug("AddConfig", "onClickBar, isAgainAd = " + isAgainAd);

                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(4, isAgainAd, hitCache[0]));
                }
            }

            @Override
            public void onVideoComplete(boolean isAgainAd) {
                LogUtil.debug("AddConfig", "onVideoComplete, isAgainAd = " + isAgainAd);
                adPlaying = false;

                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(5, isAgainAd, hitCache[0]));
                }
            }

            @Override
            public void onSkip(boolean isAgainAd) {
                LogUtil.debug("AddConfig", "onSkip, isAgainAd = " + isAgainAd);
                adPlaying = false;
                long duration = SystemClock.elapsedRealtime() - startTime;
                // A skip is reported as a show event with code 90042 and then also as
                // inspire_ad_skip.
                reportAdShow(90042, rit, duration, params, isAgainAd, hitCache[0]);
                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(6, isAgainAd, hitCache[0]));
                }
                reportAdSkip(rit);
            }

            @Override
            public void onRewardSuccess(boolean isAgainAd) {
                LogUtil.debug("AddConfig", "onRewardSuccess, isAgainAd = " + isAgainAd);
                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(2, isAgainAd, hitCache[0]));
                }
                // Reward verification leaves adPlaying unchanged and also sends
                // inspire_ad_verify_success.
                reportVerifySuccess(rit);
            }
        };


        AdLoadCallback loadCallback = new AdLoadCallback() {

            @Override
            public void onSuccess(boolean isLoadCache) {
                LogUtil.debug("AddConfig", "onSuccess, hitCache = " + isLoadCache);
                // Reported with is_preload=0 to tell it apart from the preload path.
                reportAdLoadResult(0, rit, SystemClock.elapsedRealtime() - startTime, params, isLoadCache, false);
                if (rewardCallback != null) {
                    rewardCallback.onRewardSuccess(new RewardData(1, false, isLoadCache));
                }
                // Set before show is called, so every show event reports the cache result of this
                // load.
                hitCache[0] = isLoadCache;
                if (loader != null) {
                    loader.show(rit, context, showCallback);
                    // Cleared right after show is requested instead of waiting for a show outcome.
                    adPlaying = false;
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // Cleared at once so the user can retry without waiting for the 800 ms reset.
                adPlaying = false;
                LogUtil.error("AddConfig", "onFail:" + code + " " + msg);
                reportAdLoadResult(code, rit, SystemClock.elapsedRealtime() - startTime, params, false, false);
                if (rewardCallback != null) {
                    rewardCallback.onRewardFail(80000, msg, code);
                }
            }
        };

        loader.load(rit, extra, loadCallback);

        // Sent after load is called; if the loader calls back synchronously, the load-result event
        // goes out before this one.
        reportAdLoadStart(rit);

    }

    /**
     * Carries only code and rit; the caller's params are not included.
     */
    private void reportAdOpenFail(int code, String rit) {
        JSONObject finalJson = new JSONObject();
        try {
            finalJson.put("code", code);
            finalJson.put("rit", rit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("inspire_ad_open_fail", finalJson);
    }

    private void reportAdLoadStart(String rit) {
        JSONObject json = new JSONObject();
        try {
            json.put("rit", rit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("inspire_ad_load", json);
    }

    /**
     * Copies every key of params into the event as a string after the fixed fields, so a params
     * key such as code or rit replaces the fixed value; for example, params {"jf_req_id":"abc"}
     * adds jf_req_id "abc".
     */
    private void reportAdShow(int code, String rit, long duration, JSONObject params, boolean isAgain, boolean hitCache) {
        JSONObject finalJson = new JSONObject();
        try {
            finalJson.put("code", code);
            finalJson.put("rit", rit);
            finalJson.put("duration", duration);
            finalJson.put("is_again", isAgain ? 1 : 0);
            finalJson.put("hit_cache", hitCache ? 1 : 0);
            for (Iterator<String> itr = params.keys(); itr.hasNext(); ) {
                String key = itr.next();
                finalJson.put(key, params.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("pangrowth_luckycat_exciting_ad_show", finalJson);
    }

    /**
     * Same merge as reportAdShow; is_preload is 1 from loadExcitingVideoAd and 0 from the start
     * path.
     */
    private void reportAdLoadResult(int code, String rit, long duration, JSONObject params, boolean isLoadCache, boolean isPreload) {
        JSONObject finalJson = new JSONObject();
        try {
            finalJson.put("rit", rit);
            finalJson.put("duration", duration);
            finalJson.put("code", code);
            finalJson.put("hit_cache", isLoadCache ? 1 : 0);
            finalJson.put("is_preload", isPreload ? 1 : 0);
            for (Iterator<String> itr = params.keys(); itr.hasNext(); ) {
                String key = itr.next();
                finalJson.put(key, params.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("pangrowth_luckycat_exciting_ad_load", finalJson);
    }

    private void reportVerifySuccess(String rit) {
        JSONObject json = new JSONObject();
        try {
            json.put("rit", rit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("inspire_ad_verify_success", json);
    }

    private void reportAdSkip(String rit) {
        JSONObject json = new JSONObject();
        try {
            json.put("rit", rit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogService.INSTANCE.onEventV3("inspire_ad_skip", json);
    }
}
