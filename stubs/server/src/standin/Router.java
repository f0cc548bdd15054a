// Stand-in for the app's servers, for local runs and tests; not the real service.
// Maps (method, path) and optionally a host to a handler. Paths compare without case (the real
// endpoints are .asp pages); a path ending in "*" is a prefix. A host-specific route wins over a
// host-less one, an exact path over a prefix, a longer prefix over a shorter one. Registering the
// same method, host and path twice is an error, so two areas cannot silently fight over a route.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Router {

    /** Answers one request; see Exchange for the request helpers and the answer helpers. */
    public interface Handler {
        void handle(Exchange ex) throws Exception;
    }

    private record Route(String method, String host, String path, boolean prefix, Handler handler) {
        boolean matchesPath(String p) {
            return prefix ? p.startsWith(path) : p.equals(path);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String path, Handler h) { return add("GET", null, path, h); }
    public Router post(String path, Handler h) { return add("POST", null, path, h); }
    public Router put(String path, Handler h) { return add("PUT", null, path, h); }
    public Router delete(String path, Handler h) { return add("DELETE", null, path, h); }

    /**
     * @param method "GET", "POST", ... or "*" for any method (GET routes also answer HEAD)
     * @param host   a host name such as "www.media-host.example", or null for any host
     * @param path   "/api/api-login.asp", or a prefix such as "/images/users/*"
     */
    public synchronized Router add(String method, String host, String path, Handler h) {
        String m = method.toUpperCase(Locale.ROOT);
        String hst = host == null ? null : host.toLowerCase(Locale.ROOT);
        boolean prefix = path.endsWith("*");
        String p = (prefix ? path.substring(0, path.length() - 1) : path).toLowerCase(Locale.ROOT);
        for (Route r : routes) {
            if (r.method.equals(m) && r.prefix == prefix && r.path.equals(p)
                    && (r.host == null ? hst == null : r.host.equals(hst))) {
                throw new IllegalStateException("route registered twice: " + m + " " + host + " " + path);
            }
        }
        routes.add(new Route(m, hst, p, prefix, h));
        return this;
    }

    /** The best handler, or null. pathMatched[0] is set when some route had the path (405 vs 404). */
    synchronized Handler find(String method, String host, String rawPath, boolean[] pathMatched) {
        String p = rawPath.toLowerCase(Locale.ROOT);
        String m = method.equals("HEAD") ? "GET" : method;
        Route best = null;
        for (Route r : routes) {
            if (!r.matchesPath(p)) continue;
            if (r.host != null && !r.host.equals(host)) continue;
            pathMatched[0] = true;
            if (!r.method.equals("*") && !r.method.equals(m)) continue;
            if (best == null || better(r, best)) best = r;
        }
        return best == null ? null : best.handler;
    }

    private static boolean better(Route a, Route b) {
        if ((a.host != null) != (b.host != null)) return a.host != null;
        if (a.prefix != b.prefix) return !a.prefix;
        if (a.path.length() != b.path.length()) return a.path.length() > b.path.length();
        return !a.method.equals("*") && b.method.equals("*");
    }
}
