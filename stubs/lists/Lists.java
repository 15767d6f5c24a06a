// Stand-in for Kotlin CollectionsKt.listOf(vararg).
package lists;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    public static <T> List<T> of(T[] elements) {
        return Arrays.asList(elements);
    }
}
