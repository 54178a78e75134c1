// Stand-in for the ad SDK's AdListener (obfuscated as d.b.b.a.a.c): the banner's events, empty by default.
package d.b.b.a.a;

public abstract class c {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
