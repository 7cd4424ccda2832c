package protect;

/**
 * Stand-in for the VPN's native tunnel library (not served): it would read the DNS queries from
 * the VPN interface and answer them through the DNS-over-HTTPS server. Here it answers nothing.
 */
public class Tunnel {
    public static Tunnel connect(int fd, String dnsAddress, String serverUrl, Protector protector) {
        return new Tunnel();
    }

    public void disconnect() {
    }
}
