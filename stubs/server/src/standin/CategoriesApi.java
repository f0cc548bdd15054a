// Stand-in for the app's servers, for local runs and tests; not the real service.
// Categories area (service "41"): an account's blog categories, in the order the app shows them.
// Per account: Account.data("categories", JsonArray::new), a live JsonArray of
// {"categoryid": "<id>", "category": "<name>"} in display order, starting from the account's seed
// "categories" array when present. Other areas that need the account's categories (the blog
// editor) read them through api-get-categories.asp, which this file owns.
// All calls: userid, usertoken (-200/-300), service 41 owned (-400).
//   api-get-categories.asp                       -> {"categories": [...]}
//   api-update-categories.asp  categoryid ("" = add), category (1..30 characters after trimming)
//                              -> {"categories": [...]}; -50 bad name or unknown id, -3 name taken
//   api-sort-categories.asp    categoryids, once per id, every id once, in the new order
//                              -> {"categories": [...]}; -50 when the ids are not exactly the account's
//   api-delete-categories.asp  categoryid -> {"categories": [...]}; -50 unknown id
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CategoriesApi implements Area {

    static final String SERVICE = "41";

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-categories.asp", ex -> get(ex, state));
        router.post("/api/api-update-categories.asp", ex -> update(ex, state));
        router.post("/api/api-sort-categories.asp", ex -> sort(ex, state));
        router.post("/api/api-delete-categories.asp", ex -> delete(ex, state));
    }

    /** The account's categories (live), from its seed on first use. */
    public static JsonArray categories(Account a) {
        return a.data("categories", () -> {
            JsonArray list = new JsonArray();
            if (a.seed.has("categories")) {
                for (JsonElement e : a.seed.getAsJsonArray("categories")) list.add(e.deepCopy());
            }
            return list;
        });
    }

    private static Account owner(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null || !state.requireService(ex, a, SERVICE)) return null;
        return a;
    }

    static void get(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a != null) ex.ok(answer(a));
    }

    static void update(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        String id = ex.fieldOr("", "categoryid").trim();
        String name = ex.fieldOr("", "category").trim();
        if (name.isEmpty() || name.length() > 30) {
            ex.status(-50, "Please enter a category name of up to 30 characters.");
            return;
        }
        JsonArray list = categories(a);
        JsonObject target = null;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("categoryid").getAsString().equals(id)) target = c;
            else if (c.get("category").getAsString().equalsIgnoreCase(name)) {
                ex.status(-3, "A category named \"" + name + "\" already exists.");
                return;
            }
        }
        if (!id.isEmpty() && target == null) {
            ex.status(-50, "Unknown category.");
            return;
        }
        if (target == null) {
            String newId;
            do {
                newId = Integer.toString(state.nextId("category"));
            } while (contains(list, newId));
            target = new JsonObject();
            target.addProperty("categoryid", newId);
            list.add(target);
        }
        target.addProperty("category", name);
        ex.ok(answer(a));
    }

    static void sort(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        // the form repeats "categoryids", so the body is read pair by pair
        List<String> ids = new ArrayList<>();
        for (String pair : ex.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("categoryids")) {
                ids.add(java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        }
        JsonArray list = categories(a);
        Map<String, JsonElement> byId = new LinkedHashMap<>();
        for (JsonElement e : list) byId.put(e.getAsJsonObject().get("categoryid").getAsString(), e);
        if (ids.size() != byId.size() || !new HashSet<>(ids).equals(byId.keySet())) {
            ex.status(-50, "Invalid values: the order must list every category once.");
            return;
        }
        while (list.size() > 0) list.remove(0);
        for (String id : ids) list.add(byId.get(id));
        ex.ok(answer(a));
    }

    static void delete(Exchange ex, State state) {
        Account a = owner(ex, state);
        if (a == null) return;
        String id = ex.fieldOr("", "categoryid").trim();
        JsonArray list = categories(a);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("categoryid").getAsString().equals(id)) {
                list.remove(i);
                ex.ok(answer(a));
                return;
            }
        }
        ex.status(-50, "Unknown category.");
    }

    private static boolean contains(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("categoryid").getAsString().equals(id)) return true;
        }
        return false;
    }

    private static JsonObject answer(Account a) {
        JsonObject r = new JsonObject();
        r.add("categories", categories(a).deepCopy());
        return r;
    }
}
