/*
 * Static wrappers around VpnService.setUnderlyingNetworks; the clearing form passes null, which
 * lets the system follow the default network.
 */
package android.support.v4.media.session;

import android.net.Network;
import android.net.VpnService;

public class VpnNetworks {
    public static void setUnderlyingNetworks(VpnService service, Network[] networks) {
        service.setUnderlyingNetworks(networks);
    }

    public static void clearUnderlyingNetworks(VpnService service) {
        service.setUnderlyingNetworks(null);
    }
}
