// Stand-in for kotlin.collections.EmptyList.
package kb;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public final class p_2 extends AbstractList<Object> implements RandomAccess, Serializable {
    public static final p_2 k = new p_2();

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }
}
