// Stand-in for gRPC ManagedChannelImpl (delayed transport in-use tracking and idle mode).
package channel;

public class ManagedChannel {
    public final InUseTracker inUseTracker = new InUseTracker();
    public final Object pendingTransport = new Object();

    /**
     * Does nothing here, while gRPC's channel restarts name resolution and load balancing.
     */
    public void exitIdle() {
    }
}
