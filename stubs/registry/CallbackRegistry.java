// Stand-in for a library callback registry.
package registry;

import java.util.ArrayList;
import java.util.List;
import wrappers.CallbackWrapper;

public class CallbackRegistry {
    public final List<CallbackWrapper> callbacks = new ArrayList<>();

    public void addCallback(CallbackWrapper callback) {
        callbacks.add(callback);
    }
}
