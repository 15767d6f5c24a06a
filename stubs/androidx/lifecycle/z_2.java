// Stand-in for the measurement receiver's R8-merged Runnable lambdas (13: batches available, 14: triggers available).
package androidx.lifecycle;

import analytics.AnalyticsRuntime;
import app.dispatch.DispatchReceiver;

public final class z_2 implements Runnable {
    private final int kind;
    private final Object target;

    public z_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) ((AnalyticsRuntime) ((DispatchReceiver) target).target).uploadBatches();
        else ((AnalyticsRuntime) target).onTriggersAvailable();
    }
}
