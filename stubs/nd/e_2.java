// Stand-in for OkHttp's Platform (obfuscated members the app calls).
package nd;

import okhttp3.internal.platform.Platform;

public final class e_2 {
    public static final e_2 a = new e_2();

    public Object h() {
        return Platform.get().getStackTraceForCloseable("response.body().close()");
    }

    public void j(String message, int level, Throwable t) {
        Platform.get().log(message, level, t);
    }
}
