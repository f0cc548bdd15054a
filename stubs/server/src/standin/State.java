// Stand-in for the app's servers, for local runs and tests; not the real service.
// All in-memory state shared by the areas: accounts, login tokens, setup tokens, stored files
// (images, video, feeds) and the catalogue sections of the seed (plans, upgrades, promoCodes, and
// any other top-level section an area adds). Thread-safe: every method is synchronized on this
// object, and StandInServer runs each handler holding the same lock, so a handler may read and
// change accounts and catalogue data freely.
//
// Seed file (JSON):
// {
//   "accounts": [{
//     "userid": "1001", "username": "demo", "password": "Demo1234",
//     "firstname": "Demo", "lastname": "User", "email": "demo@mail.example",
//     "verified": true,          // false: sign-up not verified, login refused (status -2)
//     "setupPending": false,     // true: login answers status 4 with a setup_token
//     "services": [],            // owned service ids, e.g. ["33", "41"]
//     "loginMessage": null,      // text: login answers status 0 with it; null: status 3
//     "profile": {"appname": "...", "service": "", "planname": "", ...}  // flat strings
//     ...                        // anything else: the area that owns it reads account.seed
//   }],
//   "plans": [], "upgrades": [], "promoCodes": [],   // catalogue: state.catalogueArray(name)
//   "files": [{"url": "https://host/path", "path": "file, relative to the seed file",
//              "contentType": "image/png"}, {"url": ..., "text": "inline text", ...}]
// }
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {

    /** A file served by GET: its content type and bytes. */
    public record StoredFile(String contentType, byte[] data) {}

    private record Token(String userid, String clientid, boolean expired) {}

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, String> setupTokens = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, JsonElement> catalogue = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path seedDir;
    private int nextUserId = 1001;

    private State(Path seedDir) {
        this.seedDir = seedDir;
    }

    /** Reads a seed file (schema above). */
    public static State load(Path seedFile) throws IOException {
        Path dir = seedFile.toAbsolutePath().getParent();
        State s = new State(dir);
        JsonObject root = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            switch (e.getKey()) {
                case "accounts" -> {
                    for (JsonElement a : e.getValue().getAsJsonArray()) s.addSeedAccount(a.getAsJsonObject());
                }
                case "files" -> {
                    for (JsonElement f : e.getValue().getAsJsonArray()) s.addSeedFile(f.getAsJsonObject());
                }
                default -> s.catalogue.put(e.getKey(), e.getValue().deepCopy());
            }
        }
        return s;
    }

    /** The folder of the seed file (to find files named relative to it). */
    public Path seedDir() { return seedDir; }

    // ---------------------------------------------------------------- accounts

    public synchronized Account account(String userid) {
        return userid == null ? null : accounts.get(userid.trim());
    }

    /** Usernames compare without case. */
    public synchronized Account accountByUsername(String username) {
        if (username == null) return null;
        for (Account a : accounts.values()) {
            if (a.username.equalsIgnoreCase(username.trim())) return a;
        }
        return null;
    }

    public synchronized List<Account> accounts() { return new ArrayList<>(accounts.values()); }

    /** A new account with the next free numeric id (sign-up); unverified and setup pending. */
    public synchronized Account addAccount(String username, String password) {
        Account a = new Account(Integer.toString(nextUserId++), username, password, null);
        a.verified = false;
        a.setupPending = true;
        accounts.put(a.userid, a);
        return a;
    }

    /** Test hook: give an account a service (only tests grant services; billing answers unpaid). */
    public synchronized void grantService(String userid, String serviceId) {
        account(userid).services.add(serviceId);
    }

    public synchronized void revokeService(String userid, String serviceId) {
        account(userid).services.remove(serviceId);
    }

    // ---------------------------------------------------------------- login tokens

    /** A fresh random token for this account; an account may hold several (several devices). */
    public synchronized String issueToken(Account a, String clientid) {
        String t = randomHex(16);
        tokens.put(t, new Token(a.userid, clientid, false));
        return t;
    }

    public synchronized void revokeToken(String token) {
        if (token != null) tokens.remove(token);
    }

    /** Test hook: every token of this account now answers -300 (expired). */
    public synchronized void expireTokens(String userid) {
        tokens.replaceAll((t, info) -> info.userid.equals(userid) ? new Token(info.userid, info.clientid, true) : info);
    }

    /** Drops every token of this account but keep (a password change that logs out other devices). */
    public synchronized void revokeOtherTokens(String userid, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue().userid.equals(userid) && !e.getKey().equals(keep));
    }

    public synchronized int tokenCount(String userid) {
        return (int) tokens.values().stream().filter(t -> t.userid.equals(userid)).count();
    }

    /**
     * 0 when token belongs to userid and is live, -300 when it is expired, -200 when the id or
     * the token is unknown or they do not belong together.
     */
    public synchronized int checkToken(String userid, String token) {
        Account a = account(userid);
        Token t = token == null ? null : tokens.get(token);
        if (a == null || t == null || !t.userid.equals(a.userid)) return -200;
        return t.expired ? -300 : 0;
    }

    /**
     * The account of an authenticated call (fields userid or userId, and usertoken), or null after
     * answering status -200 (unknown id or token) or -300 (expired token).
     */
    public synchronized Account authenticate(Exchange ex) {
        String userid = ex.field("userid", "userId", "UserId", "userID");
        String token = ex.field("usertoken", "userToken");
        int code = checkToken(userid, token);
        if (code == -200) {
            ex.status(-200, "Invalid user token. Please log in again.");
            return null;
        }
        if (code == -300) {
            ex.status(-300, "Your session has expired. Please log in again.");
            return null;
        }
        return account(userid);
    }

    /**
     * True when the account owns at least one of these service ids; otherwise answers status -400
     * (service not activated) and gives false.
     */
    public synchronized boolean requireService(Exchange ex, Account a, String... serviceIds) {
        for (String id : serviceIds) {
            if (a.services.contains(id)) return true;
        }
        ex.status(-400, "This service is not activated for your account.");
        return false;
    }

    // ---------------------------------------------------------------- setup tokens

    /** A fresh setup token (bearer token of the setup API on api.appbuilder.example). */
    public synchronized String issueSetupToken(Account a) {
        String t = randomHex(16);
        setupTokens.put(t, a.userid);
        return t;
    }

    /** The account of a setup token, or null. */
    public synchronized Account accountForSetupToken(String token) {
        return token == null ? null : account(setupTokens.get(token));
    }

    public synchronized void revokeSetupTokens(String userid) {
        setupTokens.values().removeIf(userid::equals);
    }

    // ---------------------------------------------------------------- files

    /** Stores a file served by GET at this URL (any scheme; the host and path count). */
    public synchronized void putFile(String url, String contentType, byte[] data) {
        files.put(fileKey(url), new StoredFile(contentType, data));
    }

    public synchronized void removeFile(String url) {
        files.remove(fileKey(url));
    }

    /**
     * The file at host + path; when that host has none, the one file of any host with that path
     * (hosts that share a path are told apart by the Host header). Null when none.
     */
    public synchronized StoredFile file(String host, String path) {
        StoredFile f = files.get(host.toLowerCase(Locale.ROOT) + path);
        if (f != null) return f;
        StoredFile only = null;
        for (Map.Entry<String, StoredFile> e : files.entrySet()) {
            String key = e.getKey();
            int slash = key.indexOf('/');
            if (slash >= 0 && key.substring(slash).equals(path)) {
                if (only != null) return null;
                only = e.getValue();
            }
        }
        return only;
    }

    public synchronized StoredFile file(String url) {
        URI u = URI.create(url);
        return file(u.getHost(), u.getPath());
    }

    /** The profile picture URL the app loads for this account (NetUtils.PROFILE_PIC_URL_FORMAT_STRING). */
    public String profilePictureUrl(Account a) {
        return String.format("https://www.photos.example/images/users/%s-%s.jpg", a.userid, a.username);
    }

    // ---------------------------------------------------------------- catalogue and ids

    /** A top-level seed section (live: changes stay), or null. */
    public synchronized JsonElement catalogue(String name) {
        return catalogue.get(name);
    }

    /** A top-level seed section that is an array (live), created empty when absent. */
    public synchronized JsonArray catalogueArray(String name) {
        JsonElement e = catalogue.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            catalogue.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The next number of a named sequence (blog ids, album ids, ...), starting at 1. */
    public synchronized int nextId(String sequence) {
        return counters.merge(sequence, 1, Integer::sum);
    }

    public synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---------------------------------------------------------------- seed

    private void addSeedAccount(JsonObject o) {
        String userid = o.has("userid") ? o.get("userid").getAsString() : Integer.toString(nextUserId);
        Account a = new Account(userid, str(o, "username", ""), str(o, "password", ""), o);
        for (String k : new String[] {"firstname", "lastname", "email"}) {
            if (o.has(k) && !o.get(k).isJsonNull()) a.profile.put(k, o.get(k).getAsString());
        }
        if (o.has("profile")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("profile").entrySet()) {
                a.profile.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        if (o.has("verified")) a.verified = o.get("verified").getAsBoolean();
        if (o.has("setupPending")) a.setupPending = o.get("setupPending").getAsBoolean();
        if (o.has("services")) {
            for (JsonElement s : o.getAsJsonArray("services")) a.services.add(s.getAsString());
        }
        if (o.has("loginMessage") && !o.get("loginMessage").isJsonNull()) a.loginMessage = o.get("loginMessage").getAsString();
        if (accounts.containsKey(userid)) throw new IllegalArgumentException("seed: userid " + userid + " twice");
        accounts.put(userid, a);
        try {
            nextUserId = Math.max(nextUserId, Integer.parseInt(userid) + 1);
        } catch (NumberFormatException ignored) {
            // non-numeric ids are allowed in test seeds
        }
    }

    private void addSeedFile(JsonObject o) throws IOException {
        String url = o.get("url").getAsString();
        String type = str(o, "contentType", "application/octet-stream");
        byte[] data = o.has("text")
                ? o.get("text").getAsString().getBytes(StandardCharsets.UTF_8)
                : Files.readAllBytes(seedDir.resolve(o.get("path").getAsString()));
        putFile(url, type, data);
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static String fileKey(String url) {
        URI u = URI.create(url);
        return u.getHost().toLowerCase(Locale.ROOT) + u.getPath();
    }
}
