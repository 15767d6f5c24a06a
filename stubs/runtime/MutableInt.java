// Stand-in for kotlin.jvm.internal.Ref.IntRef.
package runtime;

public final class MutableInt {
    public int value;
}
