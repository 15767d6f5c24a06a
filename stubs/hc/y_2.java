// Stand-in for kotlinx.coroutines runBlocking: runs the block to completion on the calling thread.
package hc;

import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;

public final class y_2 {
    public static Object t(ob.i context, yb.p_2 block) {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Object result = block.g(new v_2() {}, (ob.c_2) done::complete);
        if (result != pb.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        result = done.join();
        ResultKt.throwOnFailure(result);
        return result;
    }
}
