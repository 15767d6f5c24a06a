/*
 * Lets SshTransport hand each new socket to the VPN host for protection before it connects.
 */
package vpn;

import java.net.Socket;

public interface VpnHost {
    boolean protect(Socket socket);
}
