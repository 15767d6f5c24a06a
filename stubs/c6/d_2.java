// Stand-in for OkHttp's Request (obfuscated members the app calls).
package c6;

import okhttp3.Request;

public final class d_2 {
    public final Request k;

    public d_2(h9.w_2 builder) {
        k = new Request.Builder().url(builder.m).build();
    }
}
