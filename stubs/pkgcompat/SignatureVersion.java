// Stand-in for androidx.core PackageInfoCompat.
package pkgcompat;

import android.content.pm.PackageInfo;
import android.os.Build;

public final class SignatureVersion {
    public static long getLongVersionCode(PackageInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }
}
