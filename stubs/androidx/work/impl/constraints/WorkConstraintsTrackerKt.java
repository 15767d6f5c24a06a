// Stand-in for WorkManager's NetworkRequestConstraintController log tag.
package androidx.work.impl.constraints;

public final class WorkConstraintsTrackerKt {
    public static final String TAG = "WM-NetworkRequestConstr";
}
