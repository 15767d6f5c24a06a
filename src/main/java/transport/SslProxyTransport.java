package transport;

import a1.v_2;
import endpoint.Endpoint;
import payload.Payload;
import session.SessionOptions;

// TLS to the proxy with the SNI, then the payload inside TLS, then SSH.
public final class SslProxyTransport extends SslTransport {
    public SslProxyTransport(Endpoint proxy, SessionOptions options, Payload sni, v_2 tls) {
        super(proxy, options, sni, tls);
    }
}
