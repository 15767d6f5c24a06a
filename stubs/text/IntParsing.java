// Stand-in for kotlin.text.toIntOrNull.
package text;

import kotlin.text.StringsKt;

public final class IntParsing {
    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }
}
