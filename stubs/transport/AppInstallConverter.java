// Stand-in for datatransport CreationContextFactory.
package transport;

import android.content.Context;
import time.Clock;
import timing.TimeProvider;

public class AppInstallConverter {
    public final Context context;
    public final TimeProvider timeProvider;
    public final Clock clock;

    public AppInstallConverter(Context context, TimeProvider timeProvider, Clock clock, int kind) {
        this.context = context;
        this.timeProvider = timeProvider;
        this.clock = clock;
    }
}
