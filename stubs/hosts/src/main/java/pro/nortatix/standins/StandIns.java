/*
 * STAND-IN servers for the hosts the program talks to, not the real servers. StandIns.start() (idempotent,
 * once per JVM however many Robolectric sandboxes call it) starts, for every stand-in below, an HTTPS server
 * on port 443 and an HTTP server on port 80 of the loopback address its host name resolves to. The names
 * resolve through the hosts file the JVM is given (-Djdk.net.hosts.file=stubs/hosts/hosts); no address is
 * written in this code. HTTPS uses the key pair the module's build made (server.p12 in this jar); the JVM
 * trusts it through -Djavax.net.ssl.trustStore=stubs/hosts/target/tls/truststore.p12. Binding 443/80 needs
 * root.
 */
package pro.nortatix.standins;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    /** Password of both stores the build makes. */
    public static final String STORE_PASSWORD = "standins";

    static final String STARTED = "started";
    private static final String KEYSTORE = "/standins/server.p12";

    private StandIns() {
    }

    /** Every stand-in there is; a host's new stand-in is added here (and its name to the hosts file). */
    static List<StandIn> all() {
        List<StandIn> list = new ArrayList<>();
        list.add(new CmsStandIn());
        list.add(new QrServerStandIn());
        list.add(new CmsSocketStandIn());
        list.add(new IpLookupStandIn());
        list.add(new WeatherStandIn());
        list.add(new UpdatesStandIn());
        list.add(new TmdbStandIn());
        list.add(new XtreamStandIn());
        list.add(new ImageStandIn());
        list.add(new AladhanStandIn());
        return list;
    }

    /**
     * Starts every stand-in once per JVM; later calls return at once. Throws IllegalStateException when a name
     * does not resolve to a loopback address (the JVM lacks -Djdk.net.hosts.file) or a port is taken (e.g. by
     * another run's stand-ins).
     */
    public static void start() {
        Map<String, Object> shared = Shared.map();
        synchronized (shared) {
            if (shared.containsKey(STARTED)) return;
            List<HttpServer> servers = new ArrayList<>();
            try {
                initJdkTls();
                SSLContext tls = tls();
                ExecutorService pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in server");
                    t.setDaemon(true);
                    return t;
                });
                for (StandIn standIn : all()) {
                    standIn.startOwn(tls);
                    for (String host : standIn.hosts()) {
                        InetAddress address = loopback(host);
                        HttpServer https = create(tls, host, address, HTTPS_PORT);
                        servers.add(https);
                        HttpServer http = create(null, host, address, HTTP_PORT);
                        servers.add(http);
                        for (HttpServer s : new HttpServer[] {https, http}) {
                            s.createContext("/", standIn);
                            s.setExecutor(pool);
                            s.start();
                        }
                    }
                }
            } catch (Exception e) {
                for (HttpServer s : servers) s.stop(0);
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                throw new IllegalStateException("stand-ins: " + e, e);
            }
            shared.put(STARTED, Boolean.TRUE);
        }
    }

    /** Puts every stand-in back to its defaults and forgets the requests recorded; the servers keep running. */
    public static void reset() {
        Map<String, Object> shared = Shared.map();
        synchronized (shared) {
            shared.keySet().removeIf(k -> !k.startsWith(STARTED));
        }
    }

    /**
     * Every request any stand-in got since the start or the last reset(), oldest first, each a map with
     * host, method, path, query (when there is one), authorization (when sent) and body.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> calls() {
        Object v = Shared.map().get(StandIn.CALLS);
        return v == null ? Collections.emptyList() : new ArrayList<>((List<Map<String, String>>) v);
    }

    private static InetAddress loopback(String host) throws IOException {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (IOException e) {
            throw new IllegalStateException("stand-ins: " + host + " does not resolve; run the JVM with "
                    + "-Djdk.net.hosts.file=<stubs/hosts/hosts>", e);
        }
        if (!address.isLoopbackAddress()) {
            throw new IllegalStateException("stand-ins: " + host + " resolves to " + address.getHostAddress()
                    + ", not a loopback address; run the JVM with -Djdk.net.hosts.file=<stubs/hosts/hosts>");
        }
        return address;
    }

    private static HttpServer create(SSLContext tls, String host, InetAddress address, int port) throws IOException {
        InetSocketAddress socket = new InetSocketAddress(address, port);
        try {
            if (tls == null) return HttpServer.create(socket, 50);
            HttpsServer https = HttpsServer.create(socket, 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            return https;
        } catch (BindException e) {
            BindException b = new BindException("cannot listen for " + host + " on " + address.getHostAddress()
                    + ":" + port + " (" + e.getMessage() + "): ports 443/80 need root, and another run's "
                    + "stand-ins may hold them");
            b.initCause(e);
            throw b;
        }
    }

    /*
     * Robolectric puts Conscrypt (and Bouncy Castle) ahead of the JDK's security providers. The JDK's TLS
     * (which these servers use) sets up its tables of curves and signature schemes once per JVM, asking the
     * first provider, and Conscrypt refuses the binary curves there: the JDK's TLS would then fail for good
     * ("Could not initialize class sun.security.ssl.SSLSessionImpl"). So those tables are set up here with
     * only the JDK's providers in place; the others are put back where they were.
     */
    private static void initJdkTls() {
        synchronized (java.security.Security.class) {
            java.security.Provider[] providers = java.security.Security.getProviders();
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < providers.length; i++) {
                Module m = providers[i].getClass().getModule();
                boolean jdk = m.isNamed() && (m.getName().startsWith("java.") || m.getName().startsWith("jdk."));
                if (!jdk) {
                    java.security.Security.removeProvider(providers[i].getName());
                    positions.add(i);
                }
            }
            try {
                for (String c : new String[] {"sun.security.ssl.NamedGroup", "sun.security.ssl.SignatureScheme",
                        "sun.security.ssl.SSLSessionImpl"}) {
                    Class.forName(c, true, null);
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // another JDK: nothing to set up ahead, or it failed before; the handshake will tell
            } finally {
                for (int i : positions) java.security.Security.insertProviderAt(providers[i], i + 1);
            }
        }
    }

    // The servers use the JDK's own TLS (SunJSSE), whatever security provider a test put first.
    private static SSLContext tls() throws IOException, java.security.GeneralSecurityException {
        char[] password = STORE_PASSWORD.toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandIns.class.getResourceAsStream(KEYSTORE)) {
            if (in == null) throw new IOException(KEYSTORE + " is not on the class path: build stubs/hosts first");
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
