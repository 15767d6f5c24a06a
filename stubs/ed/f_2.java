// Stand-in for OkHttp's internal Util.readBomAsCharset (obfuscated name).
package ed;

import java.io.IOException;
import java.nio.charset.Charset;
import okhttp3.internal.Util;

public final class f_2 {
    public static Charset f(ud.g_2 source, Charset fallback) throws IOException {
        return Util.readBomAsCharset(source.k, fallback);
    }
}
