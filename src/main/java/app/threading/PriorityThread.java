/*
 * Chooses what run() does by which constructor built the thread, storing the mode in priority as
 * 0, 1 or 2. The Runnable form lowers the thread's priority and runs the task. The name form
 * services the shared timeout queue until its head node is reached. The group form sets the lowest
 * priority and waits until it is interrupted.
 */
package app.threading;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

import timeout.TimeoutNode;

import timing.TimeoutSupport;

import watchdog.TimeoutQueue;

public final class PriorityThread extends Thread {
   public final int priority;

   public PriorityThread(Runnable runnable) {
      super(runnable);
      this.priority = 0;
   }

   public PriorityThread(String name) {
      super(name);
      this.priority = 1;
   }

   public PriorityThread(ThreadGroup group, String name) {
      super(group, name);
      this.priority = 2;
   }

   @Override
   public final void run() {
      switch (this.priority) {
         case 0:
            // A positive value lowers the thread below the default priority of 0 before the task
            // runs.
            Process.setThreadPriority(9);
            super.run();
            break;
         case 1:
            // Fires expired timeouts; stops once only the head node is left.
            while (true) {
               // An interrupt only restarts the loop, so this mode ends only through the head
               // case.
               try {
                  while (true) {
                     TimeoutSupport shared = TimeoutNode.shared;
                     ReentrantLock lock = TimeoutNode.lock;
                     // awaitTimeout runs while holding the lock that also guards TimeoutNode.head.
                     lock.lock();
                     TimeoutNode expired;
                     awaited: {
                        try {
                           expired = TimeoutQueue.awaitTimeout();
                           if (expired != TimeoutNode.head) {
                              break awaited;
                           }

                           // When the awaited node is the head, head is cleared and run() returns.
                           // The finally block still releases the lock first.
                           TimeoutNode.head = null;
                        } finally {
                           lock.unlock();
                        }

                        return;
                     }

                     if (expired != null) {
                        // timedOut runs after the lock is released, so callbacks never hold it.
                        expired.timedOut();
                     }
                  }
               } catch (InterruptedException e) {
               }
            }
         default:
            // 19 is the lowest process priority Android allows.
            Process.setThreadPriority(19);

            while (true) {
               synchronized (this) {
                  try {
                     // A notify or spurious wakeup only goes back to waiting. The thread returns
                     // only when it is interrupted.
                     this.wait();
                     continue;
                  } catch (InterruptedException e) {
                  }
               }

               return;
            }
      }
   }
}
