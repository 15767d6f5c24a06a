// Stand-in for R8-merged androidx.core InputContentInfoCompat (kind 5) and androidx.webkit SupportLibraryWebViewProviderFactory (kind 6).
package common;

import app.webviewcompat.SupportLibProvider;

import core.AppState;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class ContentHolder implements SupportLibProvider {
    public final int kind;
    public final Object settings;

    public ContentHolder(int kind, Object value) {
        this.kind = kind;
        this.settings = value;
    }

    private WebViewProviderFactoryBoundaryInterface boundary() {
        if (kind != 6) {
            throw new UnsupportedOperationException();
        }
        return (WebViewProviderFactoryBoundaryInterface) settings;
    }

    @Override
    public String[] getFeatureNames() {
        return boundary().getSupportedFeatures();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) AppState.castToInterface(StaticsBoundaryInterface.class, boundary().getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) AppState.castToInterface(WebkitToCompatConverterBoundaryInterface.class, boundary().getWebkitToCompatConverter());
    }
}
