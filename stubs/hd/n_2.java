// Stand-in for OkHttp's RealCall (obfuscated members the app calls).
package hd;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.Call;
import okio.AsyncTimeout;

public final class n_2 {
    public final dd.r_2 k;
    public final AtomicBoolean o = new AtomicBoolean();
    public final Timeout n = new Timeout();
    public Object p;
    final Call c;

    public n_2(dd.r_2 client, c6.d_2 request) {
        k = client;
        c = client.k.newCall(request.k);
        n.timeout(client.k.callTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Does not enter the timeout, while RealCall.execute enters it before the call runs.
     */
    public dd.u_2 e() throws IOException {
        try {
            return new dd.u_2(c.execute());
        } finally {
            n.exit();
        }
    }

    public final class Timeout extends AsyncTimeout {
        public void h() {
            enter();
        }

        @Override
        protected void timedOut() {
            c.cancel();
        }
    }
}
