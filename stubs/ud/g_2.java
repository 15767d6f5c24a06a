// Stand-in for okio.BufferedSource (obfuscated members the app calls).
package ud;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import okio.BufferedSource;

public final class g_2 implements Closeable {
    public final BufferedSource k;

    public g_2(BufferedSource source) {
        k = source;
    }

    public String Q(Charset charset) throws IOException {
        return k.readString(charset);
    }

    @Override
    public void close() throws IOException {
        k.close();
    }
}
