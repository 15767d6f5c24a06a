package screens;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;

/**
 * A dialog with a title, an html message and one confirm button that runs its action and closes
 * the dialog.
 */
public class MessageDialog extends Dialog {
    public MessageDialogBinding binding;
    private Runnable onConfirm;

    public MessageDialog(Context context) {
        super(context);
        binding = new MessageDialogBinding(context);
        setContentView(binding.root);
        binding.button.setOnClickListener(view -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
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
