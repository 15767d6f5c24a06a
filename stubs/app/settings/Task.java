// Stand-in for Play services Tasks Task.
package app.settings;

import java.util.ArrayList;
import java.util.List;

public class Task {
    public boolean canceled;
    public boolean complete;
    private Exception exception;
    private Object result;
    private final List<CompleteListener> listeners = new ArrayList<>();

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Listeners run on the caller's thread here; Play services runs them on the main thread.
     */
    public synchronized void addOnCompleteListener(CompleteListener listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
    }

    public void complete(Exception exception, boolean canceled, Object result) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.exception = exception;
            this.canceled = canceled;
            this.result = result;
            complete = true;
        }
        for (CompleteListener listener : listeners) listener.onComplete(this);
    }
}
