// Stand-in for the fragment library's transaction (obfuscated as b.e.a.a_2).
// It hands on to a platform FragmentTransaction: f(...) with op 1 adds, d() commits.
package b.e.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class a_2 {
    public static final int OP_ADD = 1;

    private final FragmentTransaction transaction;

    public a_2(h manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Records an operation on a fragment in a container (doAddOp). */
    public void f(int containerViewId, Fragment fragment, String tag, int op) {
        if (op != OP_ADD) {
            throw new IllegalArgumentException("Unknown fragment operation " + op);
        }
        transaction.add(containerViewId, fragment, tag);
    }

    /** Commits the transaction; it runs on the main looper. */
    public int d() {
        return transaction.commit();
    }
}
