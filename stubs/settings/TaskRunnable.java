// Stand-in for the wrapping Runnable of Glide GlideExecutor.DefaultThreadFactory (R8-merged, kind 3).
package settings;

import android.os.StrictMode;

import app.threading.PriorityThreadFactory;

public final class TaskRunnable implements Runnable {
    public final PriorityThreadFactory owner;
    public final Runnable task;

    public TaskRunnable(PriorityThreadFactory owner, int kind, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (owner.daemon) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            task.run();
        } catch (Throwable t) {
            owner.defaultPriority.handle(t);
        }
    }
}
