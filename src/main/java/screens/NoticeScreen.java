/*
 * Builds the AlertDialog at construction but does not show it. The OK button has no listener, so a
 * tap just dismisses the dialog. Callers show it through the public field.
 */
package screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Shows a notice dialog once per notice event (CallbackDispatcher kind 7).
 */
public class NoticeScreen {
    public Dialog dialog;

    public NoticeScreen(Context context, CharSequence title, CharSequence message) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }
}
