// Stand-in for Play-services-measurement's flag registry (a named flag with its default).
package analytics;

public final class AnalyticsFlags {
    public static final AnalyticsFlags TRIGGER_NOTIFICATIONS = new AnalyticsFlags(true);

    public final boolean defaultValue;

    private AnalyticsFlags(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
