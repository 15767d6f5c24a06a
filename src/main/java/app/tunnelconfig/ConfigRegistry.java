/*
 * Keeps one static insertion-ordered map for the tunnel config code, so its entries iterate in the
 * order they were added.
 */
package app.tunnelconfig;

import java.util.LinkedHashMap;

import protect0.Protect;
import protect0.hidden.Hidden0;

public abstract class ConfigRegistry {
   public static final LinkedHashMap entries = new LinkedHashMap();

   static {
      Protect.registerNativesForClass(4, ConfigRegistry.class);
      Hidden0.special_clinit_4_00(ConfigRegistry.class);
   }
}
