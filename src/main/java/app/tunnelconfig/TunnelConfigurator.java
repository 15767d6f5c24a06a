/*
 * Applies a tunnel configuration with a list of entries in the given context, and may fail with
 * IOException.
 */
package app.tunnelconfig;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public interface TunnelConfigurator {
   void apply(Context context, TunnelConfig config, List entries) throws IOException;
}
