/*
 * The two ids are global mutable statics, so readers see whatever was assigned last.
 * castToInterface builds a dynamic proxy for iface backed by handler, or returns null when there
 * is no handler.
 */
package core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The signed-in user and this device, as sent in the session headers, plus the WebView support-library proxy helper.
 */
public class AppState {
    public static String userId;
    public static String deviceId;

    public static Object castToInterface(Class<?> iface, InvocationHandler handler) {
        return handler == null ? null : iface.cast(Proxy.newProxyInstance(AppState.class.getClassLoader(), new Class<?>[]{iface}, handler));
    }
}
