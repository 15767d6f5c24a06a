// Stand-in for androidx.webkit internal ApiFeature (kind 2: no framework support).
package app.webviewcompat;

public class BaseFeatureCheck {
    public final String publicName;
    public final String internalName;

    public BaseFeatureCheck(String publicName, String internalName, int kind) {
        this.publicName = publicName;
        this.internalName = internalName;
    }

    public boolean isEnabled() {
        return WebViewFeatures.supported.contains(internalName);
    }
}
