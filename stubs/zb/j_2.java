// Stand-in for kotlin.jvm.internal.Intrinsics (obfuscated members the app calls).
package zb;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
