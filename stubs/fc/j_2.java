// Stand-in for kotlin.text.Regex (obfuscated members the app calls).
package fc;

import kotlin.text.Regex;

public final class j_2 {
    Regex k;

    public Object a(CharSequence input) {
        return k.find(input, 0);
    }
}
