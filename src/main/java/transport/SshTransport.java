/*
 * open builds the connection for a VpnHost in a fixed order: it creates a socket, binds it
 * locally, hands it to the host's protect, connects it, and passes it to wrap, which subclasses
 * override to add TLS. Any payload from the options is written on the stream that wrap returns, so
 * with TLS the payload travels inside the encrypted channel.
 */
package transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import endpoint.Endpoint;
import session.SessionOptions;
import vpn.VpnHost;

// Opens the stream SSH runs over: TCP to the endpoint, the transport's wrapping, then the payload.
public class SshTransport {
    public final Endpoint endpoint;
    private final SessionOptions options;

    public SshTransport(Endpoint endpoint, SessionOptions options) {
        this.endpoint = endpoint;
        this.options = options;
    }

    public Socket open(VpnHost host) throws IOException {
        Socket socket = new Socket();
        socket.bind(null);
        host.protect(socket);
        // Throws if the connection is not made within 15000 ms.
        socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), 15000);
        socket.setTcpNoDelay(true);
        Socket stream = wrap(socket);
        if (options != null) {
            OutputStream out = stream.getOutputStream();
            // Each [split] part goes out in its own write.
            for (String part : options.expand().split("\\[split\\]")) {
                // ISO-8859-1 turns each char up to 255 into one byte, so "A[split]B" goes out as
                // the single bytes A and then B, each flushed on its own.
                out.write(part.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        }
        return stream;
    }

    protected Socket wrap(Socket socket) throws IOException {
        // The base case adds no layer and returns the connected socket itself.
        return socket;
    }
}
