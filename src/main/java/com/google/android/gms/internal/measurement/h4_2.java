package com.google.android.gms.internal.measurement;

import dd.r_2;
import hd.n_2;

/**
 * HTTP fetch helper: VpnTask kind 3 runs one GET through the client unless the helper is closed.
 */
public final class h4_2 {
    public volatile boolean l;
    public final r_2 m;
    public volatile n_2 n;

    public h4_2(r_2 client) {
        this.m = client;
    }
}
