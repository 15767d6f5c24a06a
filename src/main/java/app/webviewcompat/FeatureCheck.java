/*
 * Decides whether a WebView feature is usable, with the rule chosen by mode. Mode 0 needs the base
 * check and an installed WebView package whose version code is at least 636700000. Mode 1 needs
 * the base check and the MULTI_PROCESS flag, then asks the provider's statics whether
 * multi-process is on. Any other mode needs the MULTI_PROFILE flag and then the base check. Every
 * path starts from false, so a package that is missing or cannot be read gives false.
 */
package app.webviewcompat;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import flags.FeatureFlags;

import java.lang.reflect.InvocationTargetException;

import pkgcompat.SignatureVersion;

import app.storage.WebViewPackageReflect;

public final class FeatureCheck extends BaseFeatureCheck {
   public final int mode;

   public FeatureCheck(String name, String featureName, int mode) {
      // The base check always gets 2, whatever the mode is.
      super(name, featureName, 2);
      this.mode = mode;
   }

   @Override
   public final boolean isEnabled() {
      boolean enabled;
      switch (this.mode) {
         case 0:
            enabled = false;
            if (super.isEnabled()) {
               int sentinel = WebViewPackageReflect.sentinel;
               PackageInfo webViewPackage;
               // API 26 and up return the current package directly. Older versions use reflection,
               // and any reflection failure leaves the package null.
               if (Build.VERSION.SDK_INT >= 26) {
                  webViewPackage = WebView.getCurrentWebViewPackage();
               } else {
                  PackageInfo fallback = null;

                  try {
                     webViewPackage = WebViewPackageReflect.loadPackageInfo();
                  } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                     webViewPackage = fallback;
                  }
               }

               if (webViewPackage != null) {
                  long versionCode;
                  // From API 28 the long version code is read, because the int versionCode field
                  // is deprecated from that level.
                  if (Build.VERSION.SDK_INT >= 28) {
                     versionCode = SignatureVersion.getLongVersionCode(webViewPackage);
                  } else {
                     versionCode = webViewPackage.versionCode;
                  }

                  if (versionCode >= 636700000L) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else {
                  enabled = false;
               }
            }
            break;
         case 1:
            enabled = false;
            if (super.isEnabled()) {
               boolean flagged = FeatureFlags.isEnabled("MULTI_PROCESS");
               enabled = false;
               if (flagged) {
                  int sentinel = WebViewPackageReflect.sentinel;
                  // If the multiProcess entry is off even though the flag is set, the check throws
                  // UnsupportedOperationException instead of returning false.
                  if (!FeatureTable.multiProcess.isEnabled()) {
                     throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                  }

                  enabled = WebViewProviderLoader.provider.getStatics().isMultiProcessEnabled();
               }
            }
            break;
         default:
            enabled = false;
            // Here the flag is checked before super.isEnabled(), which is the reverse of the other
            // modes.
            if (FeatureFlags.isEnabled("MULTI_PROFILE")) {
               enabled = super.isEnabled();
            }
      }

      return enabled;
   }
}
