/*
 * Key lookup over the remote configuration; callers read the returned holder's value field.
 */
package config;

/**
 * The remote app configuration; get never returns null.
 */
public interface ConfigValues {
    ConfigValue get(String key);
}
