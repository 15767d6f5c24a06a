// Stand-in for OkHttp's response charset choice, charset or UTF-8 (obfuscated name).
package od;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import okhttp3.MediaType;

public final class h_2 {
    public static Charset b(MediaType type) {
        return type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
    }
}
