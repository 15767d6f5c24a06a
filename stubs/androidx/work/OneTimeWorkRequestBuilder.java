// Stand-in for WorkManager OneTimeWorkRequest.Builder.
package androidx.work;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequestBuilder {
    public final Class<?> workerClass;
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
    public long backoffDelayMillis = 30_000;

    public OneTimeWorkRequestBuilder(Class<?> workerClass) {
        this.workerClass = workerClass;
    }

    public void setBackoffCriteria(BackoffPolicy policy, long delay, TimeUnit unit) {
        backoffPolicy = policy;
        // No clamping here; WorkManager clamps the delay to between 10 seconds and 5 hours.
        backoffDelayMillis = unit.toMillis(delay);
    }

    public WorkRequest build() {
        return new WorkRequest(workerClass, tags, backoffPolicy, backoffDelayMillis);
    }
}
