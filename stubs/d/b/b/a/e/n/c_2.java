// Stand-in for Play services' ClientSettings (obfuscated as d.b.b.a.e.n.c_2). Only the optional API
// settings (d_3) are read back.
package d.b.b.a.e.n;

import android.accounts.Account;
import android.view.View;

import java.util.Map;
import java.util.Set;

public final class c_2 {
    /** optional API settings, by API */
    public final Map d_3;

    public c_2(Account account, Set scopes, Map optionalApiSettings, int gravityForPopups, View viewForPopups,
               String realClientPackageName, String realClientClassName, d.b.b.a.o.a_2 signInOptions) {
        d_3 = optionalApiSettings;
    }
}
