// Stand-in for WorkManager BackoffPolicy.
package p2;

public enum a_2 {
    EXPONENTIAL
}
