// Stand-in for kotlin.text.StringsKt.startsWith (obfuscated name).
package fc;

import kotlin.text.StringsKt;

public final class s_2 {
    public static boolean H(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
