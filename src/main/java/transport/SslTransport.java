/*
 * wrap puts a TLS layer over the connected TCP socket. It builds a context whose trust manager
 * accepts any chain, picks the host name from the SNI payload or the endpoint, applies the
 * configured protocol version, and runs the handshake explicitly. The public constructor leaves
 * options null, so no payload follows the handshake. SslProxyTransport reaches the package-private
 * constructor to send one.
 */
package transport;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import transport.TlsVersion;
import endpoint.Endpoint;
import payload.Payload;
import session.SessionOptions;

public class SslTransport extends SshTransport {
    // The certificate is not checked: SSH authenticates the server, TLS only disguises the stream.
    private static final TrustManager[] TRUST_ALL = {new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            // An empty array tells the peer that no particular issuers are accepted.
            return new X509Certificate[0];
        }
    }};

    private final Payload sni;
    private final TlsVersion tls;

    public SslTransport(Endpoint endpoint, Payload sni, TlsVersion tls) {
        this(endpoint, null, sni, tls);
    }

    SslTransport(Endpoint endpoint, SessionOptions options, Payload sni, TlsVersion tls) {
        super(endpoint, options);
        this.sni = sni;
        this.tls = tls;
    }

    @Override
    protected Socket wrap(Socket socket) throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, TRUST_ALL, null);
            // The host name given here is what the handshake sends as SNI.
            String name = sni.value.isEmpty() ? endpoint.host : sni.value;
            // autoClose true makes closing the TLS socket close the TCP socket under it as well.
            SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(socket, name, endpoint.port, true);
            // Must come before startHandshake, because enabled protocols only affect handshakes
            // that have not started yet.
            tls.apply(ssl);
            // Handshaking here means a TLS failure comes out of open as an IOException before any
            // payload is written.
            ssl.startHandshake();
            return ssl;
        } catch (GeneralSecurityException e) {
            // Setup errors such as a missing TLS algorithm are wrapped, so callers only have to
            // handle IOException.
            throw new IOException(e);
        }
    }
}
