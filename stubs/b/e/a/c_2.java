// Stand-in for the fragment library's activity base (obfuscated as b.e.a.c_2).
// An Android platform Activity whose fragment manager is the platform one.
package b.e.a;

import android.app.Activity;

public class c_2 extends Activity {
    private h fragmentManager;

    /** The fragment manager (getSupportFragmentManager). */
    public h e() {
        if (fragmentManager == null) {
            fragmentManager = new h(getFragmentManager());
        }
        return fragmentManager;
    }
}
