/*
 * Sends one request over the RPC channel. The session interceptor wraps the call, the call starts
 * with an empty listener and fresh headers, and then the message is sent. Nothing here handles the
 * responses.
 */
package remote;

import app.session.SessionInterceptor;

import rpc.CallHandle;
import rpc.RpcChannel;
import rpc.RpcHeaders;

public final class RemoteConnection {
    public final RpcChannel channel;
    public final SessionInterceptor interceptor;

    public RemoteConnection(RpcChannel channel, SessionInterceptor interceptor) {
        this.channel = channel;
        this.interceptor = interceptor;
    }

    public final void call(String method, Object request) {
        CallHandle call = interceptor.interceptCall(method, channel);
        call.start(new CallHandle() {}, new RpcHeaders());
        call.sendMessage(request);
    }
}
