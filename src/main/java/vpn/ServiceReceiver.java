/*
 * Turns an int key from each broadcast into a MessageState and acts on the shared
 * SshVpnServiceManager. A query replies with running only when the manager reports exactly
 * CONNECTED, and with starting otherwise. Stop goes through the service with the STOP_VPN_SERVICE
 * action, while reconnect calls connect directly. Any other state is ignored.
 */
package vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldalio.service.SshVpnService;
import com.taldalio.service.SshVpnServiceManager;

import analytics.MessageRegistry;
import app.logging.MessageState;

// The SSH counterpart of DispatchReceiver kind 0: status query, stop and reconnect requests.
public final class ServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key extra reads as 0.
        MessageState state = MessageRegistry.fromKey(intent.getIntExtra("key", 0));
        SshVpnServiceManager manager = SshVpnServiceManager.INSTANCE;
        if (state == MessageState.MSG_STATE_QUERY) {
            // Comparing on the literal keeps a null state from throwing; null counts as not
            // connected.
            boolean connected = "CONNECTED".equals(manager.getState());
            (connected ? MessageState.MSG_STATE_RUNNING : MessageState.MSG_STATE_STARTING).send(context, "");
        } else if (state == MessageState.MSG_STATE_STOP) {
            context.startService(new Intent(context, SshVpnService.class).setAction("STOP_VPN_SERVICE"));
        } else if (state == MessageState.MSG_STATE_RECONNECT) {
            manager.connect();
        }
    }
}
