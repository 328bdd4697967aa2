/*
 * Lists the two kinds of ad unit. parseAdUnit chooses REWARD for "rewarded" and INTERSTITIAL
 * otherwise.
 */
package com.dallero.sdk.ads;

public enum AdUnitType {
    INTERSTITIAL,
    REWARD
}
