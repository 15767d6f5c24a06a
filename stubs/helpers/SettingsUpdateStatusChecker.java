// Stand-in for a merged library class holding a Context.
package helpers;

import android.content.Context;

public class SettingsUpdateStatusChecker {
    public final Context context;

    public SettingsUpdateStatusChecker(Context context, int kind) {
        this.context = context;
    }
}
