/*
 * Builds the converter holder once on first use, which also forces the provider to load.
 */
package app.webviewcompat;

import app.settings.SettingsHolder;

public abstract class WebkitConverterHolder {
   public static final SettingsHolder converter = new SettingsHolder(
      5, WebViewProviderLoader.provider.getWebkitToCompatConverter()
   );
}
