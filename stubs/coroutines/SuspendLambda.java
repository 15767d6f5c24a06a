// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda.
package coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class SuspendLambda implements Continuation {
    public final Continuation completion;

    public SuspendLambda(int arity, Continuation completion) {
        this.completion = completion;
    }

    public Continuation create(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object invokeSuspend(Object result);

    /**
     * Resumes the completion by recursion, while Kotlin loops up the chain.
     */
    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
