// Stand-in for Play services' GoogleApiClient as the game builds it (obfuscated as d.b.b.a.e.k.k.p0).
// Everything stays on this machine: connect() connects each API's client on the looper, and once all
// are connected the registered connection callbacks hear onConnected; disconnect() drops the clients,
// as the real client does, without a callback. Calls made while connecting wait for the connection.
package d.b.b.a.e.k.k;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import d.b.b.a.e.k.d_2;
import d.b.b.a.e.k.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

public class p0 extends d_2 {
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

    private final Lock lock;
    private final Handler handler;
    private final List<d_2.a_2> connectionCallbacks;
    private final List<d_2.b_2> connectionFailedListeners;
    private final Map<d.b.b.a.e.k.a_2.g<?>, d.b.b.a.e.k.a_2.f> clients;
    private final List<g> queued = new ArrayList<>();
    private int state = DISCONNECTED;
    private int connectedClients;

    @SuppressWarnings("unchecked")
    public p0(Context context, Lock lock, Looper looper, d.b.b.a.e.n.c_2 clientSettings, d.b.b.a.e.c_2 apiAvailability,
              d.b.b.a.e.k.a_2.a_3 signInClientBuilder, Map apiOptional, List connectionCallbacks,
              List connectionFailedListeners, Map clients, int autoManageId, int signInMode, ArrayList clientCallbacks) {
        this.lock = lock;
        this.handler = new Handler(looper);
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.connectionFailedListeners = new ArrayList<>(connectionFailedListeners);
        this.clients = clients;
        for (Object callback : clientCallbacks) {
            ((f2) callback).a(this);
        }
    }

    /** The sign-in mode for these clients: 1 when one needs sign-in, 2 when one also provides it, 3 otherwise. */
    public static int n(Collection clients, boolean allowSignInProvider) {
        boolean requiresSignIn = false;
        boolean providesSignIn = false;
        for (Object o : clients) {
            d.b.b.a.e.k.a_2.f client = (d.b.b.a.e.k.a_2.f) o;
            requiresSignIn |= client.a();
            providesSignIn |= client.b();
        }
        if (requiresSignIn) {
            return providesSignIn && allowSignInProvider ? 2 : 1;
        }
        return 3;
    }

    @Override
    public void d() {
        lock.lock();
        try {
            if (state != DISCONNECTED) return;
            state = CONNECTING;
            connectedClients = 0;
        } finally {
            lock.unlock();
        }
        handler.post(() -> {
            lock.lock();
            try {
                if (state != CONNECTING) return;
            } finally {
                lock.unlock();
            }
            for (d.b.b.a.e.k.a_2.f client : clients.values()) {
                client.d();
            }
        });
    }

    @Override
    public void e() {
        lock.lock();
        try {
            state = DISCONNECTED;
            queued.clear();
        } finally {
            lock.unlock();
        }
        for (d.b.b.a.e.k.a_2.f client : clients.values()) {
            client.e();
        }
    }

    @Override
    public boolean k() {
        lock.lock();
        try {
            return state == CONNECTED;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean l() {
        lock.lock();
        try {
            return state == CONNECTING;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean i(d.b.b.a.e.k.a_2<?> api) {
        return clients.containsKey(api.b_4);
    }

    @Override
    public boolean j(d.b.b.a.e.k.a_2<?> api) {
        if (!k()) return false;
        d.b.b.a.e.k.a_2.f client = clients.get(api.b_4);
        return client != null && client.k();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends d.b.b.a.e.k.a_2.f> C g(d.b.b.a.e.k.a_2.g<C> key) {
        C client = (C) clients.get(key);
        b.d.b.b_2.l(client, "Appropriate Api was not requested.");
        return client;
    }

    @Override
    public <T extends g> T f(T call) {
        lock.lock();
        try {
            if (state == DISCONNECTED) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            if (state == CONNECTING) {
                queued.add(call);
                return call;
            }
        } finally {
            lock.unlock();
        }
        call.c();
        return call;
    }

    void clientConnected(Bundle connectionHint) {
        List<g> calls;
        lock.lock();
        try {
            if (state != CONNECTING || ++connectedClients < clients.size()) return;
            state = CONNECTED;
            calls = new ArrayList<>(queued);
            queued.clear();
        } finally {
            lock.unlock();
        }
        for (d_2.a_2 callback : connectionCallbacks) {
            callback.n0(connectionHint);
        }
        for (g call : calls) {
            call.c();
        }
    }

    void clientSuspended(int cause) {
        for (d_2.a_2 callback : connectionCallbacks) {
            callback.K(cause);
        }
    }

    void clientFailed(ConnectionResult result, boolean optional) {
        if (optional) return;
        e();
        for (d_2.b_2 listener : connectionFailedListeners) {
            listener.h0(result);
        }
    }
}
