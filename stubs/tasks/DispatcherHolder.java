// Stand-in for kotlinx.coroutines Dispatchers.
package tasks;

import schedulers.SharedScheduler;

public final class DispatcherHolder {
    public static final SharedScheduler standard = new SharedScheduler();
}
