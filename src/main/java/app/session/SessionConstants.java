/*
 * Holds session-wide static defaults (a null tag and flags of 0) and registers native bindings
 * when the class loads.
 */
package app.session;

import protect0.Protect;
import protect0.hidden.Hidden0;

public abstract class SessionConstants {
   public static final String defaultTag = null;
   public static final int defaultFlags;

   static {
      defaultFlags = 0;
      Protect.registerNativesForClass(7, SessionConstants.class);
      Hidden0.special_clinit_7_00(SessionConstants.class);
   }
}
