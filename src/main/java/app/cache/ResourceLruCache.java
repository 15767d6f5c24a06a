/*
 * A Glide LRU cache of resources in which each entry weighs its resource's own size, and a null
 * value counts as 1. On eviction, a non-null old resource goes to the listener Engine's resource
 * recycler, but only once a listener has been set.
 */
package app.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

public final class ResourceLruCache extends LruCache {
    public Engine listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @Override
    public final int getSize(Object value0) {
        Resource value = (Resource) value0;
        if (value == null) {
            return 1;
        } else {
            return value.getSize();
        }
    }


    @Override
    public final void onItemEvicted(Object key0, Object oldValue0) {
        Key key = (Key) key0;
        Resource oldValue = (Resource) oldValue0;
        Engine listener = this.listener;
        if (listener != null && oldValue != null) {
            listener.resourceRecycler.recycle(oldValue, true);
        }
    }
}
