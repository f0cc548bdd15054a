// Stand-in for the app's servers, for local runs and tests; not the real service.
// Blogs area: the blog posts of each account (Blogs tab list, editor, delete). The categories the
// editor's dropdown reads are served by CategoriesApi.
//
// Per account, Account.data("blogs") holds the posts (newest display date first). A test seed may
// give an account starting posts: "blogs": [{"headline", "story", "keywords", "date" ("yyyy-MM-dd
// HH:mm", GMT), "image" (a file name; a plain picture is served for it), "location",
// "categoryid", "push_sent", "counter"}], and starting categories: "categories":
// [{"categoryid", "category"}] (read by CategoriesApi).
//
//   api-get-blogs.asp    userid, usertoken, clientid, page (1-based, 50 a page; absent = 1)
//                        -> [{blogid:int, push_sent, display:bool, image, headline, display_date, counter}]
//   api-get-blog.asp     userid, usertoken, clientid, blogid
//                        -> {headline, story, display_date, keywords, image, location:int, categoryid,
//                            apq_datetime, apq_sent}
//   api-update-blog.asp  multipart: clientid, userid, usertoken, username, display_date ("MM/dd/yyyy
//                        hh:mm a", GMT), headline, keywords, story, location, CategoryID, bPush
//                        ("1"/"0"), optional file part "picture" (at most 1 MiB, else -424); blogid
//                        empty or 0 = a new post, else an update of that post; RemovePicture=1 drops
//                        its picture -> {blogid:int}
//   api-delete-blog.asp  userid, usertoken, clientid, blogid -> {blogid:int}
// display_date is answered as "EEE, d MMM yyyy HH:mm zzz" in GMT; a picture is served at
// https://images.example/images/<image>. Unknown blog ids answer -403, missing headline or story
// or an unreadable date -50.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class BlogsApi implements Area {

    /** Where the app loads blog pictures from (BlogConstants.BLOG_IMAGE_BASE_URL). */
    public static final String IMAGE_BASE_URL = "https://images.example/images/";
    /** The app's string blogs_tab_banner_url. */
    public static final String BANNER_URL = "https://www.media-host.example/images/blogs-banner.png";

    static final int PAGE_SIZE = 50;
    static final int MAX_PICTURE_BYTES = 1024 * 1024;

    /** One blog post of an account. */
    static final class Blog {
        int id;
        String headline = "";
        String story = "";
        String keywords = "";
        long date;
        String image = "";
        int location;
        String categoryId = "";
        String pushSent = "";
        String counter = "0 views";
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-blogs.asp", ex -> getBlogs(ex, state));
        router.post("/api/api-get-blog.asp", ex -> getBlog(ex, state));
        router.post("/api/api-update-blog.asp", ex -> updateBlog(ex, state));
        router.post("/api/api-delete-blog.asp", ex -> deleteBlog(ex, state));

        if (state.file(BANNER_URL) == null) {
            state.putFile(BANNER_URL, "image/png", MediaApi.png(770, 175, new Color(0x15, 0x65, 0xC0)));
        }
    }

    // ---------------------------------------------------------------- endpoints

    static void getBlogs(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        int page;
        try {
            String p = ex.field("page");
            page = p == null || p.isBlank() ? 1 : Integer.parseInt(p.trim());
        } catch (NumberFormatException e) {
            ex.status(-403, "Invalid page.");
            return;
        }
        if (page < 1) {
            ex.status(-403, "Invalid page.");
            return;
        }
        List<Blog> blogs = blogs(a, state);
        JsonArray rows = new JsonArray();
        long now = System.currentTimeMillis();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(blogs.size(), page * PAGE_SIZE); i++) {
            Blog b = blogs.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("blogid", b.id);
            r.addProperty("push_sent", b.pushSent);
            r.addProperty("display", b.date <= now);
            r.addProperty("image", b.image);
            r.addProperty("headline", b.headline);
            r.addProperty("display_date", formatDate(b.date));
            r.addProperty("counter", b.counter);
            rows.add(r);
        }
        ex.ok(rows);
    }

    static void getBlog(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        Blog b = find(blogs(a, state), ex.field("blogid"));
        if (b == null) {
            ex.status(-403, "This blog post does not exist.");
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("headline", b.headline);
        r.addProperty("story", b.story);
        r.addProperty("display_date", formatDate(b.date));
        r.addProperty("keywords", b.keywords);
        r.addProperty("image", b.image);
        r.addProperty("location", b.location);
        r.addProperty("categoryid", b.categoryId);
        r.addProperty("apq_datetime", "");
        r.addProperty("apq_sent", b.pushSent);
        ex.ok(r);
    }

    static void updateBlog(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        List<Blog> blogs = blogs(a, state);
        String blogId = ex.fieldOr("", "blogid").trim();
        boolean isNew = blogId.isEmpty() || blogId.equals("0");
        Blog b = isNew ? new Blog() : find(blogs, blogId);
        if (b == null) {
            ex.status(-403, "This blog post does not exist.");
            return;
        }
        String headline = ex.fieldOr("", "headline").trim();
        String story = ex.fieldOr("", "story");
        if (headline.isEmpty() || story.isBlank()) {
            ex.status(-50, "Please enter a headline and a story.");
            return;
        }
        Long date = parseSentDate(ex.field("display_date"));
        if (date == null) {
            ex.status(-50, "Please enter a valid date.");
            return;
        }
        int location;
        try {
            location = Integer.parseInt(ex.fieldOr("0", "location").trim());
        } catch (NumberFormatException e) {
            ex.status(-50, "Please choose a location.");
            return;
        }
        Multipart.Part picture = ex.file("picture");
        if (picture != null && picture.data().length > MAX_PICTURE_BYTES) {
            ex.status(-424, "The picture is too large.");
            return;
        }

        if (isNew) {
            b.id = state.nextId("blog");
            blogs.add(b);
        }
        b.headline = headline;
        b.story = story;
        b.keywords = ex.fieldOr("", "keywords").trim();
        b.date = date;
        b.location = location;
        b.categoryId = ex.fieldOr("", "CategoryID", "categoryid").trim();
        if ("1".equals(ex.field("bPush"))) b.pushSent = formatDate(System.currentTimeMillis());
        if (picture != null && picture.data().length > 0) {
            removePicture(b, state);
            b.image = a.userid + "-" + b.id + "-" + state.nextId("blog-image") + ".jpg";
            state.putFile(IMAGE_BASE_URL + b.image, "image/jpeg", picture.data());
        } else if ("1".equals(ex.field("RemovePicture"))) {
            removePicture(b, state);
        }
        sort(blogs);

        JsonObject r = new JsonObject();
        r.addProperty("blogid", b.id);
        ex.ok(r);
    }

    static void deleteBlog(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        List<Blog> blogs = blogs(a, state);
        Blog b = find(blogs, ex.field("blogid"));
        if (b == null) {
            ex.status(-403, "This blog post does not exist.");
            return;
        }
        blogs.remove(b);
        removePicture(b, state);
        JsonObject r = new JsonObject();
        r.addProperty("blogid", b.id);
        ex.ok(r);
    }

    // ---------------------------------------------------------------- state

    /** The account's posts, newest first; made from the account's seed on first use. */
    static List<Blog> blogs(Account a, State state) {
        return a.data("blogs", () -> {
            List<Blog> list = new ArrayList<>();
            JsonElement seed = a.seed.get("blogs");
            if (seed != null && seed.isJsonArray()) {
                for (JsonElement e : seed.getAsJsonArray()) list.add(seedBlog(e.getAsJsonObject(), state));
            }
            sort(list);
            return list;
        });
    }

    private static Blog seedBlog(JsonObject o, State state) {
        Blog b = new Blog();
        b.id = state.nextId("blog");
        b.headline = str(o, "headline", "");
        b.story = str(o, "story", "<p>" + b.headline + "</p>");
        b.keywords = str(o, "keywords", "");
        b.location = o.has("location") ? o.get("location").getAsInt() : 0;
        b.categoryId = str(o, "categoryid", "");
        b.pushSent = str(o, "push_sent", "");
        b.counter = str(o, "counter", b.counter);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            b.date = o.has("date") ? f.parse(o.get("date").getAsString()).getTime() : System.currentTimeMillis();
        } catch (ParseException e) {
            throw new IllegalArgumentException("seed: blog date " + o.get("date"), e);
        }
        b.image = str(o, "image", "");
        if (!b.image.isEmpty() && state.file(IMAGE_BASE_URL + b.image) == null) {
            state.putFile(IMAGE_BASE_URL + b.image, "image/png", MediaApi.png(320, 200, new Color(0xEF, 0x6C, 0x00)));
        }
        return b;
    }

    private static void sort(List<Blog> blogs) {
        blogs.sort(Comparator.comparingLong((Blog b) -> b.date).thenComparingInt(b -> b.id).reversed());
    }

    private static Blog find(List<Blog> blogs, String id) {
        if (id == null) return null;
        for (Blog b : blogs) {
            if (Integer.toString(b.id).equals(id.trim())) return b;
        }
        return null;
    }

    private static void removePicture(Blog b, State state) {
        if (!b.image.isEmpty()) state.removeFile(IMAGE_BASE_URL + b.image);
        b.image = "";
    }

    private static String formatDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, d MMM yyyy HH:mm zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    /** The app's DISPLAY_DATE_SERVER_SEND_FORMAT, in GMT; null when unreadable. */
    private static Long parseSentDate(String text) {
        if (text == null || text.isBlank()) return null;
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        f.setLenient(false);
        try {
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }
}
