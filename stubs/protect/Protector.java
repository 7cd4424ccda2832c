package protect;

/**
 * Stand-in for the VPN's native tunnel library (not served): the callback interface the tunnel
 * asks for the system's DNS resolvers. VpnSvc implements it.
 */
public interface Protector {
    String getResolvers();
}
