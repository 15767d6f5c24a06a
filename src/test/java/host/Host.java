/*
 * Stands in for device parts that Robolectric leaves out when the app runs under the launcher.
 * prepare points the app's native-library folder at stubs/bin and clears the static service
 * registry. startRequestedServices is then called repeatedly to turn queued start requests into
 * running services, with one instance per class name.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/** The device's part that Robolectric leaves out: the app's native-library folder and starting the services it asks for. */
public final class Host {
    public static final File BIN = new File(System.getProperty("user.dir"), "stubs/bin");
    /**
     * Kept across calls, so a second start reaches the same instance, as on a device.
     */
    private static final Map<String, Service> running = new HashMap<>();

    private Host() {}

    public static void prepare(Application app) {
        running.clear();
        app.getApplicationInfo().nativeLibraryDir = BIN.getAbsolutePath();
    }

    /** Creates each service the app asked Android to start (once) and hands it the intent. */
    public static Service startRequestedServices(Application app) throws ClassNotFoundException {
        Service last = null;
        Intent intent;
        // Drains the whole queue, so starts made by a service during its own onStartCommand are
        // handled in the same call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            last = running.get(name);
            if (last != null && shadowOf(last).isStoppedBySelf()) {
                last.onDestroy(); // a service that stopped itself is gone: the next start makes a new one
                last = null;
            }
            if (last == null) {
                last = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                running.put(name, last);
            }
            // Every delivery uses flags 0 and start id 1.
            last.onStartCommand(intent, 0, 1);
        }
        // Only the last service handled is returned; it is null when nothing was queued.
        return last;
    }
}
