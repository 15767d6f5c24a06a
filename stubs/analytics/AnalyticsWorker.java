// Stand-in for Play-services-measurement's worker, here posting to the main looper.
package analytics;

import android.os.Handler;
import android.os.Looper;

public final class AnalyticsWorker {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
