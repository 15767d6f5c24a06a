// Stand-in for Play services internal parcel helper (holds a static ClassLoader).
package parcel;

public final class ParcelUtils {
    public static final ClassLoader marker = ParcelUtils.class.getClassLoader();
}
