// Stand-in for the code protector's native runtime; there is no native library on the JVM, so binding does nothing.
package protect0;

public final class Protect {
    public static void registerNativesForClass(int classIndex, Class<?> cls) {
    }
}
