/*
 * OkHttp DNS resolver that asks the system resolver first. When that lookup fails or returns
 * nothing, it uses addresses held per host in a shared map. A static initializer seeds the map
 * with one host, and update can replace entries at run time. All callers share the single
 * INSTANCE, and with it the map.
 */
package pro.nortatix.mediaplayer.api;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * DNS resolver that tries the system resolver first and falls back to
 * bootstrap addresses.
 */
public final class BootstrapDns implements Dns {

    // Fallback addresses per host name
    private static final Map<String, List<InetAddress>> BOOTSTRAP_HOSTS;

    private BootstrapDns() {
    }

    static {
        try {
            // Passing an IP literal to getByName only checks its format and does no network
            // lookup.
            List addresses = CollectionsKt.listOf(InetAddress.getByName("203.0.113.10"));

            BOOTSTRAP_HOSTS = MapsKt.mutableMapOf(new Pair("media-cms.example", addresses));
        } catch (Throwable e) {
            // Rethrows the original exception unchanged, which makes loading the class fail.
            throw sneakyThrow(e);
        }
    }

    /**
     * A host that is not in the map gets a second system lookup. Any UnknownHostException from
     * that lookup goes to the caller.
     */
    private List<InetAddress> fallback(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = BOOTSTRAP_HOSTS.get(hostname);
        if (addresses == null) {
            addresses = Dns.SYSTEM.lookup(hostname);
        }

        return addresses;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses;
        try {
            addresses = Dns.SYSTEM.lookup(hostname);
            if (addresses.isEmpty()) {
                addresses = this.fallback(hostname);
            }
        } catch (Exception e) {
            // Catches any Exception from the system resolver, including UnknownHostException, and
            // not only an empty result.
            addresses = this.fallback(hostname);
        }

        return addresses;
    }

    /**
     * Replaces a host's list only when at least one entry resolves. A host whose strings all fail
     * keeps its previous addresses, and hosts not named are left as they are.
     */
    public final void update(Map<String, ? extends List<String>> hosts) {
        for (Map.Entry<String, ? extends List<String>> entry : hosts.entrySet()) {
            String host = entry.getKey();
            Iterable<String> ips = entry.getValue();
            ArrayList<InetAddress> addrs = new ArrayList<>();
            for (String ip : ips) {
                // Resolve each address, dropping the ones that fail
                InetAddress address;
                try {
                    // A string that is a host name rather than an IP makes this call do a DNS
                    // lookup of its own.
                    address = InetAddress.getByName(ip);
                } catch (Throwable e) {
                    address = null;
                }
                if (address != null) {
                    addrs.add(address);
                }
            }

            if (!addrs.isEmpty()) {
                BOOTSTRAP_HOSTS.put(host, addrs);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so any Throwable is thrown without a
        // throws clause.
        throw (T) thrown;
    }

    public static final BootstrapDns INSTANCE = new BootstrapDns();
}
