// Stand-in for the ad SDK's listener of ad loads.
package com.cosmo.lib;

import com.cosmo.lib.ads.model.AdBase;

public interface AdListener {
    void onAdLoadSucceeded(AdBase ad);

    void onAdNoFound(AdBase ad);

    void onAdError(AdBase ad, String code, Exception e);
}
