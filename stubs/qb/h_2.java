// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda.
package qb;

import kotlin.ResultKt;

import ob.c_2;

public abstract class h_2 implements c_2 {
    public final c_2 completion;

    public h_2(int arity, c_2 completion) {
        this.completion = completion;
    }

    public c_2 l(Object value, c_2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object o(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = o(result);
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        if (outcome != pb.a_2.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
