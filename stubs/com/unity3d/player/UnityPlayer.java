// Stand-in for the Unity engine's player view, which is not rebuilt here: it shows a plain colour
// where the game would draw, and logs what Unity would be sent.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(0, 96, 160));
    }

    /**
     * Only logs; Unity would deliver the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
