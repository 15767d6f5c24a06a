/*
 * Immutable host and port pair; the constructor takes the port first.
 */
package endpoint;

public final class Endpoint {
    public final int port;
    public final String host;

    public Endpoint(int port, String host) {
        this.port = port;
        this.host = host;
    }
}
