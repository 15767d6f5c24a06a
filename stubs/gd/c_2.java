// Stand-in for OkHttp's TaskQueue: tasks run in order on the queue's own thread (obfuscated members the app calls).
package gd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public final class c_2 {
    final ExecutorService k = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "OkHttp TaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    public static void b(c_2 queue, String name, Function0 block) {
        queue.k.execute(() -> {
            // The name stays after the task ends, while OkHttp restores the old thread name.
            Thread.currentThread().setName(name);
            block.invoke();
        });
    }
}
