// Stand-in for AndroidX Lifecycle CloseableCoroutineScope (viewModelScope): close() cancels its jobs.
package scopes;

import java.io.Closeable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import coroutines.CoroutineScope;
import tasks.BackgroundJob;

public final class ClosableScope implements CoroutineScope, Closeable {
    public final Set<BackgroundJob> jobs = ConcurrentHashMap.newKeySet();

    @Override
    public void close() {
        for (BackgroundJob job : jobs) job.cancel(null);
    }
}
