/*
 * Keeps the client plus volatile closed and call fields, so other threads see their updates
 * without locking.
 */
package app.dispatch;

import dd.r_2;
import hd.n_2;

/**
 * HTTP fetch helper: VpnTask kind 3 runs one GET through the client unless the helper is closed.
 */
public final class HttpFetch {
    public volatile boolean closed;
    public final r_2 client;
    public volatile n_2 call;

    public HttpFetch(r_2 client) {
        this.client = client;
    }
}
