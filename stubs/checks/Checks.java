// Stand-in for Guava/gRPC Preconditions (message first, condition last).
package checks;

public final class Checks {
    public static Object checkNotNull(String name, Object obj) {
        if (obj == null) throw new NullPointerException(name);
        return obj;
    }

    /**
     * Uses String.format, while Guava fills only %s and appends extra values in brackets.
     */
    public static void checkArgumentWithValue(int value, String messageFormat, boolean condition) {
        if (!condition) throw new IllegalArgumentException(String.format(messageFormat, value));
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
