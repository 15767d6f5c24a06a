// Stand-in for kotlin.collections.plus(Collection, element).
package collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListOps {
    public static List plus(Collection list, Object element) {
        return CollectionsKt.plus(list, element);
    }
}
