package com.dalnezo.fruitmania;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.android.CallMethod;
import com.unity3d.player.UnityPlayer;

/**
 * Launcher activity: shows the Unity player view and starts the bridge.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate and handed to the bridge; it is also the activity's only content view.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        CallMethod.init(this, mUnityPlayer);
    }
}
