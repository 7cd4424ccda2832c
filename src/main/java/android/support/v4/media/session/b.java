package android.support.v4.media.session;

import android.net.Network;
import android.net.VpnService;

public class b {
    public static void i(VpnService service, Network[] networks) {
        service.setUnderlyingNetworks(networks);
    }

    public static void h(VpnService service) {
        service.setUnderlyingNetworks(null);
    }
}
