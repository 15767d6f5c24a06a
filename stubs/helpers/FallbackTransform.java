// Stand-in for Firebase Crashlytics DefaultSettingsJsonTransform.
package helpers;

import org.json.JSONObject;
import settingsmodel.Settings;
import time.Clock;

public class FallbackTransform extends MessageRegistry {
    public FallbackTransform(int kind) {
        super(kind);
    }

    public Settings buildSettings(Clock clock, JSONObject json) {
        return super.buildSettings(clock, new JSONObject());
    }
}
