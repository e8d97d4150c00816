// Stand-in for the ad SDK's listener of task rewards.
package com.cosmo.lib;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context con, int reward);
}
