/*
 * Looks up a key by linear scan over Map.Entry items and wraps the first matching value, or null,
 * in a ConfigValue.
 */
package app.model;

import config.ConfigValue;
import config.ConfigValues;

import java.util.List;
import java.util.Map;

/**
 * The app config: key/value entries (Map.Entry); an empty list gives every key a null value.
 */
public final class AppConfig implements ConfigValues {
    public final List entries;

    public AppConfig(List entries) {
        this.entries = entries;
    }

    @Override
    public ConfigValue get(String key) {
        for (Object entry : entries) {
            // A null key throws NullPointerException here; with duplicate keys the earliest entry
            // wins.
            if (key.equals(((Map.Entry) entry).getKey())) {
                return new ConfigValue(((Map.Entry) entry).getValue());
            }
        }
        return new ConfigValue(null);
    }
}
