// Stand-in for WorkManager's ConstraintListener.
package androidx.work.impl.constraints;

public interface ConstraintListener {
}
