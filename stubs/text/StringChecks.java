// Stand-in for Kotlin StringsKt.isBlank.
package text;

import kotlin.text.StringsKt;

public final class StringChecks {
    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
