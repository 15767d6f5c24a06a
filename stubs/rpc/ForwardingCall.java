// Stand-in for gRPC ForwardingClientCall.
package rpc;

public abstract class ForwardingCall extends CallHandle {
    public abstract CallHandle delegate();

    @Override
    public void start(CallHandle responseListener, RpcHeaders headers) {
        delegate().start(responseListener, headers);
    }

    @Override
    public void sendMessage(Object message) {
        delegate().sendMessage(message);
    }
}
