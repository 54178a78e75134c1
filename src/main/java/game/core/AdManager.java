package game.core;

import android.os.Handler;
import android.util.Log;

import com.adcolony.sdk.AdColonyInterstitial;

import d.b.b.a.a.i;

/**
 * The ads' shared state: the banner, the filled interstitial (null until one is filled), the banner
 * height in dp, and MainActivity's message handler, which everything outside the activity sends its
 * ad and sign-in messages through.
 */
public class AdManager {
    public static AdColonyInterstitial interstitial;
    public static i bannerAd;
    public static Handler handler;
    public static int adHeight;

    /** Once a banner ad arrives, the game leaves room for it. */
    public static class BannerListener extends d.b.b.a.a.c {
        @Override
        public void onAdLoaded() {
            Game.setAdHeight(adHeight);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.i("ads", "Banner ad failed to load: " + errorCode);
        }
    }
}
