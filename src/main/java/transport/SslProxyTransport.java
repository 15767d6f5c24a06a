/*
 * Forwards the proxy endpoint, session options, SNI and TLS version to SslTransport's
 * package-private constructor. It is the public way to get a TLS transport that also writes a
 * payload.
 */
package transport;

import transport.TlsVersion;
import endpoint.Endpoint;
import payload.Payload;
import session.SessionOptions;

// TLS to the proxy with the SNI, then the payload inside TLS, then SSH.
public final class SslProxyTransport extends SslTransport {
    public SslProxyTransport(Endpoint proxy, SessionOptions options, Payload sni, TlsVersion tls) {
        super(proxy, options, sni, tls);
    }
}
