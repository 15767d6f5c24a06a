// Stand-in for kotlin.text.StringsKt (hands on to it).
package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringHelpers {
    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static void requireNonNegativeLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static List split(CharSequence s, String[] delimiters, int limit, int defaultsMask) {
        return StringsKt.split(s, delimiters, false, limit);
    }
}
