// Stand-in for OkHttp's ResponseBody (obfuscated members the app calls).
package dd;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class w_2 {
    final ResponseBody k;

    public w_2(ResponseBody body) {
        k = body;
    }

    public ud.g_2 g() {
        return new ud.g_2(k.source());
    }

    public MediaType e() {
        return k.contentType();
    }
}
