/*
 * Adds identity headers to every outgoing RPC call before the delegate call starts. start() reads
 * the user id and device id from AppState, writes them and a fixed app version as ASCII headers,
 * and only then forwards the listener and headers to the delegate. If either id is still null the
 * call fails before anything starts, so both ids must be set before the first call.
 */
package app.session;

import checks.Preconditions;

import core.AppState;

import java.util.BitSet;

import rpc.AsciiKey;
import rpc.CallHandle;
import rpc.ForwardingCall;
import rpc.HeaderKey;
import rpc.HeaderMarshaller;
import rpc.RpcHeaders;

public final class HeaderInjector extends ForwardingCall {
   public final CallHandle delegate;

   /**
    * The interceptor argument is accepted but not stored.
    */
   public HeaderInjector(CallHandle delegate, SessionInterceptor interceptor) {
      this.delegate = delegate;
   }

   @Override
   public final void start(CallHandle responseListener, RpcHeaders headers) {
      Preconditions.checkNotNull("responseListener", responseListener);
      Preconditions.checkNotNull("headers", headers);
      HeaderMarshaller marshaller = RpcHeaders.asciiMarshaller;
      BitSet validChars = HeaderKey.validChars;
      AsciiKey key = new AsciiKey("x-user-id", marshaller);
      String value = AppState.userId;
      if (value != null) {
         // The user id is written before the device id is checked, so a missing device id still
         // leaves x-user-id on the headers.
         headers.put(key, value);
         key = new AsciiKey("x-device-id", marshaller);
         value = AppState.deviceId;
         if (value != null) {
            headers.put(key, value);
            headers.put(new AsciiKey("x-app-version", marshaller), "4.5.10");
            this.delegate.start(responseListener, headers);
         } else {
            Preconditions.throwUninitialized("deviceId");
            throw null;
         }
      } else {
         Preconditions.throwUninitialized("userId");
         throw null;
      }
   }

   @Override
   public final CallHandle delegate() {
      return this.delegate;
   }
}
