package game.core;

import android.util.Log;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

/**
 * The answer to MainActivity's interstitial request (AdColony.k). A filled ad is kept in
 * AdManager.interstitial, which message 13 shows.
 */
public class AdColonyRewardListener extends AdColonyInterstitialListener {
    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        AdManager.interstitial = ad;
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        Log.i("ads", "No AdColony interstitial for zone " + zone.getZoneID());
    }
}
