/*
 * Resolves the plugin's no-argument stop method once; it stays null when the plugin or the method
 * is absent.
 */
package reflection;

import java.lang.reflect.Method;

import plugin.DnsttPlugin;

public final class ReflectedCalls {
    public static final Method stopMethod = DnsttPlugin.method("stop");
}
