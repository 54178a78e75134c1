// Stand-in for Play services' API client base (obfuscated as d.b.b.a.e.n.b_2): a client of one API. Here it
// connects at once, on this machine, and answers the service calls itself (B() hands back the client).
package d.b.b.a.e.n;

import d.b.b.a.e.k.a_2;
import d.b.b.a.e.k.d_2;

public class b_2 implements a_2.f {
    private final d_2.a_2 connectionCallbacks;
    private boolean connected;

    public b_2(d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener) {
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void d() {
        synchronized (this) {
            connected = true;
        }
        connectionCallbacks.n0(null);
    }

    @Override
    public synchronized void e() {
        connected = false;
    }

    @Override
    public synchronized boolean k() {
        return connected;
    }

    /** getService */
    public Object B() {
        if (!k()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return this;
    }
}
