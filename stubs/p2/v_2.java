// Stand-in for WorkManager's Logger (obfuscated members the app calls).
package p2;

import android.util.Log;

public class v_2 {
    static final v_2 k = new v_2();

    public static v_2 e() {
        return k;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
