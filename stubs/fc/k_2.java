// Stand-in for kotlin.text.StringsKt.contains (obfuscated name).
package fc;

import kotlin.text.StringsKt;

public final class k_2 {
    public static boolean L(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
