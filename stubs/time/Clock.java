// Stand-in for Firebase Crashlytics CurrentTimeProvider.
package time;

public class Clock {
    public Clock(int kind) {
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
