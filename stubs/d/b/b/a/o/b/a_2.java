// Stand-in for Play services' sign-in client (obfuscated as d.b.b.a.o.b.a_2): the client that provides
// sign-in. It signs in on this machine.
package d.b.b.a.o.b;

import d.b.b.a.e.k.d_2;
import d.b.b.a.e.n.b_2;

public class a_2 extends b_2 {
    public a_2(d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener) {
        super(connectionCallbacks, connectionFailedListener);
    }

    @Override
    public boolean b() {
        return true;
    }
}
