/*
 * Creates pool threads that run each task wrapped in a TaskRunnable, at lowered priority, with
 * sequential names.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import settings.TaskRunnable;

public final class PriorityThreadFactory implements ThreadFactory {
   public final boolean daemon;
   public final ThreadPolicy defaultPriority;
   public final String namePrefix;
   public final ThreadPoolConfig owner;
   public final AtomicInteger threadCounter = new AtomicInteger();

   public PriorityThreadFactory(ThreadPoolConfig owner, String namePrefix, boolean daemon) {
      this.owner = owner;
      this.namePrefix = namePrefix;
      this.defaultPriority = ThreadPolicy.DEFAULT;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      // The task is wrapped before the thread is built, so PriorityThread runs the wrapper rather
      // than the raw task.
      runnable = new TaskRunnable(this, 3, runnable);
      // getClass() throws NullPointerException here if owner is null.
      this.owner.getClass();
      Thread thread = new PriorityThread(runnable);
      StringBuilder name = new StringBuilder("glide-");
      name.append(this.namePrefix);
      name.append("-thread-");
      // getAndIncrement numbers threads from 0 with no repeats, even under concurrent calls. For
      // example, prefix "source" gives "glide-source-thread-0", then "glide-source-thread-1".
      name.append(this.threadCounter.getAndIncrement());
      thread.setName(name.toString());
      return thread;
   }
}
