/*
 * Static helpers for the app's notification channel. create builds a low-importance channel with a
 * fixed id and name, and hideBadge and mute adjust it. These changes count only if they are made
 * before the channel is created with NotificationManager.
 */
package com.taldalio.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static NotificationChannel create() {
        return new NotificationChannel("QUATANIX_ID", "QuataNix", NotificationManager.IMPORTANCE_LOW);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void mute(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
