// Stand-in for kotlin.collections.MapsKt.getValue (obfuscated name).
package kb;

import java.util.Map;
import java.util.NoSuchElementException;

public final class t_2 {
    public static Object n(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
