/*
 * Turns SSH connection events into service actions, manager state and broadcasts, using the
 * service held by SshVpnServiceManager. The connecting and connected events do nothing when that
 * service is gone. Closing always updates state and notification.
 */
package callback;

import android.content.Context;

import com.taldalio.service.SshVpnService;
import com.taldalio.service.SshVpnServiceManager;

import app.logging.MessageState;

// Kind 5: the SSH connection's events, applied to the service SshVpnServiceManager holds.
public final class ConnectionCallback {
    public ConnectionCallback(int kind) {
    }

    private static SshVpnService service() {
        return (SshVpnService) SshVpnServiceManager.INSTANCE.getServiceRef().get();
    }

    public void onConnecting() {
        Context service = service();
        if (service != null) {
            MessageState.MSG_STATE_STARTING.send(service, "");
        }
    }

    // The SOCKS listener is up: the tunnel starts on it (a reconnect finds the tun already open).
    public void onConnected() {
        SshVpnServiceManager manager = SshVpnServiceManager.INSTANCE;
        SshVpnService service = service();
        if (service == null) {
            return;
        }
        try {
            // The manager's current config is set on the service before the tunnel is started.
            service.setConfig(manager.getConfig());
            service.startTunnel();
        } catch (Exception e) {
            // What the failed start opened (tun, pdnsd) is closed, so the reconnect starts the tunnel afresh.
            service.stopProcesses();
            manager.getListener().log("error: " + e.getMessage());
            // A failed start is reported as a plain disconnect, not an auth failure, so no
            // AUTH_FAILED message is sent.
            onClosed(false);
            return;
        }
        // State, notification, log and the success message follow only a tunnel start that threw
        // nothing.
        manager.setState("CONNECTED");
        manager.updateNotification();
        manager.getListener().log("LBL_VPN_ESTABLISHED");
        MessageState.MSG_STATE_START_SUCCESS.send(service, "");
    }

    // The retry thread reconnects while SshVpnServiceManager.active is set.
    public void onClosed(boolean authFailed) {
        SshVpnServiceManager manager = SshVpnServiceManager.INSTANCE;
        // The state is set before the notification update, so the notification shows the new
        // state.
        manager.setState(authFailed ? "AUTH_FAILED" : "DISCONNECTED");
        manager.updateNotification();
        Context service = service();
        // Only an auth failure broadcasts; an ordinary disconnect changes state and notification
        // without a message.
        if (authFailed && service != null) {
            MessageState.MSG_STATE_AUTH_FAILED.send(service, "");
        }
    }
}
