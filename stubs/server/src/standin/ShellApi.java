// Stand-in for the app's servers, for local runs and tests; not the real service.
// Shell area: the platform's announcements feed (More -> Announcements), its latest item id, the
// feed's item images, and the push device registration of FCMIntentService.
//
// The feed's items are kept in the state as the catalogue section "announcements" (a seed may give
// it; without one the stand-in starts with a few items of its own):
//   [{"blogid": 3, "title": "...", "description": "<p>html</p>", "link": "https://...",
//     "pubDate": "Tue, 3 Mar 2026 10:30 GMT", "image": "name-s.jpg" | "", "categoryid": "..."}]
// The channel's tags (title, description, twitter, primarycolor, seccolor, apublisherid "0" = no
// ads, ...) are the defaults below, each replaced by the seed section "announcementsChannel".
// GET https://feeds.example/xml/blogs/feed.xml answers it as RSS XML (newest item first); GET
// .../xml/latestblogid/feed.txt answers the highest blogid as bare text. Each item's image (the
// small "-s.jpg" name and the full-size ".jpg" one) is served at http://feeds.example/images/<name>
// unless a seed file already gives it.
// POST <update_push_device_url> (header BVAPPNAME; form deviceid, regid, userid) records the device
// in the catalogue section "pushDevices"; a known regid is updated, not added twice.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShellApi implements Area {

    public static final String FEED_URL = "https://feeds.example/xml/blogs/feed.xml";
    public static final String LATEST_ID_URL = "https://feeds.example/xml/latestblogid/feed.txt";
    /** Base of the items' image names (the app reads it over plain http). */
    public static final String IMAGE_BASE = "http://feeds.example/images/";

    @Override
    public void register(Router router, State state) {
        if (state.catalogue("announcements") == null) state.catalogueArray("announcements").addAll(defaultItems());
        JsonObject channel = defaultChannel();
        JsonElement seeded = state.catalogue("announcementsChannel");
        if (seeded != null) seeded.getAsJsonObject().entrySet().forEach(e -> channel.add(e.getKey(), e.getValue()));
        router.get("/xml/blogs/feed.xml", ex -> {
            JsonArray items = state.catalogueArray("announcements");
            storeImages(state, items);
            ex.bytes(200, "application/rss+xml; charset=utf-8", rss(channel, items).getBytes(StandardCharsets.UTF_8));
        });
        router.get("/xml/latestblogid/feed.txt", ex -> ex.text(200, Integer.toString(latestId(state.catalogueArray("announcements")))));
        router.post("/common/update-push-device.asp", ex -> updatePushDevice(ex, state));
        storeImages(state, state.catalogueArray("announcements"));
    }

    static int latestId(JsonArray items) {
        int max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, e.getAsJsonObject().get("blogid").getAsInt());
        }
        return max;
    }

    /** The feed as RSS: the channel's tags, then the items, highest blogid first. */
    static String rss(JsonObject channel, JsonArray feedItems) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        for (Map.Entry<String, JsonElement> e : channel.entrySet()) {
            tag(sb, "  ", e.getKey(), e.getValue().getAsString());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : feedItems) items.add(e.getAsJsonObject());
        items.sort((a, b) -> Integer.compare(b.get("blogid").getAsInt(), a.get("blogid").getAsInt()));
        for (JsonObject item : items) {
            sb.append("  <item>\n");
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                tag(sb, "    ", e.getKey(), e.getValue().getAsString());
            }
            sb.append("  </item>\n");
        }
        return sb.append("</channel>\n</rss>\n").toString();
    }

    private static void tag(StringBuilder sb, String indent, String name, String text) {
        sb.append(indent).append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append(">\n");
    }

    /** A picture for each item image name (small and full size) that no file gives yet. */
    static void storeImages(State state, JsonArray items) {
        int n = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String image = item.has("image") ? item.get("image").getAsString() : "";
            n++;
            if (image.isEmpty()) continue;
            Color color = Color.getHSBColor((n * 0.27f) % 1f, 0.6f, 0.8f);
            String full = image.replace("-s.jpg", ".jpg");
            if (state.file(IMAGE_BASE + image) == null) state.putFile(IMAGE_BASE + image, "image/jpeg", MediaApi.jpeg(160, 120, color));
            if (state.file(IMAGE_BASE + full) == null) state.putFile(IMAGE_BASE + full, "image/jpeg", MediaApi.jpeg(640, 480, color));
        }
    }

    /** Header BVAPPNAME; form deviceid, regid, userid (the app's owner id). */
    static void updatePushDevice(Exchange ex, State state) {
        String regid = ex.field("regid", "regId");
        if (regid == null || regid.isBlank()) {
            ex.status(-50, "Missing registration id.");
            return;
        }
        JsonArray devices = state.catalogueArray("pushDevices");
        JsonObject device = null;
        for (JsonElement e : devices) {
            if (e.getAsJsonObject().get("regid").getAsString().equals(regid)) device = e.getAsJsonObject();
        }
        if (device == null) {
            device = new JsonObject();
            devices.add(device);
        }
        device.addProperty("regid", regid);
        device.addProperty("deviceid", ex.fieldOr("0", "deviceid"));
        device.addProperty("userid", ex.fieldOr("", "userid"));
        device.addProperty("appname", ex.header("BVAPPNAME") == null ? "" : ex.header("BVAPPNAME"));
        ex.status(0, "Device registered.");
    }

    private static JsonObject defaultChannel() {
        JsonObject channel = new JsonObject();
        channel.addProperty("title", "Platform news");
        channel.addProperty("description", "Announcements from the app platform");
        channel.addProperty("twitter", "appplatform");
        channel.addProperty("primarycolor", "1565C0");
        channel.addProperty("seccolor", "FF6F00");
        channel.addProperty("apublisherid", "0");
        return channel;
    }

    /** The items a run starts with when the seed gives none. */
    private static JsonArray defaultItems() {
        JsonArray items = new JsonArray();
        items.add(item(3, "New design templates", "<p>Three new design templates are ready for your app.</p>",
                "Mon, 2 Mar 2026 09:00 GMT", "templates-s.jpg"));
        items.add(item(2, "Song requests get a timer", "<p>Projects now refresh their song requests on their own.</p>",
                "Mon, 16 Feb 2026 15:30 GMT", "requests-s.jpg"));
        items.add(item(1, "Welcome", "<p>Welcome to the app platform.</p>", "Thu, 1 Jan 2026 08:00 GMT", ""));
        return items;
    }

    private static JsonObject item(int id, String title, String html, String date, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("blogid", id);
        o.addProperty("title", title);
        o.addProperty("description", html);
        o.addProperty("link", "https://www.app-platform.example/news/" + id);
        o.addProperty("pubDate", date);
        o.addProperty("image", image);
        return o;
    }
}
