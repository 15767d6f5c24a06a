/*
 * The views come from a MessageDialogBinding built in code. setMessage parses only plain String
 * messages as HTML; other CharSequences, such as styled text, are shown as given. The click
 * handler reads onConfirm on every click, so the action can be replaced at any time.
 */
package screens;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;

/**
 * A dialog with a title, an html message and one confirm button that runs its action (which
 * decides whether the dialog closes), or closes the dialog when it has none.
 */
public class MessageDialog extends Dialog {
    public MessageDialogBinding binding;
    private Runnable onConfirm;

    public MessageDialog(Context context) {
        super(context);
        binding = new MessageDialogBinding(context);
        setContentView(binding.root);
        binding.button.setOnClickListener(view -> {
            if (onConfirm != null) {
                onConfirm.run();
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends the title to the binding's text view instead of the window title.
        binding.title.setText(title);
    }

    public void setMessage(CharSequence message) {
        binding.message.setText(message instanceof String ? Html.fromHtml((String) message, Html.FROM_HTML_MODE_LEGACY) : message);
    }

    public void setButtonText(CharSequence text) {
        binding.button.setText(text);
    }

    public void setOnConfirm(Runnable action) {
        onConfirm = action;
    }

    /** Creates the dialog's window so that it is ready to show. */
    public void prepare() {
        create();
    }
}
