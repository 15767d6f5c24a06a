// Stand-in for Okio AsyncTimeout.Companion.awaitTimeout (callers hold TimeoutNode.lock).
package watchdog;

import java.util.concurrent.TimeUnit;

import timeout.TimeoutNode;

public final class TimeoutQueue {
    public static TimeoutNode awaitTimeout() throws InterruptedException {
        TimeoutNode node = TimeoutNode.head.next;
        if (node == null) {
            long start = System.nanoTime();
            TimeoutNode.condition.await(60, TimeUnit.SECONDS);
            return TimeoutNode.head.next == null && System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(60) ? TimeoutNode.head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        TimeoutNode.head.next = node.next;
        node.next = null;
        return node;
    }
}
