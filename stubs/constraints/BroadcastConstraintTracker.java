// Stand-in for WorkManager BroadcastReceiverConstraintTracker (charging, battery-not-low and storage-not-low by type).
package constraints;

public class BroadcastConstraintTracker {
    public final int type;
    public Boolean state;

    public BroadcastConstraintTracker(int type) {
        this.type = type;
    }

    /**
     * Notifies no listeners, unlike WorkManager's tracker.
     */
    public void setState(boolean newState) {
        state = newState;
    }
}
