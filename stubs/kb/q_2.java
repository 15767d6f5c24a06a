// Stand-in for kotlin.collections.EmptyMap (obfuscated name).
package kb;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class q_2 extends AbstractMap implements Serializable {
    public static final q_2 k = new q_2();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
