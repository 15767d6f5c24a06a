// Stand-in for Firebase Crashlytics SettingsV3JsonTransform.
package helpers;

import org.json.JSONObject;
import settingsmodel.Settings;
import settingsmodel.SettingsTransform;
import time.Clock;

public class MessageRegistry implements SettingsTransform {
    public MessageRegistry(int kind) {
    }

    public Settings buildSettings(Clock clock, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject features = json.optJSONObject("features");
        if (features == null) features = new JSONObject();
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : clock.now() + cacheDuration * 1000L;
        return new Settings(expiresAt, json.optInt("settings_version", 0), cacheDuration,
                features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false));
    }
}
