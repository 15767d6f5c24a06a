// Stand-in for Play-services-measurement's levelled logger.
package analytics;

import android.util.Log;

public final class AnalyticsLogger {
    public final Level warn = new Level(Log.WARN);
    public final Level verbose = new Level(Log.VERBOSE);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
