// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault (obfuscated name).
package kb;

import java.util.Collection;

public final class l_2 {
    public static int A(Iterable iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }
}
