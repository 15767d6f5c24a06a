// Stand-in for OkHttp's HTTP/2 Settings (obfuscated members the app calls).
package kd;

import okhttp3.internal.http2.Settings;

public final class b0_2 {
    public final Settings k = new Settings();

    public void b(b0_2 other) {
        k.merge(other.k);
    }

    public int a() {
        return k.getInitialWindowSize();
    }
}
