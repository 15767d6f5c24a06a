// Stand-in for AndroidX core NotificationCompat and its Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import a0.o_2;

public final class NotificationCompat {
    public static final int PRIORITY_MAX = 2;
    public static final int VISIBILITY_PUBLIC = 1;

    public static class Builder extends o_2 {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            e = c(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            f = c(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            u.icon = icon;
            return this;
        }

        public int getPriority() {
            return j;
        }

        public Builder setPriority(int priority) {
            j = priority;
            return this;
        }

        public Builder setVisibility(int visibility) {
            s = visibility;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            d(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        public Builder setShowWhen(boolean show) {
            showWhen = show;
            return this;
        }

        public Builder setOnlyAlertOnce(boolean once) {
            d(Notification.FLAG_ONLY_ALERT_ONCE, once);
            return this;
        }

        public Builder setUsesChronometer(boolean uses) {
            l = uses;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            g = intent;
            return this;
        }

        public Notification build() {
            return b();
        }
    }
}
