// Stand-in for kotlinx.coroutines BuildersKt.launch$default: runs the block on the context's threads.
package tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

import kotlin.jvm.functions.Function2;

import scopes.ClosableScope;

public final class TaskLauncher {
    /**
     * The start and defaults mask are ignored, so the job always starts at once;
     * kotlinx.coroutines launch with CoroutineStart.LAZY waits until the job is started.
     */
    public static BackgroundJob launch(ClosableScope scope, ExecutorService context, Object start, Function2 block, int defaultsMask) {
        Job job = new Job(scope, block);
        scope.jobs.add(job);
        (context != null ? context : DispatcherHolder.standard).execute(job);
        return job;
    }

    private static final class Job extends FutureTask<Object> implements BackgroundJob {
        private final ClosableScope scope;

        Job(ClosableScope scope, Function2 block) {
            super(() -> block.invoke(scope, null));
            this.scope = scope;
        }

        @Override
        public boolean isActive() {
            return !isDone();
        }

        @Override
        public void cancel(CancellationException cause) {
            cancel(true);
        }

        @Override
        protected void done() {
            scope.jobs.remove(this);
        }
    }
}
