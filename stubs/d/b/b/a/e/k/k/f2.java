// Stand-in for Play services' client callbacks (obfuscated as d.b.b.a.e.k.k.f2): one per API, it
// passes its client's connection events on to the API client that owns it.
package d.b.b.a.e.k.k;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import d.b.b.a.e.k.d_2;

public class f2 implements d_2.a_2, d_2.b_2 {
    public final d.b.b.a.e.k.a_2<?> api;
    public final boolean optional;
    private p0 owner;

    public f2(d.b.b.a.e.k.a_2<?> api, boolean optional) {
        this.api = api;
        this.optional = optional;
    }

    /** Set by the API client that owns this client. */
    void a(p0 owner) {
        this.owner = owner;
    }

    @Override
    public void n0(Bundle connectionHint) {
        owner.clientConnected(connectionHint);
    }

    @Override
    public void K(int cause) {
        owner.clientSuspended(cause);
    }

    @Override
    public void h0(ConnectionResult result) {
        owner.clientFailed(result, optional);
    }
}
