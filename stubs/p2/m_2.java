// Stand-in for WorkManager ExistingWorkPolicy.
package p2;

public enum m_2 {
    REPLACE, KEEP
}
