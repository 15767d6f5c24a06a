// Stand-in for kotlin.jvm.functions.Function2.
package yb;

public interface p_2 {
    Object g(Object p1, Object p2);
}
