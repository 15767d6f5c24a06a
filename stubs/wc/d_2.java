// Stand-in for kotlinx.serialization's JsonNames annotation (obfuscated name).
package wc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
    String[] names();
}
