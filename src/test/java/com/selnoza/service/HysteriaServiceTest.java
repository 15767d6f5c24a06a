/*
 * Runs HysteriaService end to end under Robolectric, with shadowed VpnService.Builder and local
 * sockets, against a loopback TCP server that answers OK to the auth line tok and DENIED to
 * anything else. Each test starts the service through Host with a TunnelConfig pointing at that
 * server. It records every state broadcast in order and polls that list while idling the main
 * looper. Checks cover builder calls, notifications, log lines and the client, pdnsd and tun2socks
 * processes, which tearDown destroys so none outlive a test.
 */
package com.selnoza.service;

import static app.logging.MessageState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import app.hysteria.*;
import app.logging.*;
import app.tunnelconfig.TunnelConfig;
import host.*;
import java.io.*;
import java.net.*;
import java.util.List;
import java.util.concurrent.*;
import logs.LogBuffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowLocalSocket.class})
public class HysteriaServiceTest {
    private final List<MessageState> states = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        Host.prepare(app);
        ShadowVpnBuilder.calls.clear();
        MessageState.observe(app, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The int key extra maps back to a MessageState; a missing key is read as 0.
                states.add(analytics.MessageRegistry.fromKey(intent.getIntExtra("key", 0)));
            }
        });
        // The Hysteria server's stand-in: admits the auth line "tok", refuses others.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Port 0 takes a free loopback port; the thread answers one connection at a time and ends
        // when close() makes accept throw.
        new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    // Only the first line the client sends is compared with tok.
                    String auth = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    s.getOutputStream().write(("tok".equals(auth) ? "OK\n" : "DENIED\n").getBytes());
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
        // Closing the socket ends the answering thread; any process still set is destroyed.
        for (Process p : new Process[] {HysteriaClient.process, HysteriaPdnsd.process, HysteriaTun2Socks.process}) if (p != null) p.destroy();
    }

    private HysteriaService start(String token) throws Exception {
        // The token and the server's port, as a string, go into the config; the other fields are
        // the same for every test.
        ContextCompat.startForegroundService(app, new Intent(app, HysteriaService.class).putExtra("config", new TunnelConfig("Hy", null, "", null, null, token, null,
                null, 0, "127.0.0.1", 0, "", "", null, null, null, "", 0, 0, true, "" + server.getLocalPort(), 10, List.of("127.0.0.1"),
                List.of(), "HYSTERIA", "auto")));
        // Creates the service requested above and returns it for inspection.
        return (HysteriaService) Host.startRequestedServices(app);
    }

    private void await(MessageState state) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds, idling the main looper so broadcasts reach the
        // receiver; on timeout the message lists what did arrive.
        for (long deadline = System.currentTimeMillis() + 15_000; !states.contains(state); Thread.sleep(20)) {
            assertTrue("no " + state + " in " + states, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean logged(String text) {
        // True when any shared log entry has exactly this message.
        return LogBuffer.shared.entries().stream().anyMatch(e -> e.getMessage().equals(text));
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void startConnectsAnswersQueryAndStops() throws Exception {
        HysteriaService service = start("tok");
        // The builder gets the tun address, disallows the package named there, routes everything
        // and sets DNS, all before establish.
        assertEquals(List.of("address 10.10.0.1/16", "disallow com.newplay.pro", "route 0.0.0.0/0", "dns 127.0.0.1", "establish"),
                ShadowVpnBuilder.calls);
        // The foreground notification starts as connecting; once started, notification 100 is
        // replaced by the connected text and the rocket icon.
        assertEquals("Conectando...", text(shadowOf(service).getLastForegroundNotification()));
        await(MSG_STATE_START_SUCCESS);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Conectado", text(shown));
        assertEquals(com.newplay.pro.R.drawable.ic_rocket_on, shown.getSmallIcon().getResId());
        assertTrue(logged("LBL_VPN_ESTABLISHED"));

        // While connected, a query is answered with RUNNING.
        MSG_STATE_QUERY.request(app, "");
        await(MSG_STATE_RUNNING);
        // Kept before stopping so their exit can be awaited afterwards.
        Process[] processes = {HysteriaClient.process, HysteriaPdnsd.process, HysteriaTun2Socks.process};
        MSG_STATE_STOP.request(app, "");
        await(MSG_STATE_STOP_SUCCESS);
        // The full sequence shows no extra state, such as a second start, was broadcast.
        assertEquals(List.of(MSG_STATE_STARTING, MSG_STATE_START_SUCCESS, MSG_STATE_RUNNING, MSG_STATE_STOP_SUCCESS), states);
        for (Process p : processes) assertTrue(p.waitFor(5, TimeUnit.SECONDS));
        // Stopping releases the tun descriptor and the service stops itself.
        assertTrue(service.tunDescriptor == null && logged("LBL_DISCONNECTED") && shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void clientFailureStopsAndOnlyAuthErrorSaysAuthFailed() throws Exception {
        // A refused token gives AUTH_FAILED between start and stop, and the client's error line
        // names the server's DENIED reply.
        HysteriaService service = start("bad");
        await(MSG_STATE_STOP_SUCCESS);
        assertEquals(List.of(MSG_STATE_STARTING, MSG_STATE_AUTH_FAILED, MSG_STATE_STOP_SUCCESS), states);
        assertTrue(logged("error: failed to initialize client: authentication error: DENIED"));
        assertTrue(service.tunDescriptor == null && shadowOf(service).isStoppedBySelf());

        // With the server closed the connection fails without any auth reply, so no AUTH_FAILED is
        // broadcast; only an authentication error produces it.
        server.close();
        states.clear();
        Host.prepare(app);
        start("tok");
        await(MSG_STATE_STOP_SUCCESS);
        assertEquals(List.of(MSG_STATE_STARTING, MSG_STATE_STOP_SUCCESS), states);
    }

    @Test
    public void noConfigOrNullIntentStartsNothing() throws Exception {
        // An intent with no config starts nothing, and onStartCommand with a null intent returns
        // START_NOT_STICKY.
        ContextCompat.startForegroundService(app, new Intent(app, HysteriaService.class));
        HysteriaService service = (HysteriaService) Host.startRequestedServices(app);
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
        // The query is still answered with STARTING, while no builder call and no foreground
        // notification happened.
        MSG_STATE_QUERY.request(app, "");
        await(MSG_STATE_STARTING);
        assertEquals(List.of(MSG_STATE_STARTING), states);
        assertTrue(ShadowVpnBuilder.calls.isEmpty() && shadowOf(service).getLastForegroundNotification() == null);
    }
}
