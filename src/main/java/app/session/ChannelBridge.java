/*
 * Sends session calls over an RPC channel through a remote connection that is created lazily. The
 * constructor rejects a null channel or interceptor. Both send and setAttribute go through
 * connect(), which reads the connection from the lazy holder each time. The remaining operations
 * are native and are registered when the class loads.
 */
package app.session;

import app.dispatch.DeferredCall;

import checks.Preconditions;

import lazy.LazyHolder;

import protect0.Protect;
import protect0.hidden.Hidden0;

import remote.RemoteConnection;

import rpc.RpcChannel;
import rpc.RpcClient;

public final class ChannelBridge extends RpcClient {
   public final RpcChannel channel;
   public final SessionInterceptor clientInterceptor;
   public final LazyHolder lazyDelegate;

   static {
      Protect.registerNativesForClass(6, ChannelBridge.class);
      Hidden0.special_clinit_6_70(ChannelBridge.class);
   }

   public ChannelBridge(RpcChannel channel, SessionInterceptor clientInterceptor) {
      Preconditions.checkNotNull("channel", channel);
      Preconditions.checkNotNull("clientInterceptor", clientInterceptor);
      this.channel = channel;
      this.clientInterceptor = clientInterceptor;
      // Only the holder is built here, and it wraps a deferred call that is given this bridge, so
      // the fields above must be assigned first.
      this.lazyDelegate = new LazyHolder(new DeferredCall(12, this));
   }

   public final RemoteConnection connect() {
      return (RemoteConnection)this.lazyDelegate.getValue();
   }

   public final void send(SaveDeviceInput input) {
      connect().call("saveDevice", input);
   }

   public final void setAttribute(String key, String value) {
      // Key and value travel as a two-element immutable list under the "syncFcmToken" method.
      // List.of throws NullPointerException if either one is null.
      connect().call("syncFcmToken", java.util.List.of(key, value));
   }

   public final native void putString(String key, String value);

   public final native void track(String event);

   public final native void setLocation(String label, double latitude, double longitude);
}
