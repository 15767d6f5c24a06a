package app.cache;

import f4.k_2;

import l3.l_2;
import l3.y_2;

public final class ResourceLruCache extends k_2 {
    public l_2 listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @Override
    public final int b(Object value0) {
        y_2 value = (y_2) value0;
        if (value == null) {
            return 1;
        } else {
            return value.b();
        }
    }


    @Override
    public final void c(Object key0, Object oldValue0) {
        j3.e_2 key = (j3.e_2) key0;
        y_2 oldValue = (y_2) oldValue0;
        l_2 listener = this.listener;
        if (listener != null && oldValue != null) {
            listener.e.e(oldValue, true);
        }
    }
}
