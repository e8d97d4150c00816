// Stand-in for the ad SDK's description of an ad: its placement name and its type.
package com.cosmo.lib.ads.model;

public class AdBase {
    public String name;
    public String type;
}
