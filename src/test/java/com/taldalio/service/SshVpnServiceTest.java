/*
 * Drives SshVpnService through SshVpnServiceManager against real loopback servers: an Apache SSHD
 * server that accepts user/pw and allows all forwarding, an HTTP CONNECT proxy and, in one test, a
 * TLS front that records the SNI it receives. serve and pump relay bytes between each client and
 * the socket its Upstream opens, all on one cached thread pool. connect applies a config, starts
 * the service and waits for the manager's state. Once CONNECTED, it also checks the notification,
 * the tun2socks arguments and that a SOCKS connection through the tunnel reaches the SSH banner.
 * tearDown stops the VPN before closing the servers.
 */
package com.taldalio.service;

import static app.logging.MessageState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import app.logging.MessageState;
import app.tunnelconfig.TunnelConfig;
import dns.PdnsdProcess;
import host.*;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ServerSocketFactory;
import javax.net.ssl.*;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import tun2socks.Tun2SocksProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowLocalSocket.class})
public class SshVpnServiceTest {
    // Opens the upstream socket for an accepted client, after any handshake with that client.
    interface Upstream { Socket open(Socket client) throws Exception; }

    final SshVpnServiceManager vpn = SshVpnServiceManager.INSTANCE;
    final Application app = RuntimeEnvironment.getApplication();
    // Every listening socket serve opens, closed in tearDown so its accept loop ends.
    final List<Closeable> servers = new ArrayList<>();
    final ExecutorService threads = Executors.newCachedThreadPool();
    final List<MessageState> states = new CopyOnWriteArrayList<>();
    // Request heads the proxy saw and SNI names the TLS front saw, in arrival order.
    final List<String> heads = new CopyOnWriteArrayList<>(), snis = new CopyOnWriteArrayList<>();
    final SshServer sshd = SshServer.setUpDefaultServer();
    Service service;
    // Port of the HTTP CONNECT proxy.
    int proxy;

