// Stand-in for the app's servers, for local runs and tests; not the real service.
// RSS feed area (service "33"): the one feed an account's app reads its blog posts from.
// Per account (Account.data("rssFeed")): feed URL, read frequency in hours, items per read, auto
// push, time of the last check; the account's seed "rssFeed" object (same keys as the answer)
// when present. All calls: userid, usertoken (-200/-300), service 33 owned (-400); every answer's
// "response" is a flat object of strings.
//   api-get-rss-feed.asp    -> {"feed_url", "read_freq", "items_per_read", "active" ("1" feed set,
//                              "3" none: the other keys null), "auto_push" ("True"/"False"),
//                              "last_check" ("EEE, d MMM yyyy HH:mm zzz", GMT; "" never checked)}
//   api-update-rss-feed.asp feed_url (http or https), read_freq (1, 2, 4, 6, 12 or 24),
//                           items_per_read (1..50), auto_push ("1"/"0"); a field left out keeps
//                           its value (new feed: 1 hour, 5 items, no push) -> 0; -50 bad values
//   api-delete-rss-feed.asp -> 0; -1 no feed
//   api-check-rss-feed.asp  reads the feed now -> {"last_check"}; -1 no feed
package standin;

import com.google.gson.JsonObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class RssApi implements Area {

    static final String SERVICE = "33";
    private static final Set<String> FREQUENCIES = Set.of("1", "2", "4", "6", "12", "24");

    static final class Feed {
        String url;
        String readFreq = "1";
        String itemsPerRead = "5";
        boolean autoPush;
        Date lastCheck;
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-rss-feed.asp", ex -> get(ex, state));
        router.post("/api/api-update-rss-feed.asp", ex -> update(ex, state));
        router.post("/api/api-delete-rss-feed.asp", ex -> delete(ex, state));
        router.post("/api/api-check-rss-feed.asp", ex -> check(ex, state));
    }

    static Feed feed(Account a) {
        return a.data("rssFeed", () -> {
            Feed f = new Feed();
            if (a.seed.has("rssFeed")) {
                JsonObject o = a.seed.getAsJsonObject("rssFeed");
                f.url = o.get("feed_url").getAsString();
                if (o.has("read_freq")) f.readFreq = o.get("read_freq").getAsString();
                if (o.has("items_per_read")) f.itemsPerRead = o.get("items_per_read").getAsString();
                if (o.has("auto_push")) f.autoPush = o.get("auto_push").getAsString().equalsIgnoreCase("True");
            }
            return f;
        });
    }

    private static Account owner(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null || !state.requireService(ex, a, SERVICE)) return null;
        return a;
    }

    static void get(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        Feed f = feed(a);
        JsonObject r = new JsonObject();
        boolean set = f.url != null;
        r.addProperty("feed_url", set ? f.url : null);
        r.addProperty("read_freq", set ? f.readFreq : null);
        r.addProperty("items_per_read", set ? f.itemsPerRead : null);
        r.addProperty("active", set ? "1" : "3");
        r.addProperty("auto_push", set ? (f.autoPush ? "True" : "False") : null);
        r.addProperty("last_check", set ? lastCheck(f) : null);
        ex.ok(r);
    }

    static void update(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        Feed f = feed(a);
        String url = ex.field("feed_url");
        url = url == null ? f.url : url.trim();
        String freq = ex.fieldOr(f.readFreq, "read_freq").trim();
        String items = ex.fieldOr(f.itemsPerRead, "items_per_read").trim();
        String push = ex.field("auto_push");
        if (url == null || !isWebUrl(url)) {
            ex.status(-50, "Please enter the address of your RSS feed (http or https).");
            return;
        }
        if (!FREQUENCIES.contains(freq) || !items.matches("[1-9][0-9]?") || Integer.parseInt(items) > 50) {
            ex.status(-50, "Invalid values: read frequency or items per read.");
            return;
        }
        if (push != null && !push.equals("1") && !push.equals("0")) {
            ex.status(-50, "Invalid values: auto push.");
            return;
        }
        if (!url.equals(f.url)) f.lastCheck = null;
        f.url = url;
        f.readFreq = freq;
        f.itemsPerRead = items;
        if (push != null) f.autoPush = push.equals("1");
        ex.status(0, "Your RSS feed was saved.");
    }

    static void delete(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        Feed f = feed(a);
        if (f.url == null) {
            ex.status(-1, "No RSS Feed Configured");
            return;
        }
        f.url = null;
        f.lastCheck = null;
        ex.status(0, "Your RSS feed was removed.");
    }

    static void check(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        Feed f = feed(a);
        if (f.url == null) {
            ex.status(-1, "No RSS Feed Configured");
            return;
        }
        f.lastCheck = new Date();
        JsonObject r = new JsonObject();
        r.addProperty("last_check", lastCheck(f));
        ex.ok(r);
    }

    private static String lastCheck(Feed f) {
        if (f.lastCheck == null) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, d MMM yyyy HH:mm zzz", Locale.ENGLISH);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return fmt.format(f.lastCheck);
    }

    private static boolean isWebUrl(String url) {
        try {
            URI u = new URI(url);
            return ("http".equalsIgnoreCase(u.getScheme()) || "https".equalsIgnoreCase(u.getScheme()))
                    && u.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
