// Stand-in for OkHttp's Http2Connection.ReaderRunnable (obfuscated members the app calls).
package kd;

public final class o_2 {
    public final p_2 l;

    public o_2(p_2 connection) {
        l = connection;
    }
}
