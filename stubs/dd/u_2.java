// Stand-in for OkHttp's Response (obfuscated members the app calls).
package dd;

import okhttp3.Response;

public final class u_2 {
    public final w_2 q;

    public u_2(Response response) {
        q = new w_2(response.body());
    }
}
