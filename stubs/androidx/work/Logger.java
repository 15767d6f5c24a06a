// Stand-in for WorkManager's Logger.
package androidx.work;

import android.util.Log;

public class Logger {
    static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /**
     * Always logs, unlike WorkManager, whose default minimum level of INFO drops debug messages.
     */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
