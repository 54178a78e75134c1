// Stand-in for Play services' PendingResult (obfuscated as d.b.b.a.e.k.g): an API call whose result
// reaches the callback set with g(...) on the main looper.
package d.b.b.a.e.k;

import android.os.Handler;
import android.os.Looper;

public abstract class g {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private h result;
    private i callback;

    /** Runs the call on the connected client; it ends by setting its result. */
    public abstract void c();

    /** setResult */
    protected void d(h result) {
        synchronized (this) {
            this.result = result;
        }
        deliver();
    }

    /** setResultCallback */
    public void g(i callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    private void deliver() {
        final h r;
        final i cb;
        synchronized (this) {
            if (result == null || callback == null) return;
            r = result;
            cb = callback;
            callback = null;
        }
        handler.post(() -> cb.a(r));
    }
}
