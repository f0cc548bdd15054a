// Stand-in for the app's servers, for local runs and tests; not the real service.
// One account of the platform. Every field is read and changed only while holding the State
// lock (handlers always do; test code calls State's synchronized methods or synchronizes on it).
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class Account {
    /** Numeric id as a string ("1001"); the app sends it back as userid / userId. */
    public final String userid;
    public String username;
    public String password;
    /** Sign-up verified (e-mail); an unverified account cannot log in. */
    public boolean verified = true;
    /** App setup not finished: login answers status 4 and a setup_token. */
    public boolean setupPending = false;
    /** Service ids the account owns ("33", "41", ...); sent as "services" at login. */
    public final Set<String> services = new LinkedHashSet<>();
    /**
     * The flat profile answered by api-get-profile.asp (all strings): appname, planname, service,
     * googleplay, android_package, amazon, appworld, firstname, lastname, email, and any profile
     * key the profile area writes.
     */
    public final Map<String, String> profile = new LinkedHashMap<>();
    /** Push registration ids recorded by login and the token collector. */
    public final Set<String> regIds = new LinkedHashSet<>();
    /** When set, a login answers status 0 with this text (shown by the app); else status 3. */
    public String loginMessage;
    /** The account's object in the seed file, for areas that read their own starting data. */
    public final JsonObject seed;

    private final Map<String, Object> data = new LinkedHashMap<>();

    public Account(String userid, String username, String password, JsonObject seed) {
        this.userid = userid;
        this.username = username;
        this.password = password;
        this.seed = seed == null ? new JsonObject() : seed;
        profile.put("firstname", "");
        profile.put("lastname", "");
        profile.put("email", "");
        profile.put("appname", "");
        profile.put("planname", "");
        profile.put("service", "");
        profile.put("googleplay", "false");
        profile.put("android_package", "");
        profile.put("amazon", "");
        profile.put("appworld", "");
    }

    public String firstname() { return profile.getOrDefault("firstname", ""); }

    public String lastname() { return profile.getOrDefault("lastname", ""); }

    public String fullname() { return (firstname() + " " + lastname()).trim(); }

    public String email() { return profile.getOrDefault("email", ""); }

    /**
     * Per-area data of this account (blogs, albums, tabs, ...): the object stored under key,
     * created by init on first use. Each area picks its own key and type.
     */
    @SuppressWarnings("unchecked")
    public <T> T data(String key, Supplier<T> init) {
        return (T) data.computeIfAbsent(key, k -> init.get());
    }
}
