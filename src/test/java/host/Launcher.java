/*
 * Runs the real app inside Robolectric from the command line: it loads a tunnel config from JSON
 * and, for a set number of seconds, prints every app broadcast and log entry. main passes its
 * arguments through system properties to the single JUnit test, run. run builds MainActivity,
 * starts the tunnel through a registered configurator or the Hysteria service, and then loops
 * step. step advances the main looper, starts requested services via Host and prints new log
 * entries. When time is up, a stop request is sent and stepping continues for two more seconds.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import analytics.MessageRegistry;
import app.logging.LogEntry;
import app.logging.MessageState;
import app.tunnelconfig.ConfigRegistry;
import app.tunnelconfig.TunnelConfig;
import app.tunnelconfig.TunnelConfigurator;
import com.google.gson.Gson;
import com.quatanix.presentation.ui.MainActivity;
import com.selnoza.service.HysteriaService;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import logs.LogBuffer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start under Robolectric: Launcher <tunnel-config.json> [seconds]. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowLocalSocket.class, ShadowAndroidId.class})
public class Launcher {
    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: Launcher <tunnel-config.json> [seconds]");
            System.exit(2);
        }
        // JUnitCore builds the test instance itself, so the arguments reach run through system
        // properties; the runtime defaults to 60 seconds.
        System.setProperty("start.config", args[0]);
        System.setProperty("start.seconds", args.length > 1 ? args[1] : "60");
        // Robolectric prints every broadcast's receivers on stderr.
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true) {
            @Override
            public PrintStream format(String format, Object... values) {
                // Only format calls whose pattern starts with "Intent = " are dropped; all other
                // output still reaches stderr.
                return format.startsWith("Intent = ") ? this : super.format(format, values);
            }
        });
        List<Failure> failures = new JUnitCore().run(Launcher.class).getFailures();
        for (Failure failure : failures) {
            Throwable e = failure.getException();
            // Only the first line of each failure is printed: its message or, when that is null,
            // the exception's toString.
            System.err.println("error: " + (e.getMessage() == null ? e : e.getMessage()).toString().lines().findFirst().orElse(""));
        }
        // Exit codes are 0 when the run passed, 1 on any failure and 2 for missing arguments.
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String path = System.getProperty("start.config");
        TunnelConfig config;
        try (FileReader in = new FileReader(path)) {
            config = new Gson().fromJson(in, TunnelConfig.class);
        }
        // The fields TunnelConfig's constructor requires.
        for (String field : List.of("name", "dtProtocol", "dtPort", "hyPort", "dnsServers", "udpServers", "mode", "tlsVersion")) {
            // Reads the public fields reflectively; an empty file leaves config null and is
            // reported as missing the first field.
            if (config == null || TunnelConfig.class.getField(field).get(config) == null) {
                throw new IllegalArgumentException(path + ": no \"" + field + "\"");
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Host.prepare(app);
        BroadcastReceiver printer = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is the package name, a dot and a channel name, so cutting off the
                // name and the dot leaves the channel.
                String channel = intent.getAction().substring(app.getPackageName().length() + 1).toLowerCase();
                System.out.println(channel + " " + MessageRegistry.fromKey(intent.getIntExtra("key", 0)) + " " + intent.getStringExtra("content"));
            }
        };
        // The printer is registered both ways MessageState offers, so it sees what either
        // registration receives.
        MessageState.observe(app, printer);
        MessageState.registerReceiver(app, printer);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A mode with no registered configurator falls back to the Hysteria service, which is
        // handed the whole config.
        TunnelConfigurator configurator = (TunnelConfigurator) ConfigRegistry.entries.get(config.mode);
        if (configurator != null) {
            configurator.apply(app, config, List.of());
        } else {
            app.startService(new Intent(app, HysteriaService.class).putExtra("config", config));
        }
        // The seconds property becomes milliseconds, e.g. 60 gives a deadline 60,000 ms ahead.
        long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("start.seconds"));
        int[] printed = {0};
        while (System.currentTimeMillis() < end) {
            step(app, printed);
        }
        // Stepping continues after the stop request so the shutdown's broadcasts, service starts
        // and logs are still processed.
        MessageState.MSG_STATE_STOP.request(app, "");
        for (long stop = System.currentTimeMillis() + 2000; System.currentTimeMillis() < stop; ) {
            step(app, printed);
        }
    }

    private static void step(Application app, int[] printed) throws Exception {
        // The main looper's clock keeps pace with the wall clock, so delayed work such as retries comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Host.startRequestedServices(app);
        List<LogEntry> entries = LogBuffer.shared.entries();
        // printed[0] counts the entries already printed, so each step prints only those added
        // since the previous step.
        for (; printed[0] < entries.size(); printed[0]++) {
            LogEntry entry = entries.get(printed[0]);
            System.out.println("log " + entry.formatTimestamp() + " " + entry.getMessage()
                    + (entry.getParameters().length == 0 ? "" : " " + Arrays.toString(entry.getParameters())));
        }
        // Together with the 50 ms idle above, the sleep keeps looper time and wall time roughly in
        // step.
        Thread.sleep(50);
    }
}