    @Before
    public void setUp() throws IOException {
        Host.prepare(app);
        MessageState.observe(app, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { states.add(analytics.MessageRegistry.fromKey(i.getIntExtra("key", 0))); }
        });
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Compares the joined user and password with userpw.
        sshd.setPasswordAuthenticator((user, password, s) -> (user + password).equals("userpw"));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        proxy = serve(ServerSocketFactory.getDefault(), c -> { // HTTP CONNECT
            String head = "";
            while (!head.endsWith("\r\n\r\n")) head += (char) c.getInputStream().read();
            heads.add(head);
            c.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            return new Socket("127.0.0.1", Integer.parseInt(head.split("[ :]")[2]));
        });
    }

    @After
    public void tearDown() throws Exception {
        // Stops the VPN first, then closes the listening sockets and the SSH server.
        stop();
        for (Closeable server : servers) server.close();
        sshd.stop(true);
    }

    // Applies a config, starts the service and waits for the state; once connected, checks the tunnel.
    void connect(String state, String mode, String password, int port, int proxyPort, String... dns) throws Exception {
        // With a proxy port the payload sends a CONNECT to the SSH port; the service fills the
        // bracketed parts, and [a,b] offers the alternatives that later attempts move through.
        String payload = proxyPort == 0 ? "" : "CONNECT [host]:" + sshd.getPort() + " [protocol][crlf]X-Try: [a,b][crlf][crlf]";
        // Cleared so waiting only sees broadcasts from this start.
        states.clear();
        vpn.apply(app, new TunnelConfig("t", payload, "front.example", "user", password, null, null, "127.0.0.1", proxyPort, "127.0.0.1",
                port, "", "", null, null, null, null, 0, 0, false, "", 0, List.of(dns), List.of("127.0.0.1:7300"), mode, "TLSv1.3"), List.of());
        service = Host.startRequestedServices(app);
        // Waits on the manager's state string; any state other than CONNECTED returns here without
        // the tunnel checks.
        await(() -> state.equals(vpn.getState()));
        if (!state.equals("CONNECTED")) return;
        // Connected also needs START_SUCCESS and a local socket connected to sock_path in the
        // files directory.
        await(() -> states.contains(MSG_STATE_START_SUCCESS) && ShadowLocalSocket.connected.contains(app.getFilesDir() + "/sock_path"));
        assertEquals(MSG_STATE_STARTING, states.get(0));
        assertEquals("Conectado", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
        MSG_STATE_QUERY.request(app, "");
        await(() -> states.contains(MSG_STATE_RUNNING));
        int socks = vpn.getConfig().socksPort;
        // tun2socks must use the SOCKS port the config chose, with an MTU of 1500.
        assertTrue(args(Tun2SocksProcess.process).contains("--socks-server-addr 127.0.0.1:" + socks + " --tunmtu 1500"));
        try (Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socks)))) {
            // The connection leaves through the SSH forward and comes back to the server, so its
            // first line is the SSH-2.0 banner.
            s.connect(new InetSocketAddress("127.0.0.1", sshd.getPort())); // through the tunnel, back to the server
            assertTrue(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().startsWith("SSH-2.0-"));
        }
    }

    void stop() throws Exception {
        states.clear();
        // The STOP_VPN_SERVICE action is delivered as a service start, which Host then runs.
        app.startService(new Intent(app, SshVpnService.class).setAction("STOP_VPN_SERVICE"));
        Host.startRequestedServices(app);
        await(() -> states.contains(MSG_STATE_STOP_SUCCESS));
    }

    @Test
    public void sslDirectAndSslProxyCarrySshInTlsWithTheSni() throws Exception {
        // keytool from the running JDK writes an EC key pair into a PKCS12 store with password
        // secret.
        File store = new File(app.getFilesDir(), "tls.p12"); // the TLS front's self-signed key
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-dname", "CN=a",
                "-storepass", "secret", "-keystore", store.getPath()).start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // Conscrypt (Android's TLS, and Robolectric's) tells the SNI it got through its own session type.
        java.lang.reflect.Method sni = Class.forName("org.conscrypt.ConscryptSession").getMethod("getRequestedServerName");
        sni.setAccessible(true);
        // A one-element array lets the handler read a target set later: first the SSH port, then
        // the proxy.
        int[] behind = {sshd.getPort()};
        int front = serve(tls.getServerSocketFactory(), c -> {
            // Records the requested server name before relaying.
            snis.add((String) sni.invoke(((SSLSocket) c).getSession()));
            return new Socket("127.0.0.1", behind[0]);
        });

        connect("CONNECTED", "SSL_DIRECT", "pw", front, 0);
        // SSL_DIRECT with no DNS servers starts no pdnsd and gives tun2socks no DNS options.
        assertNull(PdnsdProcess.process);
        assertFalse(args(Tun2SocksProcess.process).contains("dns"));
        stop();
        // In SSL_PROXY the TLS front relays to the HTTP proxy, so exactly one CONNECT head
        // arrives, and both connections sent front.example as SNI.
        behind[0] = proxy;
        connect("CONNECTED", "SSL_PROXY", "pw", 0, front);
        assertEquals(List.of("front.example", "front.example"), snis);
        assertEquals(1, heads.size());
    }

    @Test
    public void wrongPasswordIsRetriedUntilStoppedThenSshConnectsDirectAndThroughTheProxy() throws Exception {
        connect("AUTH_FAILED", "SSH_PROXY", "bad", 0, proxy);
        // The retry thread tries again, with the payload's next option.
        await(() -> Collections.frequency(states, MSG_STATE_AUTH_FAILED) == 2);
        assertEquals("LBL_AUTH_FAILED", logs.LogBuffer.shared.summary().getMessage());
        // The two attempts sent different heads, taken from the payload's alternatives.
        assertNotEquals(heads.get(0), heads.get(1));
        // Kept so it can be joined once stopped.
        Thread retry = vpn.getRetryThread();
        stop();
        // Only stopping and stopped are broadcast, and the retry thread must then end within five
        // seconds.
        assertEquals(List.of(MSG_STATE_STOPPING, MSG_STATE_STOP_SUCCESS), states);
        assertTrue(shadowOf(service).isStoppedBySelf());
        retry.join(5000);
        assertFalse(retry.isAlive());
        states.clear();
        MSG_STATE_QUERY.request(app, ""); // the receiver is gone: no answer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), states);

        // One IPv4 and one IPv6 DNS server.
        connect("CONNECTED", "SSH_DIRECT", "pw", sshd.getPort(), 0, "127.0.0.1", "::1");
        // Both servers reach the VPN builder, but pdnsd's config lists only the IPv4 one.
        assertTrue(ShadowVpnBuilder.calls.containsAll(List.of("dns ::1", "establish")));
        String conf = Files.readString(new File(app.getFilesDir(), "pdnsd.conf").toPath());
        assertTrue(conf.contains("ip=127.0.0.1;") && !conf.contains("::1"));
        assertTrue(args(Tun2SocksProcess.process).endsWith(
                "--udpgw-remote-server-addr 127.0.0.1:7300 --udpgw-transparent-dns --dnsgw 10.10.0.1:10808"));
        Process tun2socks = Tun2SocksProcess.process, pdnsd = PdnsdProcess.process;
        assertTrue(pdnsd.isAlive());
        ((SshVpnService) service).onRevoke();
        // Revoking the VPN ends both helper processes and leads to STOP_SUCCESS.
        assertTrue(tun2socks.waitFor(5, TimeUnit.SECONDS) && pdnsd.waitFor(5, TimeUnit.SECONDS));
        await(() -> states.contains(MSG_STATE_STOP_SUCCESS));

        connect("CONNECTED", "SSH_PROXY", "pw", 0, proxy);
        // The placeholders were filled in: [host] by the server address, [protocol] by HTTP/1.1
        // and [crlf] by CRLF.
        assertTrue(heads.get(2).startsWith("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\nX-Try: "));
    }

    static String args(Process process) {
        // Joins the process's command-line arguments with spaces; get() throws when the platform
        // reports none.
        return String.join(" ", process.info().arguments().get());
    }

    void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 s, idling the main looper each time so broadcasts and
        // service callbacks run; a timeout reports the manager's state.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out in state " + vpn.getState(), System.currentTimeMillis() < end);
        }
    }

    // Relays each client both ways to the socket upstream opens for it.
    int serve(ServerSocketFactory factory, Upstream upstream) throws IOException {
        // Port 0 takes a free loopback port, with a backlog of 5.
        ServerSocket server = factory.createServerSocket(0, 5, InetAddress.getLoopbackAddress());
        servers.add(server);
        threads.submit(() -> {
            while (true) {
                // Blocks for each client; once tearDown closes the socket, accept throws and the
                // loop ends.
                Socket c = server.accept();
                threads.submit(() -> {
                    // Opens upstream, then copies in both directions; each pump closes its
                    // destination when its source ends, so one side closing tears down the relay.
                    Socket up = upstream.open(c);
                    pump(c, up);
                    return pump(up, c);
                });
            }
        });
        return server.getLocalPort();
    }

    Future<?> pump(Socket from, Socket to) {
        return threads.submit(() -> {
            // Copies until end of stream, then try-with-resources closes the destination, so its
            // peer sees the end too.
            try (to) { return from.getInputStream().transferTo(to.getOutputStream()); }
        });
    }
}
