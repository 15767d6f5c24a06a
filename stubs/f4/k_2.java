// Stand-in for Glide util LruCache: a size-bounded LRU map.
package f4;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class k_2 {
    public final LinkedHashMap<Object, Object> a = new LinkedHashMap<>(100, 0.75f, true);
    public long maxSize;
    public long currentSize;

    public k_2(long maxSize) {
        this.maxSize = maxSize;
    }

    public int b(Object item) {
        return 1;
    }

    public void c(Object key, Object item) {
    }

    public synchronized Object get(Object key) {
        return a.get(key);
    }

    public synchronized Object put(Object key, Object item) {
        long size = b(item);
        if (size >= maxSize) {
            c(key, item);
            return null;
        }
        if (item != null) {
            currentSize += size;
        }
        Object old = a.put(key, item);
        if (old != null) {
            currentSize -= b(old);
            if (!old.equals(item)) {
                c(key, old);
            }
        }
        trimToSize(maxSize);
        return old;
    }

    public synchronized void trimToSize(long size) {
        Iterator<Map.Entry<Object, Object>> it = a.entrySet().iterator();
        while (currentSize > size && it.hasNext()) {
            Map.Entry<Object, Object> last = it.next();
            it.remove();
            currentSize -= b(last.getValue());
            c(last.getKey(), last.getValue());
        }
    }
}
