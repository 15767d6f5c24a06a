// Stand-in for kotlin.coroutines.EmptyCoroutineContext.
package ob;

public final class i {
    public static final i k = new i();
}
