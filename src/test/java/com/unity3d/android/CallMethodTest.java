/*
 * Checks the bridge between Unity and the ad and analytics SDKs by launching MainActivity under
 * Robolectric, whose onCreate runs CallMethod.init, and then driving CallMethod.UnityCall with
 * numeric IDs and JSON. SDKAgent, UMGameAgent and UnityPlayer statics are replaced with Mockito
 * static mocks before each launch. Every SDK call becomes a recorded no-op, every has* query
 * answers false until a test stubs it, and replies to Unity are caught as UnitySendMessage calls.
 * Listener callbacks are reached by capturing the listeners that init registered and invoking them
 * directly.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.cosmo.lib.AdListener;
import com.cosmo.lib.ExitListener;
import com.cosmo.lib.SDKAgent;
import com.cosmo.lib.TaskActiveListener;
import com.cosmo.lib.ads.model.AdBase;
import com.dalnezo.fruitmania.MainActivity;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CallMethodTest {

    private MockedStatic<SDKAgent> sdk;
    private MockedStatic<UMGameAgent> um;
    private MockedStatic<UnityPlayer> unity;
    private MainActivity activity;

    @Before
    public void start() {
        // Opened before the activity is built, because onCreate calls CallMethod.init and its SDK
        // registrations must land on the mocks to be verified.
        sdk = mockStatic(SDKAgent.class);
        um = mockStatic(UMGameAgent.class);
        unity = mockStatic(UnityPlayer.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void close() {
        // Mockito allows one active static mock per class per thread, so without these closes the
        // next test's mockStatic would fail.
        sdk.close();
        um.close();
        unity.close();
    }

    /**
     * Every reply to Unity is expected on GameManager's OnSDKMessage method; verify without a mode
     * demands exactly one matching call, so a test must not send the same JSON twice.
     */
    private void verifySent(String json) {
        unity.verify(() -> UnityPlayer.UnitySendMessage("GameManager", "OnSDKMessage", json));
    }

    /**
     * Type strings are passed exactly as written, such as vedio, since the expected replies depend
     * on them.
     */
    private static AdBase ad(String type) {
        AdBase ad = new AdBase();
        ad.name = "main";
        ad.type = type;
        return ad;
    }

    /**
     * Recovers the listener that init gave to SDKAgent.setAdListener during onCreate; this verify
     * also fails if it was registered more than once.
     */
    private AdListener adListener() {
        ArgumentCaptor<AdListener> captor = ArgumentCaptor.forClass(AdListener.class);
        sdk.verify(() -> SDKAgent.setAdListener(captor.capture()));
        return captor.getValue();
    }

    @Test
    public void startShowsUnityAndSetsUpTheSdk() {
        assertSame(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        sdk.verify(() -> SDKAgent.setFacebookAnalytics(true));
        sdk.verify(() -> SDKAgent.setUmengAnalyticsType(1));
        sdk.verify(() -> SDKAgent.setAdListener(any()));
        sdk.verify(() -> SDKAgent.setTaskActivedListener(any()));
        sdk.verify(SDKAgent::exeActiveTaskReward);
    }

    @Test
    public void adLoadsOfVideoAndInterstitialReachUnity() {
        AdListener listener = adListener();
        listener.onAdLoadSucceeded(ad("vedio"));
        // A loaded video ad is reported as ID 22 and an interstitial as ID 21, both with Resp 0.
        verifySent("{\"ID\":22,\"Resp\":0}");
        listener.onAdLoadSucceeded(ad("interstitial"));
        verifySent("{\"ID\":21,\"Resp\":0}");
    }

    @Test
    public void otherAdTypesNotFoundAndErrorsAreOnlyLogged() {
        AdListener listener = adListener();
        listener.onAdLoadSucceeded(ad("banner"));
        listener.onAdNoFound(ad("vedio"));
        listener.onAdError(ad("interstitial"), "500", new Exception("failed"));
        // A banner load, a missing ad and a load error send nothing to Unity.
        unity.verify(() -> UnityPlayer.UnitySendMessage(anyString(), anyString(), anyString()), never());
    }

    @Test
    public void taskRewardIsRecordedAndSent() {
        ArgumentCaptor<TaskActiveListener> captor = ArgumentCaptor.forClass(TaskActiveListener.class);
        sdk.verify(() -> SDKAgent.setTaskActivedListener(captor.capture()));
        // A reward of 50 is recorded as UMGameAgent.bonus(50, 2) and sent to Unity as ID 20 with
        // intValue 50.
        captor.getValue().onReward(activity, 50);
        um.verify(() -> UMGameAgent.bonus(50, 2));
        verifySent("{\"ID\":20,\"intValue\":50}");
    }

    @Test
    public void interstitialsShowTheirPlacements() {
        // With hasInterstitialGift at the mock default of false, ID 1 shows nothing; once gift is
        // available the same ID shows it.
        CallMethod.UnityCall(1);
        sdk.verify(() -> SDKAgent.showInterstitialGift(anyString()), never());
        sdk.when(() -> SDKAgent.hasInterstitialGift("gift")).thenReturn(true);
        CallMethod.UnityCall(1);
        sdk.verify(() -> SDKAgent.showInterstitialGift("gift"));
        // IDs 2, 14, 15 and 16 are expected to show the home, pause, success and failed
        // interstitials; the loop below does not check order.
        CallMethod.UnityCall(2);
        CallMethod.UnityCall(14);
        CallMethod.UnityCall(15);
        CallMethod.UnityCall(16);
        for (String name : new String[]{"home", "pause", "success", "failed"}) {
            sdk.verify(() -> SDKAgent.showInterstitial(name));
        }
    }

    @Test
    public void videoShowsOnlyWhenAvailable() {
        CallMethod.UnityCall(3);
        sdk.verify(() -> SDKAgent.showVideo(anyString()), never());
        sdk.when(() -> SDKAgent.hasVideo("main")).thenReturn(true);
        CallMethod.UnityCall(3);
        sdk.verify(() -> SDKAgent.showVideo("main"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void nativeAdsTakeTheirPlaceFromTheScreen() {
        // With hasNative false, ID 4 skips the native ad yet still shows the pause interstitial.
        CallMethod.UnityCall(4);
        sdk.verify(() -> SDKAgent.showNative(any(), any(int.class), any(int.class), any(int.class),
                any(int.class), anyString()), never());
        sdk.verify(() -> SDKAgent.showInterstitial("pause"));
        sdk.when(() -> SDKAgent.hasNative("main")).thenReturn(true);
        CallMethod.UnityCall(4);
        // The qualifiers give a 400 by 800 pixel screen, since one dp is one pixel at mdpi. The
        // expected 360, 240, 20, 240 hold only for that size; 360 plus twice 20 equals the 400
        // pixel width.
        sdk.verify(() -> SDKAgent.showNative(activity, 360, 240, 20, 240, "main"));
        CallMethod.UnityCall(5);
        sdk.verify(() -> SDKAgent.hideNative(activity));
        // Clears recorded calls but keeps the stubbing; without it, the two earlier pause
        // interstitials from ID 4 would break the exactly-once check for pause below.
        sdk.clearInvocations();
        // IDs 17, 18 and 19 each pair a native ad with an interstitial of the same name.
        CallMethod.UnityCall(17);
        CallMethod.UnityCall(18);
        CallMethod.UnityCall(19);
        for (String name : new String[]{"success", "pause", "failed"}) {
            sdk.verify(() -> SDKAgent.showNative(activity, 360, 240, 20, 240, name));
            sdk.verify(() -> SDKAgent.showInterstitial(name));
        }
    }

    @Test
    public void bannerShowsAndHides() {
        CallMethod.UnityCall(6);
        sdk.verify(() -> SDKAgent.showBanner(activity));
        CallMethod.UnityCall(7);
        sdk.verify(() -> SDKAgent.hideBanner(activity));
    }

    @Test
    public void availabilityIsAnsweredWithOneOrZero() {
        // Each ID answers intValue 0 while every has* query is false, and 1 after all five are
        // stubbed true; each JSON differs, so each verify sees one call.
        int[] ids = {24, 26, 27, 31, 32};
        for (int id : ids) {
            CallMethod.UnityCall(id);
            verifySent("{\"ID\":" + id + ",\"intValue\":0}");
        }
        sdk.when(() -> SDKAgent.hasNative("main")).thenReturn(true);
        sdk.when(() -> SDKAgent.hasVideo("main")).thenReturn(true);
        sdk.when(() -> SDKAgent.hasInterstitialGift("gift")).thenReturn(true);
        sdk.when(SDKAgent::hasMore).thenReturn(true);
        sdk.when(SDKAgent::hasOffer).thenReturn(true);
        for (int id : ids) {
            CallMethod.UnityCall(id);
            verifySent("{\"ID\":" + id + ",\"intValue\":1}");
        }
    }

    @Test
    public void exitDialogExitsOnlyWhenConfirmed() {
        // ID 33 opens the exit dialog; onNo leaves the app running and only onExit calls
        // SDKAgent.exit with the activity.
        CallMethod.UnityCall(33);
        ArgumentCaptor<ExitListener> captor = ArgumentCaptor.forClass(ExitListener.class);
        sdk.verify(() -> SDKAgent.showExit(same(activity), captor.capture()));
        captor.getValue().onNo();
        sdk.verify(() -> SDKAgent.exit(any()), never());
        captor.getValue().onExit();
        sdk.verify(() -> SDKAgent.exit(activity));
    }

    @Test
    public void offerWallMoreGamesAndTaskOpenOnlyWhenAvailable() {
        // IDs 11, 12 and 13 open the offer wall, more games and the offer task, each only once
        // hasOffer, hasMore or hasFollowTask answers true.
        CallMethod.UnityCall(11);
        CallMethod.UnityCall(12);
        CallMethod.UnityCall(13);
        sdk.verify(SDKAgent::showOffer, never());
        sdk.verify(SDKAgent::showMore, never());
        sdk.verify(SDKAgent::showOfferTask, never());
        sdk.when(SDKAgent::hasOffer).thenReturn(true);
        sdk.when(SDKAgent::hasMore).thenReturn(true);
        sdk.when(SDKAgent::hasFollowTask).thenReturn(true);
        CallMethod.UnityCall(11);
        CallMethod.UnityCall(12);
        CallMethod.UnityCall(13);
        sdk.verify(SDKAgent::showOffer);
        sdk.verify(SDKAgent::showMore);
        sdk.verify(SDKAgent::showOfferTask);
    }

    @Test
    public void storePageOpensInTheBrowserWithoutThePlayStore() {
        // With no Play Store app known to the package manager, ID 37 opens the store page as a
        // plain http link.
        CallMethod.UnityCall(37);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.dalnezo.fruitmania",
                intent.getDataString());
    }

    @Test
    public void storePageOpensInThePlayStoreApp() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering com.android.vending with a launcher filter makes the package manager report
        // the store app, so the same ID switches to a market URI aimed at a store activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, launcher);
        CallMethod.UnityCall(37);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity",
                intent.getComponent().getClassName());
        assertEquals("market://details?id=com.dalnezo.fruitmania", intent.getDataString());
    }

    @Test
    public void levelsAreSetAndReported() {
        // ID 23 sets the SDK level, while 28, 29 and 30 report start, failure and finish to
        // UMGameAgent under the name level-3.
        CallMethod.UnityCall(23, "{\"intValue\":3}");
        sdk.verify(() -> SDKAgent.setLevel(3));
        CallMethod.UnityCall(28, "{\"intValue\":3}");
        um.verify(() -> UMGameAgent.startLevel("level-3"));
        CallMethod.UnityCall(29, "{\"intValue\":3}");
        um.verify(() -> UMGameAgent.failLevel("level-3"));
        CallMethod.UnityCall(30, "{\"intValue\":3}");
        um.verify(() -> UMGameAgent.finishLevel("level-3"));
    }

    @Test
    public void badOrMissingLevelJsonIsIgnored() {
        // Unparsable JSON and JSON without intValue are dropped: no exception escapes and neither
        // SDK is called.
        for (int id : new int[]{23, 28, 29, 30}) {
            CallMethod.UnityCall(id, "not json");
            CallMethod.UnityCall(id, "{}");
        }
        sdk.verify(() -> SDKAgent.setLevel(any(int.class)), never());
        um.verifyNoInteractions();
    }

    @Test
    public void propsAreReportedBoughtAndUsed() {
        // ID 35 reports a purchase and 34 a use, passing the JSON ID, number and price in that
        // order.
        CallMethod.UnityCall(35, "{\"ID\":\"apple\",\"number\":2,\"price\":1.5}");
        um.verify(() -> UMGameAgent.buy("apple", 2, 1.5));
        CallMethod.UnityCall(34, "{\"ID\":\"pear\",\"number\":1,\"price\":0.5}");
        um.verify(() -> UMGameAgent.use("pear", 1, 0.5));
    }

    @Test
    public void propsWithAMissingOrMistypedFieldAreDropped() {
        // A missing price or a number given as a string drops the whole report.
        CallMethod.UnityCall(35, "{\"ID\":\"apple\",\"number\":2}");
        CallMethod.UnityCall(34, "{\"ID\":\"apple\",\"number\":\"two\",\"price\":1.5}");
        um.verifyNoInteractions();
    }
}
