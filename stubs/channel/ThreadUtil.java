// Stand-in for gRPC GrpcUtil.getThreadFactory.
package channel;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtil {
    /**
     * The thread is always a daemon, while gRPC takes a daemon flag.
     */
    public static ThreadFactory threadFactory(String nameFormat) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, String.format(nameFormat, count.getAndIncrement()));
            thread.setDaemon(true);
            return thread;
        };
    }
}
