/*
 * Restricts an SSLSocket to one named protocol version, but only when the socket supports that
 * version.
 */
package transport;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

public final class TlsVersion {
    public final String version;

    public TlsVersion(String version) {
        this.version = version;
    }

    // A version the socket does not support (e.g. "auto") keeps the platform defaults.
    public void apply(SSLSocket socket) {
        // The match is exact and case-sensitive against names like "TLSv1.2". A null version
        // matches nothing.
        if (Arrays.asList(socket.getSupportedProtocols()).contains(version)) {
            socket.setEnabledProtocols(new String[]{version});
        }
    }
}
