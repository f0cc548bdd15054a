// Stand-in for the app's servers, for local runs and tests; not the real service.
// Setup area: the setup API of a new app on https://api.appbuilder.example/api/ (the wizard of
// the app's setup package, retrofit/BVSetupService). JSON bodies, no envelope; every call carries
// "Authorization: Bearer <setup token>" (issued by AccountsApi at login and by
// api-get-setup-token.asp); a missing or unknown token answers HTTP 401, so the app fetches a
// new one and retries. A finished setup (POST create) revokes the account's setup tokens.
//
// State per account (Account.data("setup")): the last completed page, appInfo, profileInfo,
// design and up to three blog posts, as the app sent them (images are data URIs
// "data:image/<type>;base64,<data>", or "" before one is picked, kept and served back as sent).
//   GET|PUT lastcompleted  {"username", "lastPage": 0..4}
//   GET|PUT appInfo        {"appName", "shortDescription", "longDescription", "keywords": [..], "image": Image}
//   GET|PUT profileInfo    {"website", "phone_number", "socialInfo": [4], "videoInfo": [3],
//                           "musicInfo": [6], "radioInfo": [1]} of {"mediaType", "username"}
//   GET|PUT design         {"colors": {"primary", "secondary"}, "tabs": [6 tabs, ids 0..5]}
//   GET blogs              [BlogEntry]; PUT blogs: id 0 adds, another id replaces; DELETE blogs
//                          (JSON body with the id) removes
//   POST create            form referralName (absent for "no"), source: the app is created, so
//                          login no longer answers status 4 and the profile takes the app name
// Image = {"original": {"exifdata": {}, "iptcdata": {}}, "originalBase64", "image", "bounds"}.
// A malformed body or image answers 400, an unknown blog id 404, a create before app info and
// design are saved 409.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Base64;
import java.util.Iterator;

public final class SetupApi implements Area {

    static final String HOST = "api.appbuilder.example";
    static final int MAX_BLOGS = 3;

    /** One account's setup data. */
    static final class Setup {
        int lastPage = 0;
        JsonObject appInfo;
        JsonObject profileInfo;
        JsonObject design;
        boolean designSaved;
        final JsonArray blogs = new JsonArray();
        String referralName;
        String source;
    }

