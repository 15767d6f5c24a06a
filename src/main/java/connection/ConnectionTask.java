/*
 * Runs one SSH connection on its own thread. It opens the transport to the host, bridges it to the
 * SSH client through a loopback socket that is accepted once, authenticates by password, opens
 * dynamic port forwarding and then blocks until the session closes. The listener is read again
 * before each callback, so stop, which clears it, silences later events. close only tears down the
 * sockets and client and marks the task down. Whatever path run takes, it ends with close and then
 * onClosed, which reports whether authentication ran out of methods.
 */
package connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.EnumSet;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.SshException;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;
import org.apache.sshd.common.util.net.SshdSocketAddress;

import callback.ConnectionCallback;
import logging.LogListener;
import vpn.VpnHost;
import vpnconfig.VpnConfig;

/**
 * One SSH session over the config's transport, with a local SOCKS port (dynamic forwarding) at
 * VpnConfig.socksPort. The transport's stream reaches the SSH client through a one-time loopback
 * relay, so any stream (plain, payload-first, TLS) can carry SSH.
 */
public final class ConnectionTask implements Runnable {
    /**
     * Milliseconds, used for the relay accept, the connect and the auth waits.
     */
    private static final long TIMEOUT = 20000;

    private final VpnHost host;
    private final LogListener log;
    private final VpnConfig config;
    /**
     * These fields are written by the caller's thread and by the connection thread, hence
     * volatile; close may run from either thread.
     */
    private volatile ConnectionCallback listener;
    private volatile boolean down;
    private volatile SshClient client;
    private volatile Socket remote;
    private volatile ServerSocket relay;

    public ConnectionTask(VpnHost host, LogListener log, VpnConfig config) {
        this.host = host;
        this.log = log;
        this.config = config;
    }

    public void start(ConnectionCallback callback) {
        listener = callback;
        // run executes on a new thread named SSH-Connection, so start returns at once.
        new Thread(this, "SSH-Connection").start();
    }

    public void setListener(ConnectionCallback callback) {
        listener = callback;
    }

    // True once the session failed, ended or was closed; the retry thread then reconnects.
    public boolean isDown() {
        return down;
    }

    public void stop() {
        // Clearing the listener first means that onClosed at the end of run is not delivered after
        // a stop.
        listener = null;
        close();
    }

    public void close() {
        // down is set before anything is closed, so the exceptions these closes cause inside run
        // are not logged as errors.
        down = true;
        closeQuietly(relay);
        closeQuietly(remote);
        if (client != null) {
            client.close(true);
        }
    }

    @Override
    public void run() {
        boolean authFailed = false;
        try {
            ConnectionCallback callback = listener;
            if (callback != null) {
                callback.onConnecting();
            }
            log.log("LBL_CONNECTING", config.host + ":" + config.port);
            remote = config.transport.open(host);
            // Port 0 picks a free loopback port. The backlog is 1 because only the SSH client
            // connects here.
            relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            // Without this timeout, accept would block forever if the client never connected.
            relay.setSoTimeout((int) TIMEOUT);
            client = SshClient.setUpDefaultClient();
            // Server keys are accepted as presented, no key files are offered and no ssh config
            // host entries are consulted, so the password is the only identity.
            client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
            client.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
            client.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY);
            client.start();
            // connect is asynchronous and returns a future at once, so this same thread can then
            // accept the client's socket before the handshake is awaited.
            var future = client.connect(config.username, new InetSocketAddress(relay.getInetAddress(), relay.getLocalPort()));
            Socket local = relay.accept();
            // The relay serves exactly one connection, so its listening socket is closed right
            // after accept.
            relay.close();
            // Two daemon threads copy bytes in each direction. When either side ends, both sockets
            // are closed, which in turn ends the opposite pipe.
            pipe(local, remote);
            pipe(remote, local);
            ClientSession session = future.verify(TIMEOUT).getSession();
            session.addPasswordIdentity(config.password);
            AuthFuture auth = session.auth();
            try {
                auth.verify(TIMEOUT);
            } catch (SshException e) {
                // Only the server's no-more-auth-methods disconnect counts as an auth failure; any
                // other SSH error is logged as a plain error.
                authFailed = e.getDisconnectCode() == SshConstants.SSH2_DISCONNECT_NO_MORE_AUTH_METHODS_AVAILABLE;
                throw e;
            }
            Integer port = config.socksPort;
            // A null socksPort becomes 0, so the forwarder picks a free port. The port actually
            // bound is written back into the config, so a null becomes whatever port was chosen,
            // for example 41237.
            config.socksPort = session.startDynamicPortForwarding(
                    new SshdSocketAddress("127.0.0.1", port == null ? 0 : port)).getPort();
            callback = listener;
            if (callback != null) {
                callback.onConnected();
            }
            // A timeout of 0 means no limit, so the thread stays here for the life of the session.
            session.waitFor(EnumSet.of(ClientSession.ClientSessionEvent.CLOSED), 0L);
            // When down is already set, the close came from stop or close and is not reported as a
            // disconnect.
            if (!down) {
                log.log("LBL_DISCONNECTED");
            }
        } catch (Exception e) {
            if (!down) {
                log.log(authFailed ? "LBL_AUTH_FAILED" : "error: " + e.getMessage());
            }
        }
        // Read once into a local, so the null check and the call see the same listener even if
        // stop runs in between.
        ConnectionCallback callback = listener;
        close();
        if (callback != null) {
            callback.onClosed(authFailed);
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            // 16 KiB chunks. Each write is flushed, so interactive SSH traffic is not held back in
            // a buffer.
            byte[] buffer = new byte[16384];
            try (InputStream in = from.getInputStream()) {
                OutputStream out = to.getOutputStream();
                // read returns -1 at end of stream, which ends the loop; an IOException ends it as
                // well.
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            }
            closeQuietly(from);
            closeQuietly(to);
        }, "SSH-Relay");
        // As daemons, the relay threads never keep the process alive on their own.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Errors on close are swallowed, so teardown always goes on to the next resource.
     */
    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
