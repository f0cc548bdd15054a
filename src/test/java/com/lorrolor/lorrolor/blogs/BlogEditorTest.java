/*
 * Drives the blog editor from the Blogs tab under Robolectric with native graphics, logged in as
 * the "editor" account each time. Each test opens the editor in one of three ways: the compose
 * button, a row's copy menu item, or a tap on a row. It then saves and hands the editor's result
 * back to the main screen through returnResult. Results are checked twice: in the titles the list
 * shows and in the post the server returns, fetched by title or by id. Driver state is reset after
 * every test, and each test logs in on its own.
 */
package com.lorrolor.lorrolor.blogs;

import static com.lorrolor.lorrolor.blogs.BlogsDriver.POSITIVE;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.followEditor;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.returnResult;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.save;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.serverBlog;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

/** The blog editor, reached from the Blogs tab: a new post, a copy, an edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlogEditorTest {

    @After
    public void reset() {
        AppDriver.reset();
    }

    @Test
    public void aNewPostIsSavedAndShowsOnTopOfTheList() throws Exception {
        MainActivity main = BlogsDriver.logIn("editor", "Editor123");
        AppDriver.tap(main, R.id.fabComposeBlog);
        AddUpdateBlogActivity editor = followEditor();
        Spinner categories = editor.findViewById(R.id.ddlCategory);
        // The categories arrive after the editor opens; with two entries, index 1 is the account's
        // category, saved as id 9.
        AppDriver.waitFor("the account's categories", () -> categories.getCount() == 2);
        categories.setSelection(1);

        // The headline and keywords hold non-ASCII text, so the checks show it reaches both the
        // list and the server unchanged.
        AppDriver.type(editor, R.id.tvHeadline, "Café – 東京 tour");
        // In the text editor the story is typed as HTML, and the server keeps it exactly as typed.
        AppDriver.tap(editor, R.id.btnSwitchTextEditor);
        AppDriver.type(editor, R.id.editorText, "<p>Dates: 5 and 6 May</p>");
        AppDriver.type(editor, R.id.tvKeywords, "tour,東京");
        save(editor);
        // The list only takes the new post once the editor's result has been delivered to the main
        // screen.
        returnResult(main, editor);

        AppDriver.waitFor("the new post on top", () -> !titles(main).isEmpty() && titles(main).get(0).equals("Café – 東京 tour"));
        JsonObject saved = serverBlog("Café – 東京 tour");
        assertEquals("<p>Dates: 5 and 6 May</p>", saved.get("story").getAsString());
        assertEquals("tour,東京", saved.get("keywords").getAsString());
        assertEquals("9", saved.get("categoryid").getAsString());
    }

    @Test
    public void aCopyIsANewPostWithTheTextCategoryAndPictureOfTheOriginal() throws Exception {
        MainActivity main = BlogsDriver.logIn("editor", "Editor123");
        String originalId = BlogsDriver.serverId("Spring concert");
        BlogsDriver.longPress(main, "Spring concert");
        BlogsDriver.tapBlogMenu(main, R.id.menu_copy);
        AddUpdateBlogActivity editor = followEditor();
        // The remove-picture button shows only once the original's picture has loaded into the
        // copy.
        AppDriver.waitFor("the copied picture", () -> editor.findViewById(R.id.ivRemovePicture).getVisibility() == View.VISIBLE);
        save(editor);
        returnResult(main, editor);

        // The original keeps its place, so the list has more than one row and the copy, same
        // title, is first.
        AppDriver.waitFor("the copy on top", () -> titles(main).size() > 1 && titles(main).get(0).equals("Spring concert"));
        String copyId = BlogsDriver.serverBlogs().get(0).get("blogid").getAsString();
        assertNotEquals(originalId, copyId);
        JsonObject copy = BlogsDriver.call("api-get-blog.asp", "blogid", copyId).getAsJsonObject("response");
        assertEquals("<p>Come and <b>listen</b></p>", copy.get("story").getAsString());
        assertEquals("music,spring", copy.get("keywords").getAsString());
        assertEquals(2, copy.get("location").getAsInt());
        assertEquals("9", copy.get("categoryid").getAsString());
        String image = copy.get("image").getAsString();
        // The copy gets its own image name, and that file can be fetched and is not empty.
        assertNotEquals("spring.png", image);
        try (InputStream picture = new URL("https://images.example/images/" + image).openStream()) {
            assertTrue(picture.readAllBytes().length > 0);
        }
    }

    @Test
    public void anEditChangesThePostInPlaceAndKeepsItsDate() throws Exception {
        MainActivity main = BlogsDriver.logIn("editor", "Editor123");
        // The id is read first so the edited post can be fetched by the same id, showing it
        // changed in place.
        String id = BlogsDriver.serverId("Noon rehearsal");
        BlogsDriver.tapRow(main, "Noon rehearsal");
        AddUpdateBlogActivity editor = followEditor();
        AppDriver.type(editor, R.id.tvHeadline, "Noon rehearsal, hall B");
        save(editor);
        returnResult(main, editor);

        AppDriver.waitFor("the edited row", () -> titles(main).contains("Noon rehearsal, hall B"));
        JsonObject edited = BlogsDriver.call("api-get-blog.asp", "blogid", id).getAsJsonObject("response");
        assertEquals("Noon rehearsal, hall B", edited.get("headline").getAsString());
        // The display date is still the original's, since only the headline was typed.
        assertEquals("Fri, 1 Mar 2024 12:30 GMT", edited.get("display_date").getAsString());
        assertEquals("<p>At noon</p>", edited.get("story").getAsString());
    }

    @Test
    public void anExpiredLoginWhileSavingAnEditShowsTheExpiredTokenDialog() throws Exception {
        MainActivity main = BlogsDriver.logIn("editor", "Editor123");
        BlogsDriver.tapRow(main, "Tour dates");
        AddUpdateBlogActivity editor = followEditor();
        // The server logs the session out while the editor is open, so the save is made with a
        // login the server no longer accepts.
        BlogsDriver.call("api-logout.asp");
        AppDriver.type(editor, R.id.tvHeadline, "Tour dates, updated");
        save(editor);
        returnResult(main, editor);

        AppDriver.waitFor("the expired-token dialog", () -> "Session expired".equals(BlogsDriver.dialogTitle()));
        // Answering the dialog positively logs the app out, and the current login then becomes
        // null.
        BlogsDriver.answerDialog(POSITIVE);
        AppDriver.waitFor("the logout", () -> ManagementApp.currentLoginLiveData.getValue() == null);
        assertNotNull(main);
    }
}
