// Stand-in for Okio AsyncTimeout: a node in the deadline-sorted queue that the watchdog thread serves.
package timeout;

import app.threading.PriorityThread;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import timing.TimeoutSupport;

public class TimeoutNode {
    public static final TimeoutSupport shared = new TimeoutSupport();
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static TimeoutNode head;
    public TimeoutNode next;
    public long timeoutAt;

    /**
     * This always queues the node, even for zero; Okio returns early without timeout or deadline,
     * and throws on an unbalanced second enter.
     */
    public void enter(long timeoutNanos) {
        lock.lock();
        try {
            if (head == null) {
                head = new TimeoutNode();
                Thread watchdog = new PriorityThread("Okio Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            timeoutAt = System.nanoTime() + timeoutNanos;
            TimeoutNode prev = head;
            while (prev.next != null && prev.next.timeoutAt - timeoutAt <= 0) {
                prev = prev.next;
            }
            next = prev.next;
            prev.next = this;
            if (prev == head) {
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public void timedOut() {
    }
}
