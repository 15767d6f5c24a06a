/*
 * Boundary to the WebView support library. It lists the feature names the library supports and
 * hands out its statics and its converter from framework WebKit objects to compat objects.
 */
package app.webviewcompat;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface SupportLibProvider {
   String[] getFeatureNames();

   StaticsBoundaryInterface getStatics();

   WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
