/*
 * Caches the provider's feature names in a static set that is filled once, when the class is first
 * used.
 */
package app.webviewcompat;

import java.util.Arrays;
import java.util.HashSet;

public abstract class WebViewFeatures {
   public static final HashSet supported = new HashSet<>(Arrays.asList(WebViewProviderLoader.provider.getFeatureNames()));
}
