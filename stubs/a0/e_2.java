// Stand-in for AndroidX ServiceCompat (obfuscated startForeground).
package a0;

import android.app.Notification;
import android.app.Service;

import androidx.core.app.ServiceCompat;

public final class e_2 {
    public static void f(Service service, int id, Notification notification, int type) {
        ServiceCompat.startForeground(service, id, notification, type);
    }
}
