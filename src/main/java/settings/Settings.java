/*
 * Keeps named Setting values in a concurrent map and wraps each raw value on put. A lookup either
 * falls back to a default or returns null.
 */
package settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Settings {
    private final Map<String, Setting> values = new ConcurrentHashMap<>();

    public Setting get(String key, Object defaultValue) {
        Setting setting = values.get(key);
        // The default is wrapped again on every call and never stored, so a later find for the
        // same key still returns null.
        return setting != null ? setting : new Setting(defaultValue);
    }

    public Setting find(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, new Setting(value));
    }
}
