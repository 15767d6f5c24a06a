// Stand-in for Glide GlideExecutor.UncaughtThrowableStrategy.
package app.threading;

import android.util.Log;

public interface ThreadPolicy {
    /**
     * Logs every call, even with a null throwable, unlike Glide's default strategy, which logs
     * only a non-null throwable and only when Log.isLoggable allows ERROR.
     */
    ThreadPolicy DEFAULT = t -> Log.e("GlideExecutor", "Request threw uncaught throwable", t);

    void handle(Throwable t);
}
