package app.hysteria;

import android.app.NotificationManager;

import a0.o_2;

public final class HysteriaNotification {
    public static NotificationManager manager;
    public static o_2 builder;
}
