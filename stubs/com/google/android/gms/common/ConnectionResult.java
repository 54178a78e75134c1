// Stand-in for Play services' com.google.android.gms.common.ConnectionResult (members obfuscated):
// why a connection failed, and the screen that may resolve it. The sign-in stand-in never fails.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int e;
    public final PendingIntent f;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        e = statusCode;
        f = resolution;
    }

    /** hasResolution */
    public boolean e2() {
        return e != 0 && f != null;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + e + ", resolution=" + f + "}";
    }
}
