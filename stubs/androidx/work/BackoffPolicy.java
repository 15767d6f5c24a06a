// Stand-in for WorkManager BackoffPolicy.
package androidx.work;

public enum BackoffPolicy {
    /**
     * WorkManager also defines LINEAR; this stub has only EXPONENTIAL.
     */
    EXPONENTIAL
}
