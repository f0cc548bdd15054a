// Stand-in for the app's servers, for local runs and tests; not the real service.
// It listens on 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP) with the same routes; the hosts the
// app names are mapped to 127.0.0.1 by stubs/hosts (-Djdk.net.hosts.file=stubs/hosts) and trusted
// through stubs/standin.p12 (-Djavax.net.ssl.trustStore=stubs/standin.p12
// -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12).
//
// Run:  java -cp target/classes:<gson-2.10.1.jar> standin.StandInServer stubs/seed.json [httpsPort [httpPort]]
//   or  -Dstandin.https.port=8443 -Dstandin.http.port=8080 (0 = any free port);
//   -Dstandin.keystore=<p12> (default: standin.p12 beside the seed file, else stubs/standin.p12),
//   -Dstandin.log=true prints one line per request on stderr.
// Prints "stand-in ready" on stdout once both ports listen. Tests may instead call
// StandInServer.start(seed, httpsPort, httpPort) in-process, use state(), and stop().
//
// The keystore stubs/standin.p12 was made with (from stubs/, SAN = every host of stubs/hosts):
//   SAN=$(awk '!/^#/ && NF==2 {printf "%sDNS:%s", (n++?",":""), $2}' hosts),IP:127.0.0.1
//   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -startdate "2025/01/01 00:00:00" \
//     -validity 7305 -storetype PKCS12 -keystore standin.p12 -storepass standin -keypass standin \
//     -dname "CN=stand-in for local runs and tests, O=stand-in" -ext "SAN=$SAN"
//   keytool -exportcert -rfc -alias standin -keystore standin.p12 -storepass standin -file /tmp/standin.pem
//   keytool -importcert -noprompt -alias standin-trust -file /tmp/standin.pem -keystore standin.p12 \
//     -storepass standin -storetype PKCS12
// (the second entry makes the same file a plain trust store too). A host added to stubs/hosts
// needs the keystore made again.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class StandInServer {

    private final State state;
    private final Router router = new Router();
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService executor;
    private final boolean log = Boolean.getBoolean("standin.log");

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: standin.StandInServer <seed.json> [httpsPort [httpPort]]");
            System.exit(2);
        }
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("standin.https.port", 443);
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("standin.http.port", 80);
        StandInServer server = start(Path.of(args[0]), httpsPort, httpPort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in ready");
        System.out.flush();
        // the servers' dispatcher threads keep the JVM running
    }

    /** Loads the seed, registers every area and listens on 127.0.0.1 (port 0: any free port). */
    public static StandInServer start(Path seedFile, int httpsPort, int httpPort) throws IOException, GeneralSecurityException {
        return new StandInServer(State.load(seedFile), httpsPort, httpPort);
    }

    private StandInServer(State state, int httpsPort, int httpPort) throws IOException, GeneralSecurityException {
        System.setProperty("java.awt.headless", "true");
        this.state = state;
        for (Area area : findAreas()) area.register(router, state);

        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(state.seedDir())));
        https.createContext("/", this::dispatch);
        https.setExecutor(executor);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        https.start();
        http.start();
    }

    public State state() { return state; }

    public Router router() { return router; }

    public int httpsPort() { return https.getAddress().getPort(); }

    public int httpPort() { return http.getAddress().getPort(); }

    public void stop() {
        https.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    private void dispatch(HttpExchange hx) {
        try {
            Exchange ex = new Exchange(hx);
            try {
                boolean[] pathMatched = {false};
                Router.Handler h = router.find(ex.method(), ex.host(), ex.path(), pathMatched);
                synchronized (state) {
                    if (h != null) {
                        h.handle(ex);
                    } else {
                        boolean get = ex.method().equals("GET") || ex.method().equals("HEAD");
                        State.StoredFile f = get ? state.file(ex.host(), ex.path()) : null;
                        if (f != null) ex.bytes(200, f.contentType(), f.data());
                        else if (pathMatched[0]) ex.text(405, "method not allowed: " + ex.method() + " " + ex.path());
                        else ex.notFound();
                    }
                }
            } catch (Exception e) {
                System.err.println("stand-in: error in " + ex.method() + " " + ex.host() + ex.path());
                e.printStackTrace();
                ex.text(500, "stand-in error: " + e);
            }
            if (log) {
                System.err.println("stand-in: " + ex.method() + " " + ex.host() + ex.path() + " -> " + ex.httpStatus()
                        + (ex.apiCode() != null ? " [" + ex.apiCode() + "]" : ""));
            }
            ex.send();
        } catch (IOException e) {
            hx.close();
        }
    }

    private static SSLContext sslContext(Path seedDir) throws IOException, GeneralSecurityException {
        String configured = System.getProperty("standin.keystore");
        Path p;
        if (configured != null) p = Path.of(configured);
        else if (Files.isRegularFile(seedDir.resolve("standin.p12"))) p = seedDir.resolve("standin.p12");
        else p = Path.of("stubs", "standin.p12");
        char[] pass = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Every class of this package that implements Area, sorted by name. */
    private static List<Area> findAreas() throws IOException {
        List<String> names = new ArrayList<>();
        URL location = StandInServer.class.getProtectionDomain().getCodeSource().getLocation();
        Path base;
        try {
            base = Path.of(location.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        if (Files.isDirectory(base)) {
            try (Stream<Path> s = Files.list(base.resolve("standin"))) {
                s.map(p -> p.getFileName().toString()).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(base.toFile())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith("standin/") && n.indexOf('/', 8) < 0) names.add(n.substring(8));
                }
            }
        }
        List<Area> areas = new ArrayList<>();
        names.stream().filter(n -> n.endsWith(".class") && !n.contains("$")).sorted().forEach(n -> {
            try {
                Class<?> c = Class.forName("standin." + n.substring(0, n.length() - 6));
                if (Area.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                    areas.add((Area) c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stand-in: cannot load area " + n, e);
            }
        });
        return areas;
    }
}
