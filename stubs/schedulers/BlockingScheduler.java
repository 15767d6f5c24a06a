// Stand-in for kotlinx.coroutines Dispatchers.IO (a growing pool for blocking work).
package schedulers;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BlockingScheduler extends ThreadPoolExecutor {
    public static final BlockingScheduler shared = new BlockingScheduler();

    private BlockingScheduler() {
        super(0, 64, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), SharedScheduler::daemon);
    }
}
