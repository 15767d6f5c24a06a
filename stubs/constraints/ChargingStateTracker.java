// Stand-in for WorkManager BatteryChargingTracker's log tag.
package constraints;

public final class ChargingStateTracker {
    public static final String TAG = "WM-BatteryChrgTracker";
}
