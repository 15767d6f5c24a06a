// Stand-in for WorkManager StorageNotLowTracker's log tag.
package constraints;

public final class StorageLevelTracker {
    public static final String TAG = "WM-StorageNotLowTracker";
}
