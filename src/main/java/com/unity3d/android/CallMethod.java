/*
 * Bridges a Unity game and an ad and analytics SDK, using the numeric IDs in Constant.SDKID as the
 * shared vocabulary. Unity calls UnityCall with an ID alone, or with an ID plus a JSON string, and
 * each ID is routed to SDKAgent (ads, exit dialog, offers, tasks) or to UMGameAgent (level and
 * item analytics). Results go back the other way through CallUnity, which sends a JSON object with
 * an "ID" key to GameManager.OnSDKMessage. init must run first, because it stores the activity and
 * screen size in static fields that every later ad call reads.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.cosmo.lib.AdListener;
import com.cosmo.lib.ExitListener;
import com.cosmo.lib.SDKAgent;
import com.cosmo.lib.TaskActiveListener;
import com.cosmo.lib.ads.model.AdBase;
import com.dalnezo.fruitmania.Constant;
import com.dalnezo.fruitmania.Constant.SDKID;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMethod {

    /**
     * Activity passed to init; stays null until init runs, and every SDKAgent call below that
     * takes a context is given this value.
     */
    private static Activity m_Context;
    private static ViewGroup unityView;
    /**
     * Placeholder size, replaced in init by the real display size in pixels; both values are read
     * only once, so later changes to the display size are not picked up.
     */
    private static int width = 580;
    private static int height = 960;

    /**
     * 初始化
     */
    public static void init(Activity main, ViewGroup view) {
        Log.i("SDK_30", "Callmetho init");
        m_Context = main;
        unityView = view;
        // Width and height are cached here so native ad sizes can be computed as fractions of the
        // screen in UnityCall(int).
        width = m_Context.getResources().getDisplayMetrics().widthPixels;
        height = m_Context.getResources().getDisplayMetrics().heightPixels;

        SDKAgent.setFacebookAnalytics(true);
        SDKAgent.setUmengAnalyticsType(1);

        // Only ad loads of type "vedio" or "interstitial" are reported to Unity; other types, and
        // every not-found or error event, are only logged.
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase ad) {
                Log.i("SDK_3029", ad.name + "_" + ad.type + ":广告加载成功");
                JSONObject JObject;
                switch (ad.type) {
                    // A loaded video is reported as {"ID":22,"Resp":0}, using onVedioResp; Resp is
                    // always 0 here because only success reaches this method.
                    case "vedio":
                        //视频回调
                        try {
                            JObject = new JSONObject();
                            JObject.put("ID", SDKID.onVedioResp);
                            JObject.put("Resp", 0);
                            CallUnity(JObject.toString());
                        } catch (JSONException e) {
                            Log.i("SDK_30", e.toString());
                        }
                        break;

                    // A loaded interstitial is reported the same way with ID 21, giving
                    // {"ID":21,"Resp":0}.
                    case "interstitial": {
                        try {
                            JObject = new JSONObject();
                            JObject.put("ID", SDKID.onGiftInterstitialResp);
                            JObject.put("Resp", 0);
                            CallUnity(JObject.toString());
                        } catch (JSONException e) {
                            Log.i("SDK_30", e.toString());
                        }
                    }
                    break;
                }

            }

            @Override
            public void onAdNoFound(AdBase ad) {
                Log.i("SDK_3029", ad.name + "_" + ad.type + ":广告招不到");
            }

            @Override
            public void onAdError(AdBase ad, String code, Exception e) {
                Log.i("SDK_3029", ad.name + "_" + ad.type + ":广告有错误");
            }
        });

        TaskActiveListener taskListener = new TaskActiveListener() {
            @Override
            public void onReward(Context con, int reward) {
                Log.i("SDK_3029", "taskReward:" + reward);
                UMGameAgent.bonus(reward, 2);
                JSONObject Jobj = new JSONObject();

                try {
                    Jobj.put("ID", SDKID.onTaskReward);
                    Jobj.put("intValue", reward);
                    CallUnity(Jobj.toString());
                } catch (JSONException e) {
                    Log.i("SDK_3029", e.toString());
                }
            }
        };
        SDKAgent.setTaskActivedListener(taskListener);
        // The task listener is registered before this call, so any reward this call reports
        // reaches onReward above and is passed on to Unity.
        SDKAgent.exeActiveTaskReward();
    }

    /**
     * Every message to the game goes through here, always to the GameManager object's OnSDKMessage
     * method, and always as a JSON string whose "ID" key tells the game which SDKID it answers.
     */
    public static void CallUnity(String stringJson) {
        UnityPlayer.UnitySendMessage("GameManager", "OnSDKMessage", stringJson);
    }

    /**
     * Handles only the IDs that carry data: setLevel, startLevel, failLevel, finishLevel, buyProp
     * and useProp. Any other ID passes through the switch without effect. The payload must be a
     * JSON object; a malformed string or a missing key throws JSONException, which is logged and
     * skips that one call.
     */
    public static void UnityCall(int id, String stringJson) {
        switch (id) {
            case SDKID.setLevel:
                try {
                    JSONObject JObject = new JSONObject(stringJson);
                    // Expects a payload such as {"intValue":5}, which sets the SDK level to 5.
                    int level = JObject.getInt("intValue");
                    SDKAgent.setLevel(level);
                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
            case SDKID.startLevel:
                try {
                    int Level;
                    JSONObject JObject = new JSONObject(stringJson);
                    Level = JObject.getInt("intValue");
                    Log.i("SDK_30", "startLevel:" + Level);
                    // Levels are reported by name, not number: an intValue of 2 becomes "level-2",
                    // and the fail and finish cases below use the same format.
                    UMGameAgent.startLevel("level-" + Level);

                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
            case SDKID.failLevel:
                try {
                    int Level;
                    JSONObject JObject = new JSONObject(stringJson);
                    Level = JObject.getInt("intValue");
                    Log.i("SDK_30", "failLevel:" + Level);
                    UMGameAgent.failLevel("level-" + Level);
                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
            case SDKID.finishLevel:
                try {
                    int Level;
                    JSONObject JObject = new JSONObject(stringJson);
                    Level = JObject.getInt("intValue");
                    Log.i("SDK_30", "finishLevel:" + Level);
                    UMGameAgent.finishLevel("level-" + Level);
                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
            case SDKID.buyProp:
                try {
                    // Item payloads need "ID" (string), "number" (int) and "price" (double), for
                    // example {"ID":"bomb","number":3,"price":0.99}. useProp below reads the same
                    // three keys.
                    JSONObject JObject = new JSONObject(stringJson);
                    String ID = JObject.getString("ID");
                    int number = JObject.getInt("number");
                    double price = JObject.getDouble("price");
                    Log.i("SDK_30", JObject.toString());
                    UMGameAgent.buy(ID, number, price);
                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
            case SDKID.useProp:
                try {
                    JSONObject JObject = new JSONObject(stringJson);
                    String ID = JObject.getString("ID");
                    int number = JObject.getInt("number");
                    double price = JObject.getDouble("price");
                    Log.i("SDK_30", JObject.toString());
                    UMGameAgent.use(ID, number, price);
                } catch (JSONException e) {
                    Log.i("SDK_30", e.toString());
                }
                break;
        }
    }

    /**
     * Opens this app's store page. It tries the Play Store app first and falls back to the http
     * store URL in Constant.URI, built from the same package name.
     */
    public static void ShowMarket(Activity a) {
        String packageName = a.getPackageName();
        try {
            Intent i = a.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            // no Play Store installed: use the browser fallback below
            if (i == null) {
                // Throwing here sends a missing store app down the same catch path as a store
                // activity that cannot be started.
                throw new ActivityNotFoundException();
            }
            ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            i.setComponent(comp);
            i.setData(Uri.parse("market://details?id=" + packageName));
            a.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.URI.GOOGLE_PLAY_STORE + packageName)));
        }
    }

    /**
     * Handles the IDs that carry no payload. Most show or hide an ad placement; the has* cases
     * instead answer Unity with a 1 or 0. These ad calls rely on m_Context, so init must have run
     * first.
     */
    public static void UnityCall(int id) {
        Log.i("Unity", "UnityCall, id:" + id);
        JSONObject JObject = null;
        switch (id) {
            case SDKID.showInterstitialGift:
                // The gift interstitial is shown only when one is ready; the home interstitial
                // below is requested with no check.
                if (SDKAgent.hasInterstitialGift("gift")) {
                    SDKAgent.showInterstitialGift("gift");
                }
                break;

            case SDKID.showHomeInterstitial: {
                SDKAgent.showInterstitial("home");
            }
            break;

            case SDKID.showVideo: {
                if (SDKAgent.hasVideo("main")) {
                    SDKAgent.showVideo("main");
                }
            }
            break;

            case SDKID.showNative:
                Log.i("sdk", "Unity Pause Call Native");
                if (SDKAgent.hasNative("main")) {
                    // Native sizes are fractions of the cached screen size: 90% and 60% of width,
                    // 5% of width, and 30% of height. On a 1080x1920 screen that gives 972, 648,
                    // 54 and 576.
                    SDKAgent.showNative(m_Context, (int) (width * 0.9), (int) (width * 0.6),
                            (int) (width * 0.05), (int) (height * 0.3), "main");

                }
                // After the native ad, this case also requests the "pause" interstitial, whether
                // or not a native ad was shown.
                SDKAgent.showInterstitial("pause");
                break;

            case SDKID.hideNative:
                SDKAgent.hideNative(m_Context);
                break;

            case SDKID.showBanner:
                Log.i("SDK_30", "unity call showBanner");
                SDKAgent.showBanner(m_Context);
                break;

            case SDKID.hideBanner:
                SDKAgent.hideBanner(m_Context);
                break;

            // The exit dialog is opened by the onExit ID (33); the showExit ID (8) is not handled
            // anywhere in this switch.
            case SDKID.onExit: {
                Log.i("SDK_30", "showExit");
                SDKAgent.showExit(m_Context, new ExitListener() {
                    @Override
                    public void onNo() {

                    }

                    @Override
                    public void onExit() {
                        // Exits through the activity Unity currently reports, not through
                        // m_Context.
                        SDKAgent.exit(UnityPlayer.currentActivity);
                    }
                });
            }
            break;

            case SDKID.showOffer: {
                if (SDKAgent.hasOffer()) {
                    SDKAgent.showOffer();
                }
            }
            break;

            case SDKID.showMore: {
                Log.i("SDK_3029", "showMoreCall");
                if (SDKAgent.hasMore()) {
                    SDKAgent.showMore();
                }
            }
            break;

            case SDKID.showTask: {
                // Whether to show is decided by hasFollowTask, but the screen opened is
                // showOfferTask.
                if (SDKAgent.hasFollowTask()) {
                    SDKAgent.showOfferTask();
                }
            }
            break;
            case SDKID.showWinInterstitial: {
                SDKAgent.showInterstitial("success");
            }
            break;

            case SDKID.showPauseInterstitial: {
                SDKAgent.showInterstitial("pause");
            }
            break;

            case SDKID.showFailedInterstitial: {
                SDKAgent.showInterstitial("failed");
            }
            break;

            //成功
            case SDKID.showWinNative: {
                // The win, pause and fail native cases use the same sizes as showNative, but a
                // placement named after the outcome, and they show no native ad without first
                // checking. Each also requests the interstitial of the same name.
                SDKAgent.showNative(m_Context, (int) (width * 0.9), (int) (width * 0.6), (int) (width * 0.05), (int) (height * 0.3), "success");
                SDKAgent.showInterstitial("success");
            }
            break;

            //游戏暂停+本地推广
            case SDKID.showPauseNative: {
                SDKAgent.showNative(m_Context, (int) (width * 0.9), (int) (width * 0.6), (int) (width * 0.05), (int) (height * 0.3), "pause");
                SDKAgent.showInterstitial("pause");
            }
            break;

            //游戏失败+本地推广
            case SDKID.showFaildNative: {
                SDKAgent.showNative(m_Context, (int) (width * 0.9), (int) (width * 0.6), (int) (width * 0.05), (int) (height * 0.3), "failed");
                SDKAgent.showInterstitial("failed");
            }
            break;

            //礼物插屏
            case SDKID.hasInterstitialGift:
                try {
                    Log.i("SDK_30", "判断是否有礼物插屏");
                    JObject = new JSONObject();
                    // Each has* reply echoes its request ID and turns the boolean into intValue,
                    // for example {"ID":27,"intValue":1} when a gift interstitial is ready and 0
                    // when none is.
                    JObject.put("ID", SDKID.hasInterstitialGift);
                    if (SDKAgent.hasInterstitialGift("gift")) {
                        JObject.put("intValue", 1);

                    } else {
                        JObject.put("intValue", 0);
                    }
                    CallUnity(JObject.toString());
                } catch (JSONException e) {
                }
                break;

            //视频
            case SDKID.hasVideo:
                try {
                    JObject = new JSONObject();
                    JObject.put("ID", SDKID.hasVideo);
                    if (SDKAgent.hasVideo("main")) {
                        JObject.put("intValue", 1);

                    } else {
                        JObject.put("intValue", 0);
                    }
                    CallUnity(JObject.toString());
                } catch (JSONException e) {
                }
                break;

            case SDKID.hasNative:
                try {
                    JObject = new JSONObject();
                    JObject.put("ID", SDKID.hasNative);
                    if (SDKAgent.hasNative("main")) {
                        JObject.put("intValue", 1);
                    } else {
                        JObject.put("intValue", 0);
                    }
                    // hasNative is queried a second time here only for the log line, so the logged
                    // value comes from a separate call to the SDK.
                    Log.i("SDK_30", "hasNative:" + SDKAgent.hasNative("main"));
                    CallUnity(JObject.toString());
                } catch (JSONException e) {
                }
                break;

            case SDKID.hasMore:
                try {
                    JObject = new JSONObject();
                    JObject.put("ID", SDKID.hasMore);
                    if (SDKAgent.hasMore()) {
                        JObject.put("intValue", 1);
                    } else {
                        JObject.put("intValue", 0);
                    }
                    CallUnity(JObject.toString());
                } catch (JSONException e) {
                }
                break;

            case SDKID.hasOffer:
                try {
                    JObject = new JSONObject();
                    JObject.put("ID", SDKID.hasOffer);
                    if (SDKAgent.hasOffer()) {
                        JObject.put("intValue", 1);
                    } else {
                        JObject.put("intValue", 0);
                    }
                    CallUnity(JObject.toString());
                } catch (JSONException e) {
                }
                break;

            //Market推送
            case SDKID.showMarket:
                // Uses the activity stored by init, so the store page opens over the game's own
                // activity.
                ShowMarket(m_Context);
                break;
        }
    }
}
