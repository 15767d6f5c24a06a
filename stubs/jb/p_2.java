// Stand-in for kotlin.Unit (obfuscated name).
package jb;

public final class p_2 {
    public static final p_2 a = new p_2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
