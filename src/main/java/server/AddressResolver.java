package server;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Address lookups of a domain: the preferred one is its first IPv4 address, the alternate its
 * first IPv6 address; null when it has none of that kind.
 */
final class AddressResolver {

    private AddressResolver() {
    }

    static String lookupPreferred(String domain) throws UnknownHostException {
        return first(domain, Inet4Address.class);
    }

    static String lookupAlternate(String domain) throws UnknownHostException {
        return first(domain, Inet6Address.class);
    }

    private static String first(String domain, Class kind) throws UnknownHostException {
        for (InetAddress address : InetAddress.getAllByName(domain)) {
            if (kind.isInstance(address)) {
                return address.getHostAddress();
            }
        }
        return null;
    }
}
