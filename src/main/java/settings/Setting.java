/*
 * Immutable holder for one setting value of any type.
 */
package settings;

public final class Setting {
    public final Object value;

    public Setting(Object value) {
        this.value = value;
    }
}
