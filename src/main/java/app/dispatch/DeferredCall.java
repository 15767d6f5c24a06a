/*
 * Function0 whose body depends on kind: 12 builds a RemoteConnection from a ChannelBridge's
 * channel and interceptor, and any other kind runs the SSH reconnect watchdog.
 */
package app.dispatch;

import com.taldalio.service.SshVpnServiceManager;

import app.session.ChannelBridge;
import connection.ConnectionTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import remote.RemoteConnection;

// Kind 6: the SSH retry thread's body. Kind 12: ChannelBridge's lazy RPC client.
public final class DeferredCall implements Function0<Object> {
    private final int kind;
    private final Object target;

    public DeferredCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (kind == 12) {
            ChannelBridge bridge = (ChannelBridge) target;
            return new RemoteConnection(bridge.channel, bridge.clientInterceptor);
        }
        SshVpnServiceManager manager = SshVpnServiceManager.INSTANCE;
        try {
            // connect() interrupts this thread and starts a new one, so one reconnect ends it.
            while (manager.getActive()) {
                // Every 3000 ms the connection is checked; a null connection is passed over and
                // polling continues.
                Thread.sleep(3000);
                ConnectionTask connection = manager.getConnection();
                // active is read again after the sleep, so a stop during the wait triggers no
                // reconnect.
                if (manager.getActive() && connection != null && connection.isDown()) {
                    manager.connect();
                    break;
                }
            }
        } catch (InterruptedException ignored) {
        }
        // Returns Unit whether the loop ended by stop, reconnect or interruption.
        return Unit.INSTANCE;
    }
}
