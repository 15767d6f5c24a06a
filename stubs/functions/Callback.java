// Stand-in for kotlin.jvm.functions.Function1.
package functions;

public interface Callback {
    Object invoke(Object arg);
}
