/*
 * Connection settings for one SSH VPN session, together with the transport used to reach the
 * server. Only the SOCKS port changes after construction.
 */
package vpnconfig;

import java.util.List;

import transport.SshTransport;

public final class VpnConfig {
    public final String name;
    // True in DNSTT mode, where the plugin carries the traffic.
    public final boolean log;
    public final String host;
    public final int port;
    public final String username;
    public final String password;
    public final List<String> dnsServers;
    public final String udpgwAddr;
    public final SshTransport transport;
    public final String sessionName;
    public final boolean excludeSelf;
    // Set once the local SOCKS listener is bound, and kept so a reconnect reuses the port.
    public volatile Integer socksPort;

    public VpnConfig(String name, boolean log, String host, int port, String username, String password,
                     List dnsServers, List entries, Object udpgw, SshTransport transport) {
        this.name = name;
        this.log = log;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.dnsServers = dnsServers;
        // udpgw is kept only in its toString form, or null when absent.
        this.udpgwAddr = udpgw == null ? null : udpgw.toString();
        this.transport = transport;
        // sessionName always equals name.
        this.sessionName = name;
        // excludeSelf always equals log, so both are on together in DNSTT mode.
        this.excludeSelf = log;
    }
}
