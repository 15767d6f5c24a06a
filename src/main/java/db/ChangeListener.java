/*
 * A single no-argument callback, run when something changes.
 */
package db;

public interface ChangeListener {
    void onChange();
}
