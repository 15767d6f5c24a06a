// Stand-in for the code protector's hidden static initializers; they do nothing on the JVM.
package protect0.hidden;

public final class Hidden0 {
    public static void special_clinit_2_60(Class<?> cls) {
    }

    public static void special_clinit_3_00(Class<?> cls) {
    }

    public static void special_clinit_4_00(Class<?> cls) {
    }

    public static void special_clinit_5_00(Class<?> cls) {
    }

    public static void special_clinit_6_70(Class<?> cls) {
    }

    public static void special_clinit_7_00(Class<?> cls) {
    }
}
