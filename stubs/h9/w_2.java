// Stand-in for OkHttp's Request.Builder (kind 9) merged with its Dispatcher (obfuscated members the app calls).
package h9;

import java.util.ArrayDeque;
import okhttp3.HttpUrl;

public final class w_2 {
    public HttpUrl m;
    public final ArrayDeque n = new ArrayDeque();

    public w_2(int kind) {
    }

    /**
     * Promotes no queued calls, unlike OkHttp's Dispatcher.
     */
    public synchronized void g(hd.n_2 call) {
        if (!n.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }
}
