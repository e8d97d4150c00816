// Stand-in for the ad SDK, an ad service that is not rebuilt here. There is no ad network: every
// has* answers false, no ad load or reward is ever delivered, and each other call logs what it was
// asked. The exit dialog is a plain AlertDialog.
package com.cosmo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class SDKAgent {

    private static void log(String call) {
        Log.i("SDKAgent", call);
    }

    public static void setFacebookAnalytics(boolean on) { log("setFacebookAnalytics " + on); }

    public static void setUmengAnalyticsType(int type) { log("setUmengAnalyticsType " + type); }

    public static void setAdListener(AdListener listener) { log("setAdListener"); }

    public static void setTaskActivedListener(TaskActiveListener listener) { log("setTaskActivedListener"); }

    public static void exeActiveTaskReward() { log("exeActiveTaskReward"); }

    public static void setLevel(int level) { log("setLevel " + level); }

    public static boolean hasInterstitialGift(String name) { return false; }

    public static boolean hasVideo(String name) { return false; }

    public static boolean hasNative(String name) { return false; }

    public static boolean hasOffer() { return false; }

    public static boolean hasMore() { return false; }

    public static boolean hasFollowTask() { return false; }

    public static void showInterstitialGift(String name) { log("showInterstitialGift " + name); }

    public static void showInterstitial(String name) { log("showInterstitial " + name); }

    public static void showVideo(String name) { log("showVideo " + name); }

    public static void showNative(Activity activity, int w, int h, int x, int y, String name) {
        log("showNative " + name + " " + w + "x" + h + " at " + x + "," + y);
    }

    public static void hideNative(Activity activity) { log("hideNative"); }

    public static void showBanner(Activity activity) { log("showBanner"); }

    public static void hideBanner(Activity activity) { log("hideBanner"); }

    public static void showOffer() { log("showOffer"); }

    public static void showMore() { log("showMore"); }

    public static void showOfferTask() { log("showOfferTask"); }

    public static void showExit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}
