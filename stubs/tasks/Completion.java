// Stand-in for kotlinx.coroutines MutexImpl (hands on to kotlinx.coroutines.sync.Mutex).
package tasks;

import kotlinx.coroutines.sync.Mutex;

public final class Completion {
    public final Mutex mutex;

    public Completion(Mutex mutex) {
        this.mutex = mutex;
    }

    public void resume(Object owner) {
        mutex.unlock(owner);
    }
}
