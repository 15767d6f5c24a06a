// Stand-in for WorkManager BroadcastReceiverConstraintTracker (charging, battery-not-low and storage-not-low by type).
package constraints;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class BroadcastConstraintTracker {
    public final int type;
    public Boolean state;
    private final List<Consumer<Boolean>> listeners = new CopyOnWriteArrayList<>();

    public BroadcastConstraintTracker(int type) {
        this.type = type;
    }

    public void addListener(Consumer<Boolean> listener) {
        listeners.add(listener);
    }

    public void setState(boolean newState) {
        if (state != null && state == newState) return;
        state = newState;
        for (Consumer<Boolean> listener : listeners) listener.accept(newState);
    }
}
