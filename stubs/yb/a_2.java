// Stand-in for kotlin.jvm.functions.Function0 (obfuscated name).
package yb;

public interface a_2 {
    Object a();
}
