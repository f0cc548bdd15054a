// Stand-in for the app's servers, for local runs and tests; not the real service.
// Tabs and content area: the five tab slots of an account's app, the names it gives each content
// type, its content styles and audio sources, and the tab icon images.
//
// Catalogue (seed section "tabContent", names as the app's TabResponse reads them):
//   {"tabs": [{"tab", "tab_desc", "default_tab_icon", "serviceid" ("" = free), "purchase_type"
//              ("1" upgrade, "2" plan), "purchase_serviceid", "purchase_service_name", "xmltag"}],
//    "tab_icons": [{"tab_icon", "tab_icon_desc"}],
//    "design_blogs" | "design_music" | "design_videos" | "design_radiogrid": [{"<key>", "<key>_desc"}],
//    "audiosource": [{"audiosource", "audiosource_desc"}] (picked by 1-based position),
//    "audiosourcetype": [{"audiosourcetype", "audiosourcetype_desc"}],
//    "app_tabs": {...}, "tab_names": {"<xmltag>": "<name>"}}   // what a new app starts with
// Per account (Account.data("tabs")): the app_tabs values and the names by xmltag, starting from
// the account's seed "app_tabs" / "tab_names" when present, else the catalogue's.
// api-get-tab-content.asp: userid, usertoken -> the catalogue with this account's app_tabs and
// tab_names. api-update-tab-content.asp: tab1..5, tabicon1..5, tabname1..5, design_blogs,
// design_music, design_music2, design_videos, design_radiogrid, audiosource, audiosource2,
// audiosourcetype, audiosourcetype2 (all sent, "" = empty) -> stored, answered like the get.
// -50 for a missing field, an unknown type, icon or style, or a type on two tabs; -400 for a type
// whose service the account does not own. Icons: GET https://www.appmaker.example/images/tabs/
// <tab_icon>.png and the same path on www.tabicons.example (one plain PNG each).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TabsApi implements Area {

    static final String[] SLOT_FIELDS = {
            "design_blogs", "design_music", "design_music2", "design_videos", "design_radiogrid",
            "audiosource", "audiosource2", "audiosourcetype", "audiosourcetype2"};

    /** An account's tabs: app_tabs values (tab1.., tabicon1.., design and audio keys) and names by xmltag. */
    static final class AppTabs {
        final Map<String, String> values = new LinkedHashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-tab-content.asp", ex -> get(ex, state));
        router.post("/api/api-update-tab-content.asp", ex -> update(ex, state));

        JsonArray icons = catalogue(state).has("tab_icons") ? catalogue(state).getAsJsonArray("tab_icons") : new JsonArray();
        for (int i = 0; i < icons.size(); i++) {
            String icon = str(icons.get(i).getAsJsonObject(), "tab_icon");
            byte[] png = MediaApi.png(96, 96, Color.getHSBColor(i / (float) Math.max(1, icons.size()), 0.6f, 0.8f));
            for (String host : new String[] {"www.appmaker.example", "www.tabicons.example"}) {
                String url = "https://" + host + "/images/tabs/" + icon + ".png";
                if (state.file(url) == null) state.putFile(url, "image/png", png);
            }
        }
    }

    static JsonObject catalogue(State state) {
        JsonElement c = state.catalogue("tabContent");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    static AppTabs tabs(Account a, State state) {
        return a.data("tabs", () -> {
            AppTabs t = new AppTabs();
            JsonObject cat = catalogue(state);
            JsonObject values = a.seed.has("app_tabs") ? a.seed.getAsJsonObject("app_tabs")
                    : cat.has("app_tabs") ? cat.getAsJsonObject("app_tabs") : new JsonObject();
            JsonObject names = a.seed.has("tab_names") ? a.seed.getAsJsonObject("tab_names")
                    : cat.has("tab_names") ? cat.getAsJsonObject("tab_names") : new JsonObject();
            for (int i = 1; i <= 5; i++) {
                t.values.put("tab" + i, str(values, "tab" + i));
                t.values.put("tabicon" + i, str(values, "tabicon" + i));
            }
            for (String k : SLOT_FIELDS) t.values.put(k, str(values, k));
            for (Map.Entry<String, JsonElement> e : names.entrySet()) t.names.put(e.getKey(), e.getValue().getAsString());
            return t;
        });
    }

    static void get(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        ex.ok(answer(tabs(a, state), state));
    }

    static void update(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        JsonObject cat = catalogue(state);
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonElement e : array(cat, "tabs")) types.put(str(e.getAsJsonObject(), "tab"), e.getAsJsonObject());
        Set<String> icons = ids(cat, "tab_icons", "tab_icon");

        Map<String, String> sent = new LinkedHashMap<>();
        for (int i = 1; i <= 5; i++) {
            for (String k : new String[] {"tab" + i, "tabicon" + i, "tabname" + i}) sent.put(k, ex.field(k));
        }
        for (String k : SLOT_FIELDS) sent.put(k, ex.field(k));
        for (Map.Entry<String, String> e : sent.entrySet()) {
            if (e.getValue() == null) {
                ex.status(-50, "Invalid values: " + e.getKey() + " is missing.");
                return;
            }
        }
        Set<String> used = new HashSet<>();
        for (int i = 1; i <= 5; i++) {
            String tab = sent.get("tab" + i).trim();
            String icon = sent.get("tabicon" + i).trim();
            if (tab.isEmpty()) continue;
            JsonObject type = types.get(tab);
            if (type == null || !used.add(tab) || !(icon.isEmpty() || icons.contains(icon))) {
                ex.status(-50, "Invalid values for tab " + i + ".");
                return;
            }
            String service = str(type, "serviceid");
            if (!service.isBlank() && !state.requireService(ex, a, service)) return;
        }
        String[][] styles = {{"design_blogs", "design_blogs"}, {"design_music", "design_music"},
                {"design_music2", "design_music"}, {"design_videos", "design_videos"},
                {"design_radiogrid", "design_radiogrid"}, {"audiosourcetype", "audiosourcetype"},
                {"audiosourcetype2", "audiosourcetype"}};
        for (String[] s : styles) {
            String v = sent.get(s[0]).trim();
            if (!v.isEmpty() && !ids(cat, s[1], s[1]).contains(v)) {
                ex.status(-50, "Invalid values: " + s[0] + ".");
                return;
            }
        }
        int sources = array(cat, "audiosource").size();
        for (String k : new String[] {"audiosource", "audiosource2"}) {
            String v = sent.get(k).trim();
            if (!v.isEmpty() && !v.matches("[1-9][0-9]{0,3}") || !v.isEmpty() && Integer.parseInt(v) > sources) {
                ex.status(-50, "Invalid values: " + k + ".");
                return;
            }
        }

        AppTabs t = tabs(a, state);
        for (int i = 1; i <= 5; i++) {
            String tab = sent.get("tab" + i).trim();
            t.values.put("tab" + i, tab);
            t.values.put("tabicon" + i, tab.isEmpty() ? "" : sent.get("tabicon" + i).trim());
            if (!tab.isEmpty()) t.names.put(str(types.get(tab), "xmltag"), sent.get("tabname" + i).trim());
        }
        for (String k : SLOT_FIELDS) t.values.put(k, sent.get(k).trim());
        ex.ok(answer(t, state));
    }

    /** The TabResponse: the catalogue lists, this account's names and app_tabs. */
    static JsonObject answer(AppTabs t, State state) {
        JsonObject cat = catalogue(state);
        JsonObject r = new JsonObject();
        for (String k : new String[] {"tabs", "tab_icons"}) r.add(k, array(cat, k).deepCopy());
        JsonArray names = new JsonArray();
        for (Map.Entry<String, String> e : t.names.entrySet()) {
            JsonObject n = new JsonObject();
            n.addProperty("xmltag", e.getKey());
            n.addProperty("tab_name", e.getValue());
            names.add(n);
        }
        r.add("tab_names", names);
        for (String k : new String[] {"design_blogs", "design_music", "design_videos", "design_radiogrid",
                "audiosource", "audiosourcetype"}) {
            r.add(k, array(cat, k).deepCopy());
        }
        JsonObject appTabs = new JsonObject();
        t.values.forEach(appTabs::addProperty);
        r.add("app_tabs", appTabs);
        return r;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static Set<String> ids(JsonObject cat, String list, String key) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : array(cat, list)) out.add(str(e.getAsJsonObject(), key));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
