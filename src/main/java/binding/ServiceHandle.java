/*
 * Interface that adds nothing to VpnHost.
 */
package binding;

import vpn.VpnHost;

public interface ServiceHandle extends VpnHost {
}
