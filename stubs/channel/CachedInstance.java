// Stand-in for gRPC SharedResourceHolder.Instance.
package channel;

import java.util.concurrent.ScheduledFuture;

public class CachedInstance {
    public final Object payload;
    public int refcount;
    public ScheduledFuture<?> destroyTask;

    public CachedInstance(Object payload) {
        this.payload = payload;
    }
}
