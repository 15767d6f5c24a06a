// Stand-in for kotlinx-coroutines CancellableContinuationImpl.
package continuations;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public class PendingContinuation {
    private final CancellableContinuation<Object> continuation;

    public PendingContinuation(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }

    public void resumeWithException(Throwable exception) {
        continuation.resumeWith(ResultKt.createFailure(exception));
    }

    public boolean cancel(Throwable cause) {
        return continuation.cancel(cause);
    }
}
