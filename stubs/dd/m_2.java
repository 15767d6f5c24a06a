// Stand-in for OkHttp's HttpUrl.Builder (obfuscated members the app calls).
package dd;

import okhttp3.HttpUrl;

public final class m_2 {
    final HttpUrl.Builder k = new HttpUrl.Builder();

    public void c(HttpUrl base, String input) {
        k.parse$okhttp(base, input);
    }

    public HttpUrl a() {
        return k.build();
    }
}
