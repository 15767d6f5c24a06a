// Stand-in for OkHttp's OkHttpClient (obfuscated members the app calls).
package dd;

import okhttp3.OkHttpClient;

public final class r_2 {
    public final h9.w_2 a = new h9.w_2(0);
    public final OkHttpClient k = new OkHttpClient();
}
