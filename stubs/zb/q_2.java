// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (obfuscated members the app calls).
package zb;

public final class q_2 {
    public Object k;
}
