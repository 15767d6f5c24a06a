/*
 * Static slots for a notification manager and builder, shared by whoever sets them.
 */
package app.hysteria;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

public final class HysteriaNotification {
    public static NotificationManager manager;
    public static NotificationCompat.Builder builder;
}
