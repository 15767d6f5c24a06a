// Stand-in for kotlinx.coroutines Job.
package tasks;

import java.util.concurrent.CancellationException;

public interface BackgroundJob {
    boolean isActive();

    void cancel(CancellationException cause);
}
