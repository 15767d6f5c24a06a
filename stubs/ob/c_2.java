// Stand-in for kotlin.coroutines.Continuation.
package ob;

public interface c_2 {
    void resumeWith(Object result);
}
