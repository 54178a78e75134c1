// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColony (methods obfuscated): configure (e), the
// reward listener (m) and interstitial requests (k). No ad is ever filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private static AdColonyRewardListener rewardListener;

    /** configure(activity, appOptions, appId, zoneIds) */
    public static boolean e(Activity activity, Object appOptions, String appId, String... zoneIds) {
        return true;
    }

    /** setRewardListener */
    public static boolean m(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** requestInterstitial: the zone has nothing to fill it with. */
    public static boolean k(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }
}
