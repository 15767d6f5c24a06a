/*
 * Singleton that returns the platform's minor version from PlatformInfo on every call.
 */
package quanodex;

import platform.PlatformInfo;

public final class MinorVersionProbe {
   public static final MinorVersionProbe INSTANCE = new MinorVersionProbe();

   public final int readMinor() {
      return PlatformInfo.getMinorVersion();
   }
}
