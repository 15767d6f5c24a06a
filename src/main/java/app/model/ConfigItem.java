/*
 * Immutable config item identified only by its name.
 */
package app.model;

public final class ConfigItem {
    public final String name;

    public ConfigItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
