// Stand-in for Firebase Crashlytics SettingsJsonTransform.
package settingsmodel;

import org.json.JSONException;
import org.json.JSONObject;
import time.Clock;

public interface SettingsTransform {
    Settings buildSettings(Clock clock, JSONObject json) throws JSONException;
}
