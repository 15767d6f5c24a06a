// Stand-in for AndroidX core NotificationCompat, its Builder and Action.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationCompat {
    public static final int PRIORITY_MAX = 2;
    public static final int VISIBILITY_PUBLIC = 1;

    public static class Builder {
        private final Context context;
        private final String channelId;
        public final ArrayList<Action> mActions = new ArrayList<>();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public int mPriority;
        public int mVisibility;
        public boolean mUseChronometer;
        protected boolean showWhen = true;
        public final Notification mNotification = new Notification();

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public void setFlag(int mask, boolean on) {
            mNotification.flags = on ? mNotification.flags | mask : mNotification.flags & ~mask;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = limitCharSequenceLength(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mNotification.icon = icon;
            return this;
        }

        public int getPriority() {
            return mPriority;
        }

        public Builder setPriority(int priority) {
            mPriority = priority;
            return this;
        }

        public Builder setVisibility(int visibility) {
            mVisibility = visibility;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        public Builder setShowWhen(boolean show) {
            showWhen = show;
            return this;
        }

        public Builder setOnlyAlertOnce(boolean once) {
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, once);
            return this;
        }

        public Builder setUsesChronometer(boolean uses) {
            mUseChronometer = uses;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            builder.setContentTitle(mContentTitle).setContentText(mContentText).setSmallIcon(mNotification.icon).setWhen(mNotification.when).setShowWhen(showWhen)
                    .setUsesChronometer(mUseChronometer).setPriority(mPriority).setVisibility(mVisibility).setContentIntent(mContentIntent);
            for (Action action : mActions) {
                builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, action.icon.resId), action.title, action.intent).addExtras(action.extras).build());
            }
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    public static final class Action {
        final IconCompat icon;
        final CharSequence title;
        final PendingIntent intent;
        final Bundle extras;

        /**
         * Both remote-input arrays are ignored in this stub, unlike AndroidX, whose Action keeps
         * them and attaches them to the platform action when the notification is built.
         */
        public Action(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, Object[] remoteInputs, Object[] dataOnlyRemoteInputs) {
            this.icon = icon;
            this.title = title;
            this.intent = intent;
            this.extras = extras;
        }
    }
}
