// Stand-in for gRPC InUseStateAggregator.
package channel;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InUseTracker {
    public final Set<Object> inUse = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Fires no in-use or not-in-use callbacks, unlike gRPC's aggregator.
     */
    public synchronized void setInUse(Object obj, boolean inUse) {
        if (inUse) this.inUse.add(obj);
        else this.inUse.remove(obj);
    }
}
