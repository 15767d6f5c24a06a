// Stand-in for kotlinx-coroutines flow.internal NULL symbol.
package symbols;

public final class Symbols {
    public static final Object NULL = new Object();
}
