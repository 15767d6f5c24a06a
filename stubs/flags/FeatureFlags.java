// Stand-in for androidx.webkit WebViewFeature.isFeatureSupported.
package flags;

import app.webviewcompat.BaseFeatureCheck;
import app.webviewcompat.FeatureTable;
import app.webviewcompat.WebViewFeatures;

public final class FeatureFlags {
    /**
     * Unknown names give false here, while androidx throws for them.
     */
    public static boolean isEnabled(String feature) {
        BaseFeatureCheck multiProcess = FeatureTable.multiProcess;
        return multiProcess.publicName.equals(feature) ? multiProcess.isEnabled() : WebViewFeatures.supported.contains(feature);
    }
}
