// Stand-in for a gRPC Channel: calls go in-process to a local backend.
package rpc;

public class RpcChannel {
    public final RpcBackend backend;

    public RpcChannel(RpcBackend backend) {
        this.backend = backend;
    }

    public CallHandle newCall(String method) {
        return new CallHandle() {
            RpcHeaders headers;

            @Override
            public void start(CallHandle responseListener, RpcHeaders headers) {
                // Unlike gRPC, the listener is ignored and never gets a response or close.
                this.headers = headers;
            }

            @Override
            public void sendMessage(Object message) {
                if (headers == null) {
                    throw new IllegalStateException("Not started");
                }
                backend.receive(method, headers, message);
            }
        };
    }
}
