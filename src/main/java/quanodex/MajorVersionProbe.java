/*
 * Singleton that returns the platform's major version from PlatformInfo on every call.
 */
package quanodex;

import platform.PlatformInfo;

public final class MajorVersionProbe {
   public static final MajorVersionProbe INSTANCE = new MajorVersionProbe();

   public final int readMajor() {
      return PlatformInfo.getMajorVersion();
   }
}
