// Stand-in for gRPC ClientCall (its listener is also a CallHandle).
package rpc;

public abstract class CallHandle {
    /**
     * Empty here, while these methods are abstract in gRPC.
     */
    public void start(CallHandle responseListener, RpcHeaders headers) {
    }

    public void sendMessage(Object message) {
    }
}
