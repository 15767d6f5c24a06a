/*
 * SSH transport over plain TCP to the endpoint. Its options are null, so open writes no payload.
 */
package transport;

import endpoint.Endpoint;

public final class DnsttTransport extends SshTransport {
    public DnsttTransport(Endpoint endpoint) {
        super(endpoint, null);
    }
}
