// Stand-in for AndroidX NotificationCompat.Action (obfuscated).
package a0;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class i {
    final IconCompat icon;
    final CharSequence title;
    final PendingIntent intent;
    final Bundle extras;

    public i(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, Object[] remoteInputs, Object[] dataOnlyRemoteInputs) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras;
    }
}
