// Stand-in for OkHttp's Http2Stream (obfuscated members the app calls).
package kd;

import java.io.IOException;

public class x_2 {
    public long o;
    public b_2 errorCode;

    /**
     * OkHttp also sends RST_STREAM here; this stub does not.
     */
    public synchronized void d(b_2 rstStatusCode, IOException cause) throws IOException {
        if (errorCode == null) {
            errorCode = rstStatusCode;
            notifyAll();
        }
    }
}
