// Stand-in for the measurement receiver's R8-merged Runnable lambdas (13: batches available, 14: triggers available).
package analytics;

import analytics.AnalyticsRuntime;
import app.dispatch.DispatchReceiver;

public final class AnalyticsTask implements Runnable {
    private final int kind;
    private final Object target;

    public AnalyticsTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) ((AnalyticsRuntime) ((DispatchReceiver) target).target).uploadBatches();
        else ((AnalyticsRuntime) target).onTriggersAvailable();
    }
}
