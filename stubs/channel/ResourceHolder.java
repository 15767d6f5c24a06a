// Stand-in for gRPC SharedResourceHolder.
package channel;

import java.util.IdentityHashMap;
import java.util.concurrent.ScheduledExecutorService;

public class ResourceHolder {
    public static final ResourceHolder shared = new ResourceHolder();
    public final IdentityHashMap<Resource, CachedInstance> instances = new IdentityHashMap<>();
    public ScheduledExecutorService destroyer;
}
