// Stand-in for WorkManager OneTimeWorkRequest.Builder.
package h3;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import p2.a_2;
import p2.x_2;

public final class c_2 {
    public final Class<?> workerClass;
    public final LinkedHashSet<String> e = new LinkedHashSet<>();
    public a_2 backoffPolicy = a_2.EXPONENTIAL;
    public long backoffDelayMillis = 30_000;

    public c_2(Class<?> workerClass) {
        this.workerClass = workerClass;
    }

    public void j() {
        backoffDelayMillis = TimeUnit.MINUTES.toMillis(1);
    }

    public x_2 g() {
        return new x_2(workerClass, e, backoffPolicy, backoffDelayMillis);
    }
}
