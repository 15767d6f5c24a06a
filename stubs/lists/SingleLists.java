// Stand-in for kotlin.collections.listOf(element).
package lists;

import java.util.Collections;
import java.util.List;

public final class SingleLists {
    public static List of(Object element) {
        return Collections.singletonList(element);
    }
}
