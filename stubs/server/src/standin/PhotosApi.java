// Stand-in for the app's servers, for local runs and tests; not the real service.
// Photos area: an account's photo albums and photos (Photos tab), kept per account, and the photo
// files the app uploaded, served by GET at https://www.photohost.example/images/albums/<stem>.jpg
// (the "picture" stem of a photo, and of an album's cover: its first photo).
//
// Every call checks userid + usertoken (-200/-300) and then the account's plan: the photo albums
// are part of the app a plan pays for, so an account whose plan is not active (profile "service"
// blank or "0", as after sign-up) gets -400 "service not activated"; the app's answer to -400 is
// the dialog that opens the plans (ActivateServiceDialog -> PricingActivity).
//
// Every account has the main album (albumid "", listed first, not editable or deletable); the
// others start from the account's seed:
//   "photoAlbums": [{"albumname": "...", "description": "...", "display": true,
//                    "photos": [{"caption": "...", "source": "..."}]}]
// (a seeded photo is a plain JPEG of one colour).
//
// Answers (names from the app's photoalbums/model classes):
//   api-get-photo-albums.asp  -> {"albums": [{"albumid", "albumname", "num_pics": int, "datetime",
//                                 "display": bool, "picture": cover stem or ""}]}
//   api-get-photo-album.asp   albumid -> {"albuminfo": {"albumid", "albumname", "description",
//                                 "count": int, "datetime", "display": "1"|"0"},
//                                 "photos": [{"pictureid", "picture", "caption", "source", "datetime"}]}
//   api-update-photo-album.asp [albumid], albumname, description, datetime, display, push
//                              -> {"albumid": "..."} (no albumid: a new album)
//   api-delete-photo-album.asp albumid -> status only (the album and its photos go)
//   api-update-photo.asp (multipart) with file part "picture": a new photo in albumid;
//                              with pictureid: caption, source, datetime and album (a move)
//                              -> status only
//   api-delete-photo.asp      pictureid -> status only
// Unknown ids or missing values: -50 with a description.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class PhotosApi implements Area {

    public static final String PHOTO_URL = "https://www.photohost.example/images/albums/%s.jpg";
    public static final String MAIN_ALBUM_NAME = "Main Album";

    static final class Album {
        String id;
        String name;
        String description = "";
        String datetime;
        boolean display = true;
        final List<Photo> photos = new ArrayList<>();
    }

    static final class Photo {
        String id;
        String stem;
        String caption = "";
        String source = "";
        String datetime;
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-photo-albums.asp", ex -> getAlbums(ex, state));
        router.post("/api/api-get-photo-album.asp", ex -> getAlbum(ex, state));
        router.post("/api/api-update-photo-album.asp", ex -> updateAlbum(ex, state));
        router.post("/api/api-delete-photo-album.asp", ex -> deleteAlbum(ex, state));
        router.post("/api/api-update-photo.asp", ex -> updatePhoto(ex, state));
        router.post("/api/api-delete-photo.asp", ex -> deletePhoto(ex, state));
    }

    /** The account's albums by id, in list order; made on first use from the seed. */
    static Map<String, Album> albums(State state, Account a) {
        return a.data("photoAlbums", () -> {
            Map<String, Album> m = new LinkedHashMap<>();
            Album main = new Album();
            main.id = "";
            main.name = MAIN_ALBUM_NAME;
            main.datetime = now();
            m.put(main.id, main);
            if (a.seed.has("photoAlbums")) {
                for (JsonElement e : a.seed.getAsJsonArray("photoAlbums")) {
                    JsonObject o = e.getAsJsonObject();
                    Album al = new Album();
                    al.id = Integer.toString(state.nextId("album"));
                    al.name = str(o, "albumname");
                    al.description = str(o, "description");
                    al.display = !o.has("display") || o.get("display").getAsBoolean();
                    al.datetime = now();
                    if (o.has("photos")) {
                        for (JsonElement p : o.getAsJsonArray("photos")) {
                            JsonObject po = p.getAsJsonObject();
                            Photo ph = newPhoto(state, a, MediaApi.jpeg(320, 240, new Color(0x3F51B5 + 0x1F1F * al.photos.size())));
                            ph.caption = str(po, "caption");
                            ph.source = str(po, "source");
                            al.photos.add(ph);
                        }
                    }
                    m.put(al.id, al);
                }
            }
            return m;
        });
    }

    /** True when the account's plan is active; otherwise answers -400. */
    static boolean requirePlan(Exchange ex, Account a) {
        String plan = a.profile.getOrDefault("service", "");
        if (plan != null && !plan.isBlank() && !plan.trim().equals("0")) return true;
        ex.status(-400, "This service is not activated for your account.");
        return false;
    }

    private static Account caller(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        return a != null && requirePlan(ex, a) ? a : null;
    }

    static void getAlbums(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        JsonArray list = new JsonArray();
        for (Album al : albums(state, a).values()) {
            JsonObject o = new JsonObject();
            o.addProperty("albumid", al.id);
            o.addProperty("albumname", al.name);
            o.addProperty("num_pics", al.photos.size());
            o.addProperty("datetime", al.datetime);
            o.addProperty("display", al.display);
            o.addProperty("picture", al.photos.isEmpty() ? "" : al.photos.get(0).stem);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("albums", list);
        ex.ok(r);
    }

    static void getAlbum(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        Album al = album(ex, state, a, ex.field("albumid"));
        if (al == null) return;
        JsonObject info = new JsonObject();
        info.addProperty("albumid", al.id);
        info.addProperty("albumname", al.name);
        info.addProperty("description", al.description);
        info.addProperty("count", al.photos.size());
        info.addProperty("datetime", al.datetime);
        info.addProperty("display", al.display ? "1" : "0");
        JsonArray photos = new JsonArray();
        for (Photo p : al.photos) {
            JsonObject o = new JsonObject();
            o.addProperty("pictureid", p.id);
            o.addProperty("picture", p.stem);
            o.addProperty("caption", p.caption);
            o.addProperty("source", p.source);
            o.addProperty("datetime", p.datetime);
            photos.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("albuminfo", info);
        r.add("photos", photos);
        ex.ok(r);
    }

    static void updateAlbum(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        String name = ex.fieldOr("", "albumname").trim();
        String description = ex.fieldOr("", "description").trim();
        if (name.isEmpty() || description.isEmpty()) {
            ex.status(-50, "Please enter the album's name and description.");
            return;
        }
        Map<String, Album> albums = albums(state, a);
        String id = ex.field("albumid");
        Album al;
        if (id == null) {
            al = new Album();
            al.id = Integer.toString(state.nextId("album"));
            albums.put(al.id, al);
        } else {
            if (id.isEmpty()) {
                ex.status(-50, "The main album cannot be changed.");
                return;
            }
            al = album(ex, state, a, id);
            if (al == null) return;
        }
        al.name = name;
        al.description = description;
        al.display = !"0".equals(ex.field("display"));
        al.datetime = ex.fieldOr(now(), "datetime");
        JsonObject r = new JsonObject();
        r.addProperty("albumid", al.id);
        ex.ok(r);
    }

    static void deleteAlbum(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        String id = ex.field("albumid");
        if (id != null && id.isEmpty()) {
            ex.status(-50, "The main album cannot be deleted.");
            return;
        }
        Album al = album(ex, state, a, id);
        if (al == null) return;
        for (Photo p : al.photos) state.removeFile(String.format(PHOTO_URL, p.stem));
        albums(state, a).remove(al.id);
        ex.status(0, "Album deleted.");
    }

    /** Multipart: a new photo (file part "picture") or an edit / move of pictureid. */
    static void updatePhoto(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        Album target = album(ex, state, a, ex.field("albumid"));
        if (target == null) return;
        String pictureId = ex.field("pictureid");
        Photo p;
        if (pictureId != null) {
            Album from = albumOf(albums(state, a), pictureId);
            if (from == null) {
                ex.status(-50, "Unknown picture.");
                return;
            }
            p = find(from, pictureId);
            if (from != target) {
                from.photos.remove(p);
                target.photos.add(p);
            }
        } else {
            Multipart.Part picture = ex.file("picture");
            if (picture == null || picture.data().length == 0) {
                ex.status(-50, "Please choose a picture.");
                return;
            }
            p = newPhoto(state, a, picture.data());
            target.photos.add(p);
        }
        p.caption = ex.fieldOr(p.caption, "caption");
        p.source = ex.fieldOr(p.source, "source");
        p.datetime = ex.fieldOr(now(), "datetime");
        ex.status(0, "Picture saved.");
    }

    static void deletePhoto(Exchange ex, State state) {
        Account a = caller(ex, state);
        if (a == null) return;
        String pictureId = ex.field("pictureid");
        Album from = pictureId == null ? null : albumOf(albums(state, a), pictureId);
        if (from == null) {
            ex.status(-50, "Unknown picture.");
            return;
        }
        Photo p = find(from, pictureId);
        from.photos.remove(p);
        state.removeFile(String.format(PHOTO_URL, p.stem));
        ex.status(0, "Picture deleted.");
    }

    // ---------------------------------------------------------------- helpers

    /** The account's album with this id ("" = main album), or null after answering -50. */
    private static Album album(Exchange ex, State state, Account a, String id) {
        Album al = id == null ? null : albums(state, a).get(id.trim());
        if (al == null) ex.status(-50, "Unknown album.");
        return al;
    }

    private static Album albumOf(Map<String, Album> albums, String pictureId) {
        for (Album al : albums.values()) {
            if (find(al, pictureId) != null) return al;
        }
        return null;
    }

    private static Photo find(Album al, String pictureId) {
        for (Photo p : al.photos) {
            if (p.id.equals(pictureId.trim())) return p;
        }
        return null;
    }

    /** A photo with a fresh id whose file is served at its URL. */
    private static Photo newPhoto(State state, Account a, byte[] jpeg) {
        Photo p = new Photo();
        p.id = Integer.toString(state.nextId("picture"));
        p.stem = a.userid + "_" + p.id + "_" + state.randomHex(4);
        p.datetime = now();
        state.putFile(String.format(PHOTO_URL, p.stem), "image/jpeg", jpeg);
        return p;
    }

    /** The app's own stamp form, "MM/dd/yyyy hh:mm a" in GMT. */
    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
