// Stand-in for AndroidX NotificationCompat.Builder (obfuscated members the app calls).
package a0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

public class o_2 {
    private final Context context;
    private final String channelId;
    public final ArrayList<i> b = new ArrayList<>();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public int s;
    public boolean l;
    protected boolean showWhen = true;
    public final Notification u = new Notification();

    public o_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        u.when = System.currentTimeMillis();
    }

    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void d(int mask, boolean on) {
        u.flags = on ? u.flags | mask : u.flags & ~mask;
    }

    public Notification b() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setContentTitle(e).setContentText(f).setSmallIcon(u.icon).setWhen(u.when).setShowWhen(showWhen)
                .setUsesChronometer(l).setPriority(j).setVisibility(s).setContentIntent(g);
        for (i action : b) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, action.icon.resId), action.title, action.intent).addExtras(action.extras).build());
        }
        Notification notification = builder.build();
        notification.flags |= u.flags;
        return notification;
    }
}
