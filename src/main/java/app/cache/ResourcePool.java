package app.cache;

import f4.n_2;

import java.util.ArrayDeque;

public final class ResourcePool {
    public final ArrayDeque pool;

    public ResourcePool(int maxSize) {
        // A maxSize of 1 starts with a zero-capacity deque. Every other value uses the default
        // capacity.
        switch (maxSize) {
            case 1: {
                char[] buffer = n_2.a;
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
     * Clears b and c before pooling, so a pooled buffer drops those references. synchronized
     * guards the shared deque.
     */
    public synchronized void release(i3.c_2 buffer) {
        buffer.b = null;
        buffer.c = null;
        this.pool.offer(buffer);
    }
}
