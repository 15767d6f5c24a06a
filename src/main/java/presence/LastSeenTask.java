package presence;

import android.util.Log;

import kotlin.Unit;

import yb.p_2;

public final class LastSeenTask extends qb.h_2 implements p_2 {
    private final LastSeenUpdater owner;

    public LastSeenTask(LastSeenUpdater owner, ob.c_2 continuation, int kind) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return o(Unit.INSTANCE);
    }

    @Override
    public final Object o(Object result) {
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
