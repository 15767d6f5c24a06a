package app.cache;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.util.Util;

import java.util.ArrayDeque;

public final class ResourcePool {
    public final ArrayDeque pool;

    public ResourcePool(int maxSize) {
        // A maxSize of 1 starts with a zero-capacity deque. Every other value uses the default
        // capacity.
        switch (maxSize) {
            case 1: {
                char[] buffer = Util.HEX_CHAR_ARRAY;
                this.pool = new ArrayDeque(0);
                return;
            }
            default: {
                this.pool = new ArrayDeque();
                return;
            }
        }
    }

    /**
     * Clears rawData and header before pooling, so a pooled buffer drops those references. synchronized
     * guards the shared deque.
     */
    public synchronized void release(GifHeaderParser buffer) {
        buffer.rawData = null;
        buffer.header = null;
        this.pool.offer(buffer);
    }
}
