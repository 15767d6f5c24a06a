// Stand-in for WorkManager OneTimeWorkRequest and, with a period, PeriodicWorkRequest.
package androidx.work;

import androidx.work.BackoffPolicy;

import java.util.Set;
import java.util.UUID;

public final class WorkRequest {
    public final UUID id = UUID.randomUUID();
    public final Class<?> workerClass;
    public final long backoffDelayMillis;
    public final long periodMillis;

    public WorkRequest(Class<?> workerClass, Set<String> tags, BackoffPolicy backoffPolicy, long backoffDelayMillis) {
        // Tags and backoff policy are dropped here; WorkManager's request keeps both.
        this(workerClass, backoffDelayMillis, 0);
    }

    public WorkRequest(Class<?> workerClass, long backoffDelayMillis, long periodMillis) {
        this.workerClass = workerClass;
        this.backoffDelayMillis = backoffDelayMillis;
        this.periodMillis = periodMillis;
    }
}
