// Stand-in for the platform version source of quanodex's probes: the Android release, major and minor parts.
package platform;

import android.os.Build;

public final class PlatformInfo {
    public static int getMajorVersion() {
        return part(0);
    }

    public static int getMinorVersion() {
        return part(1);
    }

    private static int part(int index) {
        String[] parts = Build.VERSION.RELEASE.split("\\.");
        try {
            return index < parts.length ? Integer.parseInt(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
