// Stand-in for WorkManager androidx.work.Logger (process-wide debug logger).
package logging;

import android.util.Log;

public final class WorkLogger {
    private static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get() {
        return instance;
    }

    public void debug(String tag, String message) {
        // Always logs, while WorkManager's default logger skips debug messages.
        Log.d(tag, message);
    }
}
