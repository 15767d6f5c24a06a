/*
 * Hands out a value once: the first take returns it and marks it consumed, and every later take
 * returns null.
 */
package app.feature;

public final class ConsumableValue<T> {
    public final T value;
    public boolean consumed;

    public ConsumableValue(T value0) {
        this.value = value0;
    }

    public final T take() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }
}
