// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColonyInterstitialListener: the answer to an
// interstitial request.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
