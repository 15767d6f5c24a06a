// Stand-in for Firebase Crashlytics Settings.
package settingsmodel;

public class Settings {
    public final long expiresAtMillis;
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    public final boolean collectReports;
    public final boolean collectAnrs;

    public Settings(long expiresAtMillis, int settingsVersion, int cacheDurationSeconds, boolean collectReports, boolean collectAnrs) {
        this.expiresAtMillis = expiresAtMillis;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
