/*
 * Plain holder whose final value may be of any type.
 */
package config;

/**
 * One configuration value; null for a missing key.
 */
public final class ConfigValue {
    public final Object value;

    public ConfigValue(Object value) {
        this.value = value;
    }
}
