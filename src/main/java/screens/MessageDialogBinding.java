/*
 * Builds the dialog's view tree in code as a vertical LinearLayout. It holds the title, the
 * message, an image view preset with a drawable and the button, added in that order, which is also
 * their order on screen. Callers set texts and listeners through the public fields.
 */
package screens;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newplay.pro.R;

public final class MessageDialogBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView message;
    public final ImageView extraView;
    public final Button button;

    public MessageDialogBinding(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        message = new TextView(context);
        extraView = new ImageView(context);
        extraView.setImageResource(R.drawable.ic_autorenew);
        extraView.setVisibility(8);
        button = new Button(context);
        root.addView(title);
        root.addView(message);
        root.addView(extraView);
        root.addView(button);
    }
}
