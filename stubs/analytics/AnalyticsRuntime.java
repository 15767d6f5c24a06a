// Stand-in for Play-services-measurement's runtime owning the logger, worker and flag config.
package analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsRuntime {
    public final AnalyticsLogger logger = new AnalyticsLogger();
    public final AnalyticsWorker worker = new AnalyticsWorker();
    public final Config config = new Config();

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public void uploadBatches() {
        logger.verbose.log("[sgtm] Uploading pending batches");
    }

    public void onTriggersAvailable() {
        logger.verbose.log("Checking triggers");
    }

    public static final class Config {
        public final Map<AnalyticsFlags, Boolean> overrides = new ConcurrentHashMap<>();

        public boolean isEnabled(String appId, AnalyticsFlags flag) {
            return overrides.getOrDefault(flag, flag.defaultValue);
        }
    }
}
