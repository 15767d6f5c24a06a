/*
 * Provides a mutable static enabled switch and a static item list shared by the tunnel config
 * code, and registers natives when the class loads.
 */
package app.tunnelconfig;

import java.util.List;

import protect0.Protect;
import protect0.hidden.Hidden0;

public abstract class ConfigFlags {
   public static boolean enabled;
   public static final List items = null;

   static {
      Protect.registerNativesForClass(5, ConfigFlags.class);
      Hidden0.special_clinit_5_00(ConfigFlags.class);
   }
}
