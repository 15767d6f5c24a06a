/*
 * Logs the plugin's error through the service manager's listener. It then sets the manager's state
 * to DISCONNECTED and refreshes the notification, in that order.
 */
package session;

import com.taldalio.service.SshVpnServiceManager;

// Kind 2: the DNSTT plugin could not start the tunnel.
public final class StatusCallback {
    public StatusCallback(int kind) {
    }

    public void report(String error) {
        SshVpnServiceManager manager = SshVpnServiceManager.INSTANCE;
        manager.getListener().log("error: " + error);
        manager.setState("DISCONNECTED");
        manager.updateNotification();
    }
}
