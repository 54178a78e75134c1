// Stand-in for the ad SDK's banner AdView (obfuscated as d.b.b.a.a.i): a plain View. No ad is ever
// filled: each load ends in the listener's onAdFailedToLoad with "no fill".
package d.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i extends View {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private g adSize;
    private String adUnitId;
    private c adListener;

    public i(Context context) {
        super(context);
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c adListener) {
        this.adListener = adListener;
    }

    /** loadAd: nothing is filled. */
    public void a(f request) {
        final c listener = adListener;
        if (listener != null) {
            handler.post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    /** Without an ad the view takes its ad size, as the SDK's banner does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }

    /** pause: no ad is shown, so nothing refreshes. */
    public void b() {
    }

    /** resume: no ad is shown, so nothing refreshes. */
    public void c() {
    }
}
