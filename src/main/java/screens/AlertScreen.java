/*
 * Behaves exactly like a NoticeScreen with the same title, message and OK button; it only gives
 * alerts their own type.
 */
package screens;

import android.content.Context;

/**
 * Shows an alert dialog once per alert event (CallbackDispatcher kind 8).
 */
public class AlertScreen extends NoticeScreen {
    public AlertScreen(Context context, CharSequence title, CharSequence message) {
        super(context, title, message);
    }
}
