// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColonyInterstitial: a filled interstitial ad.
// The stand-in never fills one.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    AdColonyInterstitial() {
    }

    /** show */
    public boolean d() {
        return false;
    }
}
