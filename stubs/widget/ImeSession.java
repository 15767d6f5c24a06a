// Stand-in for androidx.appcompat AppCompatEditText, the view that receives IME content.
package widget;

import android.content.Context;
import android.widget.EditText;

public class ImeSession extends EditText {
    public ImeSession(Context context) {
        super(context);
    }
}
