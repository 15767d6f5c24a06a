// Stand-in for the listener key of WorkManager's SharedNetworkCallback.
package androidx.work.impl.constraints;

public interface ConstraintsStateCallback {
}
