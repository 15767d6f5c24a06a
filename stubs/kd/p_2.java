// Stand-in for OkHttp's Http2Connection (obfuscated members the app calls).
package kd;

import java.io.Closeable;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class p_2 {
    public final Listener k;
    public final String m;
    public final Writer G;
    public b0_2 B = new b0_2();
    public final Map l = new LinkedHashMap();
    public final gd.c_2 t = new gd.c_2();
    public b_2 closeCode;

    public p_2(String name, Listener listener, Writer writer) {
        m = name;
        k = listener;
        G = writer;
    }

    public void a(b_2 connectionCode, b_2 streamCode, IOException cause) {
        x_2[] streams;
        // A repeat call returns here, while OkHttp's close still closes the remaining streams, the
        // writer and the socket; this stub also never sends GOAWAY.
        synchronized (this) {
            if (closeCode != null) {
                return;
            }
            closeCode = connectionCode;
            streams = (x_2[]) l.values().toArray(new x_2[0]);
            l.clear();
        }
        for (x_2 stream : streams) {
            try {
                stream.d(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
        try {
            G.close();
        } catch (IOException ignored) {
        }
    }

    public interface Listener {
        void e(x_2 stream) throws IOException;

        void d(p_2 connection, b0_2 settings);
    }

    public interface Writer extends Closeable {
        void a(b0_2 settings) throws IOException;
    }
}
