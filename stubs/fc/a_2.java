// Stand-in for kotlin.text.Charsets (obfuscated members the app calls).
package fc;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
