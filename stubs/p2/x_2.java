// Stand-in for WorkManager OneTimeWorkRequest.
package p2;

import java.util.Set;
import java.util.UUID;

public final class x_2 {
    public final UUID id = UUID.randomUUID();
    public final Class<?> workerClass;
    public final long backoffDelayMillis;

    public x_2(Class<?> workerClass, Set<String> tags, a_2 backoffPolicy, long backoffDelayMillis) {
        this.workerClass = workerClass;
        this.backoffDelayMillis = backoffDelayMillis;
    }
}
