// Stand-in for the app's backend server: records every call it receives.
package rpc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RpcBackend {
    public record Call(String method, RpcHeaders headers, Object message) {
    }

    public final List<Call> received = new CopyOnWriteArrayList<>();

    public void receive(String method, RpcHeaders headers, Object message) {
        received.add(new Call(method, headers, message));
    }
}
