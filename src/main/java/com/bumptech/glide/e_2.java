package com.bumptech.glide;

import android.app.NotificationManager;

import a0.o_2;

public final class e_2 {
    public static NotificationManager a;
    public static o_2 b;

    public static void a(Throwable first, Throwable second) {
        if (first != second) first.addSuppressed(second);
    }
}
