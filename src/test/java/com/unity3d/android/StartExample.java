/*
 * Launches MainActivity under Robolectric without mocks, sends three requests by their SDKID names
 * and prints the store page they open; nothing is asserted.
 */
package com.unity3d.android;

import static org.robolectric.Shadows.shadowOf;

import com.dalnezo.fruitmania.Constant.SDKID;
import com.dalnezo.fruitmania.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Start example: launches MainActivity as Android would, then makes a few requests as Unity would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Routes android.util.Log output to standard output, so the log lines written on each
        // request become visible.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallMethod.UnityCall(SDKID.hasVideo);
        CallMethod.UnityCall(SDKID.startLevel, "{\"intValue\":1}");
        CallMethod.UnityCall(SDKID.showMarket);
        System.out.println("Store page: " + shadowOf(activity).getNextStartedActivity().getData());
    }
}
