// Stand-in for gRPC LogExceptionRunnable.
package channel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            Logger.getLogger(SafeRunnable.class.getName()).log(Level.SEVERE, "Exception while executing runnable " + task, t);
            throw t;
        }
    }
}
