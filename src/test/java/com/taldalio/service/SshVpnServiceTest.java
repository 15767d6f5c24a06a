package com.taldalio.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;
import app.logging.MessageState;
import app.tunnelconfig.ConfigRegistry;
import app.tunnelconfig.TunnelConfig;
import dns.PdnsdProcess;
import host.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.net.ssl.*;
import logs.LogBuffer;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tun2socks.Tun2SocksProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, ShadowLocalSocket.class})
public class SshVpnServiceTest {
    interface Upstream { Socket open(Socket client) throws Exception; }

    final SshVpnServiceManager vpn = SshVpnServiceManager.INSTANCE;
    final Application app = RuntimeEnvironment.getApplication();
    final List<Closeable> servers = new ArrayList<>();
    final List<MessageState> states = new CopyOnWriteArrayList<>();
    final List<String> heads = new CopyOnWriteArrayList<>(), snis = new CopyOnWriteArrayList<>();
    SshServer sshd;
    int echo, proxy;

    @Before
    public void setUp() throws IOException {
        Host.prepare(app);
        ShadowVpnBuilder.calls.clear();
        MessageState.observe(app, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { states.add(analytics.MessageRegistry.fromKey(i.getIntExtra("key", 0))); }
        });
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> user.equals("user") && password.equals("pw"));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        echo = serve(new ServerSocket(0, 5, InetAddress.getLoopbackAddress()), c -> c);
        proxy = serve(new ServerSocket(0, 5, InetAddress.getLoopbackAddress()), c -> {
            String head = "";
            while (!head.endsWith("\r\n\r\n")) head += (char) c.getInputStream().read();
            heads.add(head);
            Socket up = new Socket("127.0.0.1", Integer.parseInt(head.split("[ :]")[2]));
            c.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            return up;
        });
    }

    @After
    public void tearDown() throws Exception {
        stop();
        for (Closeable server : servers) server.close();
        sshd.stop(true);
    }

    TunnelConfig config(String mode, String password, int port, int proxyPort, List<String> dns) {
        String payload = proxyPort == 0 ? "" : "CONNECT [host]:" + sshd.getPort() + " [protocol][crlf]X-Try: [a,b][crlf][crlf]";
        return new TunnelConfig("t", payload, "front.example", "user", password, null, null, "127.0.0.1", proxyPort,
                "127.0.0.1", port, "", "", null, null, null, null, 0, 0, false, "", 0, dns, List.of("127.0.0.1:7300"), mode, "TLSv1.3");
    }

    void connect(TunnelConfig config, String state) throws Exception {
        states.clear();
        vpn.apply(app, config, List.of());
        Host.startRequestedServices(app);
        long t0 = System.currentTimeMillis();
        await(() -> state.equals(vpn.getState()));
        System.err.println("TIMING state " + (System.currentTimeMillis() - t0));
        if (state.equals("CONNECTED")) {
            int socks = vpn.getConfig().socksPort;
            await(() -> states.contains(MessageState.MSG_STATE_START_SUCCESS) && ShadowLocalSocket.connected.contains(
                    new File(app.getFilesDir(), "sock_path").getAbsolutePath()) && Tun2SocksProcess.process.isAlive());
            System.err.println("TIMING up " + (System.currentTimeMillis() - t0));
            assertTrue(args(Tun2SocksProcess.process).contains("--socks-server-addr 127.0.0.1:" + socks + " --tunmtu 1500"));
            try (Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socks)))) {
                s.setSoTimeout(10000);
                s.connect(new InetSocketAddress("127.0.0.1", echo));
                s.getOutputStream().write("ping\n".getBytes());
                assertEquals("ping", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
            }
        }
    }

    void stop() throws Exception {
        states.clear();
        app.startService(new Intent(app, SshVpnService.class).setAction("STOP_VPN_SERVICE"));
        Host.startRequestedServices(app);
        await(() -> states.contains(MessageState.MSG_STATE_STOP_SUCCESS));
    }

    @Test
    public void sshDirectConnectsStopsAndReconnectsThroughTheProxy() throws Exception {
        connect(config("SSH_DIRECT", "pw", sshd.getPort(), 0, List.of("127.0.0.1", "::1")), "CONNECTED");
        assertTrue(ShadowVpnBuilder.calls.containsAll(List.of("address 10.10.0.1/16", "dns ::1", "establish")));
        String conf = Files.readString(new File(app.getFilesDir(), "pdnsd.conf").toPath());
        assertTrue(conf.contains("ip=127.0.0.1;") && !conf.contains("::1"));
        assertTrue(PdnsdProcess.process.isAlive());
        assertTrue(args(Tun2SocksProcess.process).endsWith("--udpgw-remote-server-addr 127.0.0.1:7300 --udpgw-transparent-dns --dnsgw 10.10.0.1:10808"));
        Process tun2socks = Tun2SocksProcess.process;

        stop();
        assertEquals(MessageState.MSG_STATE_STOPPING, states.get(0));
        assertTrue(tun2socks.waitFor(5, java.util.concurrent.TimeUnit.SECONDS));
        assertNull(vpn.getConnection());
        assertNull(vpn.getReceiver());

        connect(config("SSH_PROXY", "pw", 0, proxy, List.of()), "CONNECTED");
        assertTrue(heads.get(0).startsWith("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\nX-Try: "));
    }

    @Test
    public void sslDirectAndSslProxyCarrySshInTlsWithTheSni() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(getClass().getResourceAsStream("tls.p12.base64").readAllBytes())), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        Upstream sni = c -> {
            snis.add(((SNIHostName) ((ExtendedSSLSession) ((SSLSocket) c).getSession()).getRequestedServerNames().get(0)).getAsciiName());
            return null;
        };
        int toSsh = serve(tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress()),
                c -> { sni.open(c); return new Socket("127.0.0.1", sshd.getPort()); });
        int toProxy = serve(tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress()),
                c -> { sni.open(c); return new Socket("127.0.0.1", proxy); });

        connect(config("SSL_DIRECT", "pw", toSsh, 0, List.of()), "CONNECTED");
        assertNull(PdnsdProcess.process);
        assertFalse(args(Tun2SocksProcess.process).contains("dns"));
        vpn.getServiceRef().get();
        ((SshVpnService) vpn.getServiceRef().get()).onRevoke();
        await(() -> states.contains(MessageState.MSG_STATE_STOP_SUCCESS));

        connect(config("SSL_PROXY", "pw", 0, toProxy, List.of()), "CONNECTED");
        assertEquals(List.of("front.example", "front.example"), snis);
        assertEquals(1, heads.size());
    }

    @Test
    public void wrongPasswordFailsAndIsRetriedWithTheNextPayloadOption() throws Exception {
        int logged = LogBuffer.shared.entries().size();
        connect(config("SSH_PROXY", "bad", 0, proxy, List.of()), "AUTH_FAILED");
        await(() -> states.contains(MessageState.MSG_STATE_AUTH_FAILED));
        assertTrue(LogBuffer.shared.entries().subList(logged, LogBuffer.shared.entries().size()).toString().contains("LBL_AUTH_FAILED"));
        await(() -> heads.size() == 2);
        assertNotEquals(heads.get(0), heads.get(1));
        Thread retry = vpn.getRetryThread();
        stop();
        retry.join(5000);
        assertFalse(retry.isAlive());
    }

    static String args(Process process) throws Exception {
        await(() -> String.join(" ", process.info().arguments().orElse(new String[0])).contains("--sock sock_path"));
        return String.join(" ", process.info().arguments().get());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() >= end) { Thread.getAllStackTraces().forEach((t, st) -> System.err.println("THREAD " + t.getName() + " " + Arrays.toString(st).replace(",", "\n"))); fail("timed out " + SshVpnServiceManager.INSTANCE.getState() + " " + ShadowLocalSocket.connected + " " + LogBuffer.shared.entries() + " " + Tun2SocksProcess.process + " " + org.robolectric.shadows.ShadowLog.getLogs()); }
        }
    }

    int serve(ServerSocket server, Upstream upstream) {
        servers.add(server);
        new Thread(() -> {
            try {
                while (true) {
                    Socket c = server.accept();
                    new Thread(() -> {
                        try {
                            Socket up = upstream.open(c);
                            pump(c, up);
                            if (up != c) pump(up, c);
                        } catch (Exception ignored) {
                        }
                    }).start();
                }
            } catch (IOException closed) {
            }
        }).start();
        return server.getLocalPort();
    }

    static void pump(Socket from, Socket to) {
        new Thread(() -> {
            try { from.getInputStream().transferTo(to.getOutputStream()); } catch (IOException ignored) { }
            try { to.close(); } catch (IOException ignored) { }
        }).start();
    }
}