    @Override
    public void register(Router router, State state) {
        route(router, state, "GET", "lastcompleted", (ex, a, s) -> {
            JsonObject o = new JsonObject();
            o.addProperty("username", a.username);
            o.addProperty("lastPage", s.lastPage);
            ex.json(200, o);
        });
        route(router, state, "PUT", "lastcompleted", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null) return;
            int page = o.has("lastPage") ? o.get("lastPage").getAsInt() : -1;
            if (page < 0 || page > 4) {
                ex.text(400, "lastPage must be 0..4");
                return;
            }
            s.lastPage = page;
            ex.bytes(204, null, null);
        });
        route(router, state, "GET", "appInfo", (ex, a, s) -> ex.json(200, s.appInfo));
        route(router, state, "PUT", "appInfo", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null || !images(ex, o, "image")) return;
            s.appInfo = o;
            ex.bytes(204, null, null);
        });
        route(router, state, "GET", "profileInfo", (ex, a, s) -> ex.json(200, s.profileInfo));
        route(router, state, "PUT", "profileInfo", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null) return;
            int[] sizes = {4, 3, 6, 1};
            String[] lists = {"socialInfo", "videoInfo", "musicInfo", "radioInfo"};
            for (int i = 0; i < lists.length; i++) {
                if (!o.has(lists[i]) || !o.get(lists[i]).isJsonArray() || o.getAsJsonArray(lists[i]).size() < sizes[i]) {
                    ex.text(400, lists[i] + " needs " + sizes[i] + " entries");
                    return;
                }
            }
            s.profileInfo = o;
            ex.bytes(204, null, null);
        });
        route(router, state, "GET", "design", (ex, a, s) -> ex.json(200, s.design));
        route(router, state, "PUT", "design", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null) return;
            if (!o.has("colors") || !o.has("tabs") || !o.get("tabs").isJsonArray()) {
                ex.text(400, "colors and tabs required");
                return;
            }
            for (JsonElement t : o.getAsJsonArray("tabs")) {
                if (!images(ex, t.getAsJsonObject(), "headerImage", "extraHeaderImage", "image")) return;
            }
            s.design = o;
            s.designSaved = true;
            ex.bytes(204, null, null);
        });
        route(router, state, "GET", "blogs", (ex, a, s) -> ex.json(200, s.blogs));
        route(router, state, "PUT", "blogs", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null || !images(ex, o, "image")) return;
            long id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsLong() : 0;
            if (id == 0) {
                if (s.blogs.size() >= MAX_BLOGS) {
                    ex.text(400, "at most " + MAX_BLOGS + " blog posts");
                    return;
                }
                o.addProperty("id", state.nextId("setupBlog"));
                s.blogs.add(o);
            } else {
                int i = indexOf(s.blogs, id);
                if (i < 0) {
                    ex.text(404, "no blog post " + id);
                    return;
                }
                s.blogs.set(i, o);
            }
            ex.bytes(204, null, null);
        });
        route(router, state, "DELETE", "blogs", (ex, a, s) -> {
            JsonObject o = body(ex);
            if (o == null) return;
            int i = o.has("id") && !o.get("id").isJsonNull() ? indexOf(s.blogs, o.get("id").getAsLong()) : -1;
            if (i < 0) {
                ex.text(404, "no such blog post");
                return;
            }
            s.blogs.remove(i);
            ex.bytes(204, null, null);
        });
        route(router, state, "POST", "create", (ex, a, s) -> {
            String name = s.appInfo.get("appName").getAsString();
            if (name.isBlank() || !s.designSaved || s.lastPage < 3) {
                ex.text(409, "app info and design must be saved first");
                return;
            }
            s.referralName = ex.field("referralName");
            s.source = ex.field("source");
            a.profile.put("appname", name);
            a.setupPending = false;
            state.revokeSetupTokens(a.userid);
            ex.bytes(204, null, null);
        });
    }

    private interface SetupHandler {
        void handle(Exchange ex, Account a, Setup s) throws Exception;
    }

    /** A route of the setup host: the bearer token's account, or 401. */
    private static void route(Router router, State state, String method, String path, SetupHandler h) {
        router.add(method, HOST, "/api/" + path, ex -> {
            Account a = state.accountForSetupToken(ex.bearerToken());
            if (a == null) {
                ex.text(401, "invalid or missing setup token");
                return;
            }
            h.handle(ex, a, a.data("setup", () -> fresh(a, state)));
        });
    }

    /** The data of a setup not yet started: empty texts and images, the six design tabs. */
    private static Setup fresh(Account a, State state) {
        Setup s = new Setup();
        s.appInfo = new JsonObject();
        s.appInfo.addProperty("appName", a.profile.getOrDefault("appname", ""));
        s.appInfo.addProperty("shortDescription", "");
        s.appInfo.addProperty("longDescription", "");
        s.appInfo.add("keywords", new JsonArray());
        s.appInfo.add("image", emptyImage());

        s.profileInfo = new JsonObject();
        s.profileInfo.addProperty("website", "");
        s.profileInfo.addProperty("phone_number", "");
        String[] lists = {"socialInfo", "videoInfo", "musicInfo", "radioInfo"};
        int[] sizes = {4, 3, 6, 1};
        int mediaType = 1;
        for (int i = 0; i < lists.length; i++) {
            JsonArray l = new JsonArray();
            for (int j = 0; j < sizes[i]; j++) {
                JsonObject site = new JsonObject();
                site.addProperty("mediaType", mediaType++);
                site.addProperty("username", "");
                l.add(site);
            }
            s.profileInfo.add(lists[i], l);
        }

        JsonObject design = new JsonObject();
        JsonObject colors = new JsonObject();
        colors.addProperty("primary", "#1b9ed9");
        colors.addProperty("secondary", "#12688e");
        design.add("colors", colors);
        JsonArray tabs = new JsonArray();
        String[] titles = {"Home", "Photos", "Music", "Videos", "Radio", "More"};
        for (int id = 0; id < titles.length; id++) {
            JsonObject t = new JsonObject();
            t.addProperty("title", titles[id]);
            t.addProperty("showTitle", true);
            t.addProperty("showImage", true);
            t.addProperty("showHeader", id != 5);
            t.addProperty("hasExtraHeader", id == 0);
            t.addProperty("hasHeader", id != 5);
            t.addProperty("id", id);
            t.addProperty("order", id);
            t.add("headerImage", emptyImage());
            t.add("extraHeaderImage", emptyImage());
            t.add("image", JsonNull.INSTANCE);
            tabs.add(t);
        }
        design.add("tabs", tabs);
        s.design = design;

        // A test seed may start an account part-way: "setup": {"lastPage", "appInfo", ...}, the
        // objects' fields replacing the defaults above.
        if (a.seed.has("setup")) {
            JsonObject seed = a.seed.getAsJsonObject("setup");
            if (seed.has("lastPage")) s.lastPage = seed.get("lastPage").getAsInt();
            merge(s.appInfo, seed.getAsJsonObject("appInfo"));
            merge(s.profileInfo, seed.getAsJsonObject("profileInfo"));
            merge(s.design, seed.getAsJsonObject("design"));
            if (seed.has("design")) s.designSaved = true;
            if (seed.has("blogs")) {
                for (JsonElement b : seed.getAsJsonArray("blogs")) {
                    JsonObject o = b.getAsJsonObject().deepCopy();
                    o.addProperty("id", state.nextId("setupBlog"));
                    s.blogs.add(o);
                }
            }
        }
        return s;
    }

    /** Copies from's fields into into; design tabs are merged by their id. */
    private static void merge(JsonObject into, JsonObject from) {
        if (from == null) return;
        for (java.util.Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (e.getKey().equals("tabs") && into.has("tabs")) {
                for (JsonElement t : e.getValue().getAsJsonArray()) {
                    for (JsonElement mine : into.getAsJsonArray("tabs")) {
                        if (mine.getAsJsonObject().get("id").equals(t.getAsJsonObject().get("id"))) {
                            merge(mine.getAsJsonObject(), t.getAsJsonObject());
                        }
                    }
                }
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static JsonObject emptyImage() {
        JsonObject original = new JsonObject();
        original.add("exifdata", new JsonObject());
        original.add("iptcdata", new JsonObject());
        JsonObject img = new JsonObject();
        img.add("original", original);
        img.addProperty("originalBase64", "");
        img.addProperty("image", "");
        img.add("bounds", JsonNull.INSTANCE);
        return img;
    }

    /** The JSON object body, or null after answering 400. */
    private static JsonObject body(Exchange ex) {
        try {
            JsonElement e = ex.json();
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
            // answered below
        }
        ex.text(400, "a JSON object body is required");
        return null;
    }

    /**
     * True when each named image of o is absent, null, or an Image whose two strings are "" or
     * base64 data URIs of an image type; else answers 400.
     */
    private static boolean images(Exchange ex, JsonObject o, String... names) {
        for (String n : names) {
            if (!o.has(n) || o.get(n).isJsonNull()) continue;
            if (!o.get(n).isJsonObject()) {
                ex.text(400, n + " must be an image object");
                return false;
            }
            JsonObject img = o.getAsJsonObject(n);
            for (String f : new String[] {"image", "originalBase64"}) {
                String v = img.has(f) && !img.get(f).isJsonNull() ? img.get(f).getAsString() : "";
                if (!v.isEmpty() && !isImageDataUri(v)) {
                    ex.text(400, n + "." + f + " must be a base64 data URI of an image");
                    return false;
                }
            }
        }
        return true;
    }

    static boolean isImageDataUri(String v) {
        if (!v.startsWith("data:image/")) return false;
        int comma = v.indexOf(',');
        if (comma < 0 || !v.substring(0, comma).endsWith(";base64")) return false;
        try {
            return Base64.getDecoder().decode(v.substring(comma + 1)).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static int indexOf(JsonArray blogs, long id) {
        int i = 0;
        for (Iterator<JsonElement> it = blogs.iterator(); it.hasNext(); i++) {
            JsonObject b = it.next().getAsJsonObject();
            if (b.has("id") && !b.get("id").isJsonNull() && b.get("id").getAsLong() == id) return i;
        }
        return -1;
    }
}
