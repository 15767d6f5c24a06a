// Stand-in for Kotlin SynchronizedLazyImpl: runs the initializer once, on first access.
package lazy;

import yb.a_2;

public final class LazyHolder {
    private a_2 initializer;
    private Object value;

    public LazyHolder(a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
