// Stand-in for datatransport CreationContextFactory.
package transport;

import android.content.Context;
import time.Clock;
import timing.TimeProvider;

public class AppInstallConverter {
    public AppInstallConverter(Context context, TimeProvider timeProvider, Clock clock, int kind) {
    }
}
