// Stand-in for WorkManager OneTimeWorkRequest and, with a period, PeriodicWorkRequest.
package p2;

import java.util.Set;
import java.util.UUID;

public final class x_2 {
    public final UUID id = UUID.randomUUID();
    public final Class<?> workerClass;
    public final long backoffDelayMillis;
    public final long periodMillis;

    public x_2(Class<?> workerClass, Set<String> tags, a_2 backoffPolicy, long backoffDelayMillis) {
        this(workerClass, backoffDelayMillis, 0);
    }

    public x_2(Class<?> workerClass, long backoffDelayMillis, long periodMillis) {
        this.workerClass = workerClass;
        this.backoffDelayMillis = backoffDelayMillis;
        this.periodMillis = periodMillis;
    }
}
