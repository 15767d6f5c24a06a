/*
 * Maps numeric message keys back to MessageState constants by scanning every constant, and
 * registers receivers for in-app request broadcasts.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.logging.MessageState;

public final class MessageRegistry {
    public static MessageState fromKey(int key) {
        for (MessageState state : MessageState.values()) {
            if (state.key == key) return state;
        }
        // Keys start at 1, so 0 or any unknown key gives null.
        return null;
    }

    public void register(Context context, BroadcastReceiver receiver) {
        MessageState.registerReceiver(context, receiver);
    }
}
