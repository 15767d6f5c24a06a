// Stand-in for AndroidX ContextCompat (obfuscated members the app calls).
package b0;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class b_2 {
    public static void e(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
