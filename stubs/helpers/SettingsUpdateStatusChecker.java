// Stand-in for a merged library class built from a Context.
package helpers;

import android.content.Context;

public class SettingsUpdateStatusChecker {
    public SettingsUpdateStatusChecker(Context context, int kind) {
    }
}
