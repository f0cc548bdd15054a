// Stand-in for the app's servers, for local runs and tests; not the real service.
// Projects area: paid song requests. An account's projects, its greeting message ("options":
// message and default project) and the requests its audience sends, kept per account.
//
// Who may use it: an account with no plan (profile "service" blank) answers -400 (service not
// activated); an account whose plan lacks song requests answers -60 (the app shows its upgrade
// screen). A plan has song requests when the account's object in a TEST seed has a "songRequests"
// section (stubs/seed.json has none):
//   "songRequests": {"message": "...", "default_projectid": 11,
//     "projects": [{"projectid": 11, "project": "...", "display": true, "startdate": "", "enddate": "",
//                   "min_amount": 5, "confirm_text": "...",
//                   "requests": [{"name", "email", "song", "amount": "5.00", "comments", "status": ""}]}]}
// (dates in the server's own form "EEE, dd MMM yyyy HH:mm zzz", GMT, or "" for none).
//
// Song requests come from the audience of the account's app, not from this app. They are seeded
// as above, or sent the way the audience's app sends them, to the stand-in's own endpoint
// POST /standin/song-request (username, projectid, name, email, song, amount, comments), which
// answers {"srid": n, "message": greeting} with the project's confirm text as description.
// POST /standin/song-request-status (username, srid) answers what the audience sees of it:
// {"status": "" | "1" | "2", "message": the message sent with "played"}.
//
// The app's endpoints (fields from projects/model/ProjectsRepository, BaseRepository, BVService):
//   api-get-song-request-options.asp   userId, usertoken, clientid
//       -> {"options": {"message", "default_projectid"}, "projects": [Project]}
//   api-update-song-request-options.asp  message, default_projectid (-1 or a project) -> {}
//   api-update-song-request-projects.asp projectid ("" = new), project, display "1"/"0",
//       startdate/enddate ("" or "MM/dd/yyyy hh:mm a" GMT, or the server's own form),
//       min_amount, confirm_text (total_requests / total_amount sent too, ignored: the server
//       counts them) -> {"response": projectid}
//   api-delete-song-request-projects.asp projectid -> null
//   api-get-song-requests.asp  projectid -> {"requests": [{"srid", "name", "email", "song", "amount",
//       "comments", "status"}]}
//   api-update-song-request.asp  srid, action (1 played, 2 hide), message (optional) -> null
// Project: projectid, project, display (bool), startdate, enddate, total_requests (count of its
// requests), total_amount ("12.50", their sum), min_amount, confirm_text.
// Errors: -50 invalid values, -1 unknown project or request (description says which).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ProjectsApi implements Area {

    /** The server's own date form, as the app reads it (DATE_FORMATTER_ENG). */
    private static final String SERVER_DATE = "EEE, dd MMM yyyy HH:mm zzz";
    /** The form the app sends an edited date in (DISPLAY_DATE_SERVER_SEND_FORMAT). */
    private static final String SENT_DATE = "MM/dd/yyyy hh:mm a";

    static final class Request {
        int srid;
        String name, email, song, amount, comments;
        String status = "";
        String message = "";
    }

    static final class Project {
        int id;
        String name = "", confirm = "";
        boolean display = true;
        Date start, end;
        double minAmount;
        final List<Request> requests = new ArrayList<>();
    }

    static final class Songs {
        String message = "";
        int defaultProject = -1;
        final Map<Integer, Project> projects = new LinkedHashMap<>();
        int lastProjectId = 100;
        int lastSrid = 1000;
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-song-request-options.asp", ex -> getOptions(ex, state));
        router.post("/api/api-update-song-request-options.asp", ex -> updateOptions(ex, state));
        router.post("/api/api-update-song-request-projects.asp", ex -> saveProject(ex, state));
        router.post("/api/api-delete-song-request-projects.asp", ex -> deleteProject(ex, state));
        router.post("/api/api-get-song-requests.asp", ex -> getRequests(ex, state));
        router.post("/api/api-update-song-request.asp", ex -> updateRequest(ex, state));
        router.post("/standin/song-request", ex -> audienceRequest(ex, state));
        router.post("/standin/song-request-status", ex -> audienceStatus(ex, state));
    }

    /** The account's song-request data after the login and plan checks, or null once answered. */
    private static Songs songs(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return null;
        return songsOf(ex, a);
    }

    private static Songs songsOf(Exchange ex, Account a) {
        if (a.profile.getOrDefault("service", "").isBlank()) {
            ex.status(-400, "This service is not activated for your account.");
            return null;
        }
        if (!a.seed.has("songRequests")) {
            ex.status(-60, "Song requests are not part of your plan. Please upgrade.");
            return null;
        }
        return a.data("songRequests", () -> fromSeed(a.seed.getAsJsonObject("songRequests")));
    }

    private static Songs fromSeed(JsonObject o) {
        Songs s = new Songs();
        s.message = str(o, "message");
        if (o.has("default_projectid")) s.defaultProject = o.get("default_projectid").getAsInt();
        if (o.has("projects")) {
            for (JsonElement e : o.getAsJsonArray("projects")) {
                JsonObject po = e.getAsJsonObject();
                Project p = new Project();
                p.id = po.has("projectid") ? po.get("projectid").getAsInt() : s.lastProjectId + 1;
                s.lastProjectId = Math.max(s.lastProjectId, p.id);
                p.name = str(po, "project");
                p.display = !po.has("display") || po.get("display").getAsBoolean();
                p.start = parseDate(str(po, "startdate"));
                p.end = parseDate(str(po, "enddate"));
                p.minAmount = po.has("min_amount") ? po.get("min_amount").getAsDouble() : 0;
                p.confirm = str(po, "confirm_text");
                if (po.has("requests")) {
                    for (JsonElement re : po.getAsJsonArray("requests")) {
                        JsonObject ro = re.getAsJsonObject();
                        Request r = new Request();
                        r.srid = ++s.lastSrid;
                        r.name = str(ro, "name");
                        r.email = str(ro, "email");
                        r.song = str(ro, "song");
                        r.amount = str(ro, "amount");
                        r.comments = str(ro, "comments");
                        r.status = str(ro, "status");
                        p.requests.add(r);
                    }
                }
                s.projects.put(p.id, p);
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- the app's endpoints

    static void getOptions(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        JsonObject options = new JsonObject();
        options.addProperty("message", s.message);
        options.addProperty("default_projectid", s.defaultProject);
        JsonArray projects = new JsonArray();
        for (Project p : s.projects.values()) projects.add(toJson(p));
        JsonObject r = new JsonObject();
        r.add("options", options);
        r.add("projects", projects);
        ex.ok(r);
    }

    static void updateOptions(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        Integer def = parseInt(ex.field("default_projectid"));
        String message = ex.fieldOr("", "message");
        if (def == null || message.length() > 50) {
            ex.status(-50, "Invalid values.");
            return;
        }
        if (def != -1 && !s.projects.containsKey(def)) {
            ex.status(-1, "Project not found.");
            return;
        }
        s.message = message;
        s.defaultProject = def;
        ex.ok(new JsonObject());
    }

    static void saveProject(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        String idText = ex.fieldOr("", "projectid").trim();
        Project p;
        if (idText.isEmpty()) {
            p = null;
        } else {
            Integer id = parseInt(idText);
            p = id == null ? null : s.projects.get(id);
            if (p == null) {
                ex.status(-1, "Project not found.");
                return;
            }
        }
        String name = ex.fieldOr("", "project").trim();
        Double min = parseDouble(ex.field("min_amount"));
        Date start, end;
        try {
            start = parseDate(ex.fieldOr("", "startdate"));
            end = parseDate(ex.fieldOr("", "enddate"));
        } catch (IllegalArgumentException e) {
            ex.status(-50, "Please enter valid dates.");
            return;
        }
        if (name.isEmpty() || name.length() > 50) {
            ex.status(-50, "Please enter a project name of up to 50 characters.");
            return;
        }
        if (min == null || min < 0) {
            ex.status(-50, "Please enter a valid minimum amount.");
            return;
        }
        if (start != null && end != null && end.before(start)) {
            ex.status(-50, "The end date must be after the start date.");
            return;
        }
        if (p == null) {
            p = new Project();
            p.id = ++s.lastProjectId;
            s.projects.put(p.id, p);
        }
        p.name = name;
        p.minAmount = min;
        p.start = start;
        p.end = end;
        p.display = !"0".equals(ex.field("display"));
        p.confirm = ex.fieldOr("", "confirm_text");
        JsonObject r = new JsonObject();
        r.addProperty("response", p.id);
        ex.envelope(0, "Project saved.", r);
    }

    static void deleteProject(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        Integer id = parseInt(ex.field("projectid"));
        if (id == null || s.projects.remove(id) == null) {
            ex.status(-1, "Project not found.");
            return;
        }
        if (s.defaultProject == id) s.defaultProject = -1;
        ex.status(0, "Project deleted.");
    }

    static void getRequests(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        Integer id = parseInt(ex.field("projectid"));
        Project p = id == null ? null : s.projects.get(id);
        if (p == null) {
            ex.status(-1, "Project not found.");
            return;
        }
        JsonArray requests = new JsonArray();
        for (Request r : p.requests) {
            JsonObject o = new JsonObject();
            o.addProperty("srid", r.srid);
            o.addProperty("name", r.name);
            o.addProperty("email", r.email);
            o.addProperty("song", r.song);
            o.addProperty("amount", r.amount);
            o.addProperty("comments", r.comments);
            o.addProperty("status", r.status);
            requests.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("requests", requests);
        ex.ok(out);
    }

    static void updateRequest(Exchange ex, State state) {
        Songs s = songs(ex, state);
        if (s == null) return;
        Request r = findRequest(s, parseInt(ex.field("srid")));
        if (r == null) {
            ex.status(-1, "Song request not found.");
            return;
        }
        String action = ex.fieldOr("", "action");
        if (action.equals("1")) {
            r.status = "1";
            r.message = ex.fieldOr("", "message");
        } else if (action.equals("2")) {
            r.status = "2";
        } else {
            ex.status(-50, "Invalid action.");
            return;
        }
        ex.status(0, "Song request updated.");
    }

    // ---------------------------------------------------------------- the audience's side

    static void audienceRequest(Exchange ex, State state) {
        Account a = state.accountByUsername(ex.field("username"));
        if (a == null) {
            ex.status(-1, "Unknown app.");
            return;
        }
        Songs s = songsOf(ex, a);
        if (s == null) return;
        Integer id = parseInt(ex.field("projectid"));
        Project p = id == null ? null : s.projects.get(id);
        Date now = new Date();
        if (p == null || !p.display || (p.start != null && now.before(p.start)) || (p.end != null && now.after(p.end))) {
            ex.status(-1, "This project takes no requests now.");
            return;
        }
        Double amount = parseDouble(ex.fieldOr("0", "amount"));
        String song = ex.fieldOr("", "song").trim();
        if (song.isEmpty() || amount == null || amount < p.minAmount) {
            ex.status(-50, "Please name a song and pay at least the minimum amount.");
            return;
        }
        Request r = new Request();
        r.srid = ++s.lastSrid;
        r.name = ex.fieldOr("", "name");
        r.email = ex.fieldOr("", "email");
        r.song = song;
        r.amount = String.format(Locale.US, "%.2f", amount);
        r.comments = ex.fieldOr("", "comments");
        p.requests.add(r);
        JsonObject out = new JsonObject();
        out.addProperty("srid", r.srid);
        out.addProperty("message", s.message);
        ex.envelope(0, p.confirm, out);
    }

    static void audienceStatus(Exchange ex, State state) {
        Account a = state.accountByUsername(ex.field("username"));
        Songs s = a == null ? null : songsOf(ex, a);
        if (s == null) {
            if (!ex.answered()) ex.status(-1, "Unknown app.");
            return;
        }
        Request r = findRequest(s, parseInt(ex.field("srid")));
        if (r == null) {
            ex.status(-1, "Song request not found.");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", r.status);
        out.addProperty("message", r.message);
        ex.ok(out);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject toJson(Project p) {
        double total = 0;
        for (Request r : p.requests) {
            Double d = parseDouble(r.amount);
            if (d != null) total += d;
        }
        JsonObject o = new JsonObject();
        o.addProperty("projectid", p.id);
        o.addProperty("project", p.name);
        o.addProperty("display", p.display);
        o.addProperty("startdate", formatDate(p.start));
        o.addProperty("enddate", formatDate(p.end));
        o.addProperty("total_requests", p.requests.size());
        o.addProperty("total_amount", String.format(Locale.US, "%.2f", total));
        o.addProperty("min_amount", p.minAmount);
        o.addProperty("confirm_text", p.confirm);
        return o;
    }

    private static Request findRequest(Songs s, Integer srid) {
        if (srid == null) return null;
        for (Project p : s.projects.values()) {
            for (Request r : p.requests) {
                if (r.srid == srid) return r;
            }
        }
        return null;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        f.setLenient(false);
        return f;
    }

    /** "" gives null; either date form the app sends gives the date; anything else throws. */
    static Date parseDate(String text) {
        if (text == null || text.isBlank()) return null;
        for (String pattern : new String[] {SERVER_DATE, SENT_DATE}) {
            try {
                return format(pattern).parse(text.trim());
            } catch (ParseException ignored) {
                // try the other form
            }
        }
        throw new IllegalArgumentException("bad date: " + text);
    }

    static String formatDate(Date d) {
        return d == null ? "" : format(SERVER_DATE).format(d);
    }

    private static Integer parseInt(String s) {
        try {
            return s == null ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String s) {
        try {
            return s == null || s.isBlank() ? null : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
