// Stand-in for androidx.webkit IncompatibleApkWebViewProviderFactory.
package app.webviewcompat;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class IncompatibleProvider implements SupportLibProvider {
    @Override
    public String[] getFeatureNames() {
        return new String[0];
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("The WebView APK has no support library");
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("The WebView APK has no support library");
    }
}
