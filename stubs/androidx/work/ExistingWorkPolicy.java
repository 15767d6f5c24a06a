// Stand-in for WorkManager ExistingWorkPolicy.
package androidx.work;

/**
 * WorkManager also has APPEND and APPEND_OR_REPLACE; only these two exist here.
 */
public enum ExistingWorkPolicy {
    REPLACE, KEEP
}
