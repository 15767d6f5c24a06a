// Stand-in for kotlinx.serialization's JSON namingStrategy lookup (obfuscated name).
package xc;

public final class g_2 {
    public static Object e(tc.d_2 descriptor, wc.b_2 json) {
        return json.a.namingStrategy;
    }
}
