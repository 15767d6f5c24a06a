// Stand-in for an R8-outlined string concatenation helper.
package androidx.datastore.preferences.protobuf;

public final class d_2 {
    public static String l(String prefix, Object value) {
        return prefix + value;
    }
}
