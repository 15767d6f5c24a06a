// Stand-in for WorkManager BatteryNotLowTracker's log tag.
package constraints;

public final class BatteryLevelTracker {
    public static final String TAG = "WM-BatteryNotLowTracker";
}
