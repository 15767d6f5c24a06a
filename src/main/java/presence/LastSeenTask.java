/*
 * Runs the owner's report in a loop until the thread is interrupted, sleeping intervalMs between
 * runs. A RuntimeException from report is logged and the loop goes on. An interrupt during the
 * sleep ends the loop. invoke ignores its arguments and runs the body at once.
 */
package presence;

import android.util.Log;

import coroutines.Continuation;
import coroutines.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LastSeenTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final LastSeenUpdater owner;

    public LastSeenTask(LastSeenUpdater owner, Continuation continuation, int kind) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    owner.report.run();
                } catch (RuntimeException e) {
                    Log.w("LastSeen", e);
                }
                Thread.sleep(owner.intervalMs);
            }
        } catch (InterruptedException cancelled) {
        }
        return Unit.INSTANCE;
    }
}
