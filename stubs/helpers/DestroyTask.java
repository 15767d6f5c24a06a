// Stand-in for the destroy Runnable that gRPC SharedResourceHolder.release schedules.
package helpers;

import channel.CachedInstance;
import channel.Resource;
import channel.ResourceHolder;

public class DestroyTask implements Runnable {
    private final ResourceHolder holder;
    private final CachedInstance cached;
    private final Resource resource;
    private final Object instance;

    public DestroyTask(ResourceHolder holder, CachedInstance cached, Resource resource, Object instance, int kind) {
        this.holder = holder;
        this.cached = cached;
        this.resource = resource;
        this.instance = instance;
    }

    public void run() {
        synchronized (holder) {
            if (cached.refcount != 0) return;
            try {
                resource.close(instance);
            } finally {
                holder.instances.remove(resource);
                if (holder.instances.isEmpty()) {
                    holder.destroyer.shutdown();
                    holder.destroyer = null;
                }
            }
        }
    }
}
