// Stand-in for the fragment library's fragment manager (obfuscated as b.e.a.h).
// It hands on to the Android platform FragmentManager.
package b.e.a;

import android.app.FragmentManager;

public class h {
    public final FragmentManager manager;

    public h(FragmentManager manager) {
        this.manager = manager;
    }
}
