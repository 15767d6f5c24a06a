// Stand-in for WorkManager's ConstraintTracker.
package androidx.work.impl.constraints.trackers;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConstraintTracker {
    public final Object lock = new Object();
    public final Set listeners = new LinkedHashSet();

    public abstract void stopTracking();
}
