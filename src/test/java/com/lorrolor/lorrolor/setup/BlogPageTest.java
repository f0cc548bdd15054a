/*
 * Robolectric tests that log into the setup wizard as seed accounts, drive its blog page (wizard
 * page 2) through adding, editing, cancelling and deleting posts, and then read the setup API's
 * "blogs" list to check what was stored. The helpers find list rows by headline text, fill the
 * headline, editor and keyword fields, press the done menu item and wait for the list to return,
 * and look up stored posts by headline. Each test starts with openWizard, and end resets the app
 * and stops the servers after every test so no state carries over.
 */
package com.lorrolor.lorrolor.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.ManagementApp;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The blog posts page (up to three posts: editor, picture, keywords, save, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlogPageTest {
    /** The picture of the post "Blue night" in the seed. */
    private static final String BLUE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNgYPiPhIjiAACOsw/xs6MvMwAAAABJRU5ErkJggg==";

    @After
    public void end() {
        // Releases the process-wide setup repository and stops the servers; without this the next
        // test would start with this test's repository state.
        SetupDriver.end();
    }

    /** The list row of the post with this headline, or the add row for null. */
    private static View row(Activity w, String headline) {
        // Only rows the RecyclerView currently has laid out as children are searched, so a row
        // that is not bound yet reads as absent.
        RecyclerView list = SetupDriver.view(w, 2, R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_headline);
            // The add row is recognised by having no tv_headline view, so a null headline matches
            // only a row without a title; contentEquals compares against the TextView's
            // CharSequence directly.
            if (headline == null ? title == null : title != null && headline.contentEquals(title.getText())) return row;
        }
        // Null means no such row, e.g. the add row once three posts exist.
        return null;
    }

    private static void tapInRow(Activity w, String headline, int button) {
        // Polls until the row is bound, then looks it up again because the waited condition does
        // not hand the row back.
        AppDriver.waitFor("the row " + headline, () -> row(w, headline) != null);
        row(w, headline).findViewById(button).performClick();
        AppDriver.settle(300);
    }

    private static void write(Activity w, String headline, String body, String keyword) {
        SetupDriver.type(w, 2, R.id.ed_headline, headline);
        ((RichEditor) SetupDriver.view(w, 2, R.id.editor)).setHtml(body);
        // The trailing comma ends the keyword, so the saved keywords come out as exactly ["live"]
        // in the first test.
        SetupDriver.type(w, 2, R.id.ed_keyword, keyword + ",");
    }

    private static void done(Activity w) {
        shadowOf(w).clickMenuItem(R.id.action_done);
        // The save counts as finished once page 2's scrim is visible again and the parent's
        // progress bar is no longer visible.
        AppDriver.waitFor("the list", () -> SetupDriver.view(w, 2, R.id.scrim).getVisibility() == View.VISIBLE
                && SetupDriver.parent(w).viewBinding.pb.getVisibility() != View.VISIBLE);
    }

    private static JsonObject post(String headline) {
        // Each call does a fresh GET of the blogs list and returns the first post whose headline
        // matches exactly, or null if none does.
        for (var p : SetupDriver.server("blogs").getAsJsonArray()) {
            if (p.getAsJsonObject().get("headline").getAsString().equals(headline)) return p.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aPostWithAPictureIsSavedAndDeleted() throws Exception {
        // A 400x300 green PNG; after the picker and crop the stored picture is 300x300, as
        // asserted below.
        SetupDriver.putImage("gig.png", 400, 300, Color.GREEN);
        Activity w = SetupDriver.openWizard("blogger");
        assertEquals(2, SetupDriver.currentPage(w));
        // A null headline selects the add row.
        tapInRow(w, null, R.id.btn_blog_add);
        write(w, "First gig", "<b>Loud</b> and late", "live");
        SetupDriver.tap(w, 2, R.id.btn_imagepicker_main);
        SetupDriver.pickImage(w);
        done(w);

        JsonObject p = post("First gig");
        assertEquals("<b>Loud</b> and late", p.get("body").getAsString());
        assertEquals("[\"live\"]", p.get("keywords").toString());
        assertFalse(p.get("isUnfinished").getAsBoolean());
        // size decodes the base64 PNG of the image's data URI and returns {width, height}.
        assertArrayEquals(new int[] {300, 300}, SetupDriver.size(p.getAsJsonObject("image").get("image").getAsString()));
        AppDriver.waitFor("the post's row", () -> row(w, "First gig") != null);

        tapInRow(w, "First gig", R.id.btn_blog_delete);
        // Waits for the server to be empty before checking the list, so the row's absence is not
        // just a redraw.
        AppDriver.waitFor("the deleted post", () -> SetupDriver.server("blogs").getAsJsonArray().size() == 0);
        AppDriver.waitFor("the empty list", () -> row(w, "First gig") == null);
    }

    /** Deletes a post as another device signed in to the account does. */
    private static void deleteElsewhere(JsonObject post) throws Exception {
        // A DELETE with a JSON body sent straight to the API with the app's current bearer token,
        // bypassing the app's own state; a 204 is required.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.appbuilder.example/api/blogs").openConnection();
        c.setRequestMethod("DELETE");
        c.setRequestProperty("Authorization", "Bearer " + ManagementApp.authHeaderLiveData.getValue().getToken());
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        // post.get("id") is a JsonElement, whose toString writes it in JSON form, so the id keeps
        // its JSON type in the body.
        c.getOutputStream().write(("{\"id\":" + post.get("id") + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(204, c.getResponseCode());
    }

    @Test
    public void anEditOfAPostDeletedElsewhereIsRefused() throws Exception {
        Activity w = SetupDriver.openWizard("editor");
        // The edit is opened before the deletion, so the app is still holding a post the server no
        // longer has.
        tapInRow(w, "Red night", R.id.btn_blog_edit);
        deleteElsewhere(post("Red night"));
        SetupDriver.type(w, 2, R.id.ed_headline, "Red moon");
        shadowOf(w).clickMenuItem(R.id.action_done);
        AppDriver.waitFor("the refusal", () -> w.getString(R.string.err_setup_retry).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, no post with the new headline exists on the server.
        assertEquals(null, post("Red moon"));
    }

    @Test
    public void anEditedPostKeepsItsOwnPictureDateAndKeywords() throws Exception {
        Activity w = SetupDriver.openWizard("editor");
        tapInRow(w, "Red night", R.id.btn_blog_edit);
        // Opening one post, cancelling and opening another checks that the second editor shows its
        // own post rather than the first one's.
        shadowOf(w).clickMenuItem(R.id.action_cancel);
        AppDriver.settle(300);
        tapInRow(w, "Blue night", R.id.btn_blog_edit);
        ImageView picture = SetupDriver.view(w, 2, R.id.iv_main);
        // The picture arrives asynchronously, so the test waits for a BitmapDrawable with a bitmap
        // before reading pixels.
        AppDriver.waitFor("the post's picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        AppDriver.settle(300);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The centre pixel must be the seed picture's blue.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        SetupDriver.type(w, 2, R.id.ed_headline, "Blue moon");
        done(w);
        JsonObject p = post("Blue moon");
        // Changing only the headline must leave the date, the keywords and the image data URI
        // exactly as they were.
        assertEquals("2024-05-01T20:00:00.000+0000", p.get("date").getAsString());
        assertEquals("[\"blue\"]", p.get("keywords").toString());
        assertEquals(BLUE, p.getAsJsonObject("image").get("image").getAsString());

        // a third post (no picture) has only its own keyword, and then no add row is left
        tapInRow(w, null, R.id.btn_blog_add);
        write(w, "Third", "<p>New</p>", "new");
        done(w);
        assertEquals("[\"new\"]", post("Third").get("keywords").toString());
        // A post saved without a picture stores an empty image string.
        assertEquals("", post("Third").getAsJsonObject("image").get("image").getAsString());
        JsonArray all = SetupDriver.server("blogs").getAsJsonArray();
        assertEquals(3, all.size());
        AppDriver.waitFor("three rows", () -> row(w, "Third") != null);
        // With three posts on the list the add row is gone.
        assertEquals(null, row(w, null));
    }
}
