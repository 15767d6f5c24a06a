// Stand-in for kotlinx.coroutines runBlocking: runs the block to completion on the calling thread.
package coroutines;

import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class Builders {
    /**
     * Ignores the context and runs no event loop, so this thread only waits.
     */
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Object result = block.invoke(new CoroutineScope() {}, (Continuation) done::complete);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        result = done.join();
        ResultKt.throwOnFailure(result);
        return result;
    }
}
