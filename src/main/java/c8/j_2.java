package c8;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class j_2 {
    public static NotificationChannel b() {
        return new NotificationChannel("QUATANIX_ID", "QuataNix", NotificationManager.IMPORTANCE_LOW);
    }

    public static void p(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void C(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
