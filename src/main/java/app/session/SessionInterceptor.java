/*
 * Wraps each new channel call for a method in a HeaderInjector bound to this interceptor.
 */
package app.session;

import rpc.CallHandle;
import rpc.RpcChannel;

public final class SessionInterceptor {
    public final CallHandle interceptCall(String method, RpcChannel next) {
        return new HeaderInjector(next.newCall(method), this);
    }
}
