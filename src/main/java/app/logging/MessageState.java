/*
 * Lists the in-app message types and carries them as package-scoped broadcasts. Each intent's
 * action is the package name plus ".STATE" or ".REQUEST", and it carries the constant's key and a
 * content string. Receivers listen on one of the two actions, and MessageRegistry.fromKey turns a
 * received key back into its constant.
 */
package app.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import analytics.MessageRegistry;

/** In-app messages: services answer on the state channel, requests to services travel on their own. */
public enum MessageState {
    MSG_STATE_QUERY, MSG_STATE_STOP, MSG_STATE_RUNNING, MSG_STATE_STOP_SUCCESS, MSG_STATE_STARTING,
    MSG_STATE_START_SUCCESS, MSG_STATE_RECONNECT, MSG_STATE_AUTH, MSG_STATE_AUTH_SUCCESS, MSG_STATE_AUTH_FAILED,
    MSG_STATE_RECONNECTING, MSG_STATE_STOPPING, MSG_STATE_START_FAILED, MSG_STATE_STOP_FAILED, MSG_STATE_NO_NETWORK,
    MSG_MESSAGE, MSG_AIRPLANE_MODE, MSG_VOICE_INTERACTION, MSG_NOTICE, MSG_OPEN, MSG_CLOSE, MSG_PROMPT,
    MSG_REFRESH, MSG_RELOAD, MSG_SYNC, MSG_ACCOUNT_INFO, MSG_SERVER_MESSAGE, MSG_LOG_UPDATE;

    public static final MessageRegistry registry = new MessageRegistry();

    /**
     * Keys start at 1, so MSG_STATE_QUERY is 1 and MSG_LOG_UPDATE is 28; reordering the constants
     * changes every key.
     */
    public final int key = ordinal() + 1;

    public void send(Context context, String content) {
        post(context, ".STATE", content);
    }

    public void broadcast(Context context, String content) {
        // broadcast uses the same state action as send, so both reach receivers added with
        // observe.
        post(context, ".STATE", content);
    }

    public void request(Context context, String content) {
        post(context, ".REQUEST", content);
    }

    private void post(Context context, String channel, String content) {
        String pkg = context.getPackageName();
        // setPackage keeps delivery inside this app; with package p the action is "p.STATE" or
        // "p.REQUEST", with "key" and "content" extras.
        context.sendBroadcast(new Intent(pkg + channel).setPackage(pkg).putExtra("key", key).putExtra("content", content));
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        // registerReceiver listens for requests, while observe listens for state messages.
        listen(context, receiver, ".REQUEST");
    }

    public static void observe(Context context, BroadcastReceiver receiver) {
        listen(context, receiver, ".STATE");
    }

    private static void listen(Context context, BroadcastReceiver receiver, String channel) {
        IntentFilter filter = new IntentFilter(context.getPackageName() + channel);
        // From Android 13 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED accepts
        // broadcasts from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that isn't registered throws IllegalArgumentException;
            // ignoring it makes a second unregister harmless.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
        }
    }
}
