// Stand-in for kotlinx.coroutines Dispatchers.Default (one thread a CPU).
package schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SharedScheduler extends ThreadPoolExecutor {
    public SharedScheduler() {
        // Uses one thread a CPU even on a single CPU, where Dispatchers.Default keeps at least
        // two.
        super(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors(), 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), SharedScheduler::daemon);
        allowCoreThreadTimeOut(true);
    }

    static Thread daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    }
}
