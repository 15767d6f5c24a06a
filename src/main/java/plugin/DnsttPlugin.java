/*
 * Looks up the plugin class, its callback interface and its start method by reflection while this
 * class initializes. Field order matters, because startMethod needs target and callbackInterface
 * to be set already.
 */
package plugin;

import android.content.Context;

import java.lang.reflect.Method;

import app.tunnelconfig.TunnelConfig;

// The optional DNSTT plugin, found by reflection; every field stays null when it is absent.
public final class DnsttPlugin {
    public static final Class<?> target = find("dnstt.DnsttPlugin");
    public static final Class<?> callbackInterface = find("dnstt.DnsttCallback");
    public static final Method startMethod = method("start", Context.class, TunnelConfig.class, callbackInterface);

    static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method method(String name, Class<?>... parameters) {
        try {
            // When target is null this call throws NullPointerException, which is caught, so a
            // missing plugin yields a null method.
            return target.getMethod(name, parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
