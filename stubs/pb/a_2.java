// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons.
package pb;

public enum a_2 {
    COROUTINE_SUSPENDED
}
