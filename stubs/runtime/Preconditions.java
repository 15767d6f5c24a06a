// Stand-in for kotlin.jvm.internal.Intrinsics (hands on to it).
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
