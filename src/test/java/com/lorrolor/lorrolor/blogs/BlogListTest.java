/*
 * Robolectric tests that drive the Blogs tab of a logged-in account through BlogsDriver and check
 * three things: the rows on screen, the server's first page as read by BlogsDriver.call, and the
 * rows in the app's database as read by cached. Each test starts the servers with the blogs seed
 * and logs in one seeded account, so every account's posts are known in advance. Several tests
 * change the server through the platform API as if from another device, then check that the app
 * follows after a refresh, a delete or a restart. AppDriver.reset runs after every test.
 */
package com.lorrolor.lorrolor.blogs;

import static com.lorrolor.lorrolor.blogs.BlogsDriver.POSITIVE;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.busy;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.list;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.row;
import static com.lorrolor.lorrolor.blogs.BlogsDriver.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** The Blogs tab's list of the signed-in account, and deleting posts from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlogListTest {

    /**
     * Runs after each test, whether it passed or failed, so the next test's logIn starts its
     * servers and app anew.
     */
    @After
    public void reset() {
        AppDriver.reset();
    }

    /**
     * Reads the account's posts from the app's own database through AppDriver.query, so a test can
     * compare what was stored with what the list shows.
     */
    private static List<com.lorrolor.lorrolor.blogs.BlogListItemContent> cached(String userId) throws Exception {
        return AppDriver.query(() -> ManagementApp.DB.getBlogDao().allBlogs(userId));
    }

    @Test
    public void theBlogsTabListsTheAccountsPostsNewestFirstUnderTheBanner() throws Exception {
        MainActivity main = BlogsDriver.logIn("lister", "Lister123");

        // The list fills in after the login, so the test waits for this exact order instead of
        // asserting it at once.
        AppDriver.waitFor("the three posts", () -> titles(main).equals(Arrays.asList("Spring concert", "Noon rehearsal", "Tour dates")));
        // row returns the row's selectable container; its parent is used so the row's other views,
        // such as the timestamp and checkmark, can be found.
        View noon = (View) row(main, "Noon rehearsal").getParent();
        // The expected timestamp is computed rather than written out: the seeded time is read as
        // GMT and formatted with the row's pattern in the device's default locale and zone, so the
        // check holds wherever the test runs.
        SimpleDateFormat shown = new SimpleDateFormat("EEE, MMM d yyyy h:mm a", Locale.getDefault());
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertEquals(shown.format(gmt.parse("2024-03-01 12:30")), ((TextView) noon.findViewById(R.id.tvBlogTimestamp)).getText().toString());
        // Of the two posts checked, only Noon rehearsal shows the checkmark; Spring concert hides
        // it with GONE.
        assertEquals(View.VISIBLE, noon.findViewById(R.id.ivBlogSentCheckmark).getVisibility());
        View spring = (View) row(main, "Spring concert").getParent();
        assertEquals("12 views", ((TextView) spring.findViewById(R.id.tvBlogStats)).getText().toString());
        assertEquals(View.GONE, spring.findViewById(R.id.ivBlogSentCheckmark).getVisibility());
        // The banner and thumbnail load after the rows appear, so these checks wait instead of
        // asserting at once.
        AppDriver.waitFor("the banner", () -> ((ImageView) main.findViewById(R.id.imgBanner)).getDrawable() != null);
        AppDriver.waitFor("the post's picture", () -> ((ImageView) spring.findViewById(R.id.ivBlogThumbnail)).getDrawable() != null);
        // The account's seeded id; three cached rows match the three on screen.
        assertEquals(3, cached("3001").size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageBelowTheFirst() throws Exception {
        MainActivity main = BlogsDriver.logIn("pager", "Pager1234");
        RecyclerView list = list(main);
        // The first page gives 51 adapter items. After the second page there are 56 items but 55
        // cached posts, so the adapter holds one item more than the posts it shows.
        assertEquals(51, list.getAdapter().getItemCount());

        // Position 50 is the last item of the first page; reaching it asks for the next page.
        list.scrollToPosition(50);
        AppDriver.waitFor("the second page", () -> list.getAdapter().getItemCount() == 56);
        // Waits for the spinner to stop before scrolling again, so the new rows are bound before
        // the last title is read.
        AppDriver.waitFor("the list to settle", () -> !busy(main));
        list.scrollToPosition(55);
        AppDriver.settle(200);
        // This account's posts run from Post 1 upward, so the new last row is Post 55.
        assertEquals("Post 55", titles(main).get(titles(main).size() - 1));
        List<com.lorrolor.lorrolor.blogs.BlogListItemContent> cached = cached("3002");
        assertEquals(55, cached.size());
        // The cache holds both pages in order, the second appended after the first.
        for (int i = 0; i < 55; i++) assertEquals("Post " + (i + 1), cached.get(i).getTitle());
    }

    @Test
    public void aSelectionSurvivesTheListBeingReloaded() throws Exception {
        MainActivity main = BlogsDriver.logIn("pager", "Pager1234");
        RecyclerView list = list(main);
        // A long press starts a selection with this row.
        BlogsDriver.longPress(main, "Post 1");
        assertTrue(row(main, "Post 1").isSelected());

        // Loading the second page makes the list reload; the selection must still hold after
        // scrolling back to the top.
        list.scrollToPosition(50);
        AppDriver.waitFor("the second page", () -> list.getAdapter().getItemCount() == 56);
        list.scrollToPosition(0);
        AppDriver.settle(200);

        assertTrue(row(main, "Post 1").isSelected());
        // Tapping a selected row takes it out of the selection; with nothing left selected, the
        // Copy / Delete bar turns INVISIBLE.
        BlogsDriver.tapRow(main, "Post 1");
        assertFalse(row(main, "Post 1").isSelected());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.blog_menu).getVisibility());
    }

    @Test
    public void pullingToRefreshShowsWhatTheServerNowHolds() throws Exception {
        MainActivity main = BlogsDriver.logIn("refresher", "Refresh12");
        assertEquals(Arrays.asList("Kept", "Removed elsewhere"), titles(main));
        // Deletes a post as another device would, so the app still shows it until a refresh.
        BlogsDriver.call("api-delete-blog.asp", "blogid", BlogsDriver.serverId("Removed elsewhere"));

        // Checks that the header views are shown before pulling; each failure message names the
        // missing view.
        for (int id : new int[] {R.id.rlProfileRow, R.id.blogs_banner_frame, R.id.fabComposeBlog}) {
            assertTrue(main.getResources().getResourceName(id), main.findViewById(id).isShown());
        }
        // a page asked for before the pull may still land during it and stop its spinner without a
        // refresh, as on a device: then the user pulls again
        for (int pull = 1; !titles(main).equals(Arrays.asList("Kept")); pull++) {
            // Gives up after three pulls, allowing for the pull that is lost when an earlier page
            // lands during it.
            if (pull > 3) throw new AssertionError("no refresh after 3 pulls: " + titles(main));
            AppDriver.pullDown(main, list(main));
            AppDriver.waitFor("the spinner to stop", () -> !busy(main));
            AppDriver.settle(100);
        }
        // After the refresh, only the post still on the server remains in the cache.
        assertEquals(1, cached("3005").size());
    }

    @Test
    public void selectedPostsAreDeletedFromTheBlogMenuAfterConfirming() throws Exception {
        MainActivity main = BlogsDriver.logIn("deleter", "Deleter12");
        // The long press starts the selection, and the tap then adds a second row to it, which
        // shows the bar.
        BlogsDriver.longPress(main, "First to go");
        BlogsDriver.tapRow(main, "Second to go");
        assertEquals(View.VISIBLE, main.findViewById(R.id.blog_menu).getVisibility());

        BlogsDriver.tapBlogMenu(main, R.id.menu_delete);
        assertEquals("Delete the selected blogs?", BlogsDriver.dialogMessage());
        BlogsDriver.answerDialog(POSITIVE);

        AppDriver.waitFor("the rows to go", () -> !titles(main).contains("First to go") && !titles(main).contains("Second to go"));
        // Checks the server's first page: both selected posts are gone, and Stays proves only they
        // were deleted.
        assertFalse(BlogsDriver.serverTitles().contains("First to go"));
        assertFalse(BlogsDriver.serverTitles().contains("Second to go"));
        assertTrue(BlogsDriver.serverTitles().contains("Stays"));
        for (com.lorrolor.lorrolor.blogs.BlogListItemContent b : cached("3003")) assertFalse(b.getTitle().endsWith("to go"));
    }

    @Test
    public void aSwipedRowIsDeletedAfterConfirming() throws Exception {
        MainActivity main = BlogsDriver.logIn("deleter", "Deleter12");
        // A swipe alone asks for the same confirmation as the bar's Delete, with no selection
        // needed first.
        BlogsDriver.swipeRight(main, "Swiped away");
        assertEquals("Delete the selected blogs?", BlogsDriver.dialogMessage());
        BlogsDriver.answerDialog(POSITIVE);

        AppDriver.waitFor("the row to go", () -> !titles(main).contains("Swiped away"));
        assertFalse(BlogsDriver.serverTitles().contains("Swiped away"));
        assertTrue(BlogsDriver.serverTitles().contains("Stays"));
    }

    @Test
    public void aDeleteTheServerRefusesShowsWhyAndFreesTheList() throws Exception {
        MainActivity main = BlogsDriver.logIn("deleter", "Deleter12");
        BlogsDriver.longPress(main, "Gone elsewhere");
        // The post is deleted on the server after it is selected, so the app's own delete of it is
        // refused.
        BlogsDriver.call("api-delete-blog.asp", "blogid", BlogsDriver.serverId("Gone elsewhere"));

        BlogsDriver.tapBlogMenu(main, R.id.menu_delete);
        BlogsDriver.answerDialog(POSITIVE);

        AppDriver.waitFor("the server's reason", () -> AppDriver.snackbarShows(main, "This blog post does not exist."));
        AppDriver.waitFor("the list to be free again", () -> !busy(main));
        // After the refusal, the list must take touches again.
        assertTrue(BlogsDriver.fragment(main).blogViewModel.getTouchEnabled());
    }

    @Test
    public void anExpiredLoginOnRefreshShowsTheExpiredTokenDialog() throws Exception {
        MainActivity main = BlogsDriver.logIn("lister", "Lister123");
        // Logs out on the server, so the token the app still holds is no longer valid.
        BlogsDriver.call("api-logout.asp");

        // Calls the refresh handler directly instead of pulling.
        BlogsDriver.fragment(main).onRefresh();
        AppDriver.waitFor("the expired-token dialog", () -> "Session expired".equals(BlogsDriver.dialogTitle()));
        BlogsDriver.answerDialog(POSITIVE);
        // Confirming the dialog clears the current login.
        AppDriver.waitFor("the logout", () -> ManagementApp.currentLoginLiveData.getValue() == null);
    }

    @Test
    public void anAccountLoggedInAgainAtTheNextStartAsksForItsFirstPageEvenWhenItsSwitchesComeTogether() throws Exception {
        MainActivity first = BlogsDriver.logIn("refresher", "Refresh12");
        // the posts are removed elsewhere and the list refreshed, so nothing is cached; then one is
        // written elsewhere
        BlogsDriver.call("api-delete-blog.asp", "blogid", BlogsDriver.serverId("Kept"));
        BlogsDriver.call("api-delete-blog.asp", "blogid", BlogsDriver.serverId("Removed elsewhere"));
        BlogsDriver.fragment(first).onRefresh();
        AppDriver.waitFor("the emptied list", () -> titles(first).isEmpty() && !busy(first));
        // Writes a new post as another device, after the app's list and cache were emptied.
        BlogsDriver.call("api-update-blog.asp", "blogid", "", "headline", "Late news", "story", "<p>New</p>",
                "display_date", "03/05/2024 10:00 AM", "location", "0", "CategoryID", "", "bPush", "0");
        // Finishes the activity and resets the app so the next launch is a new start that logs the
        // account in again.
        first.finish();
        AppDriver.reset();

        AppDriver.launch();
        android.content.Intent[] next = new android.content.Intent[1];
        // Takes the intent of the MainActivity the launch asks for without starting it yet, so the
        // executor can be held first.
        AppDriver.waitFor("MainActivity", () -> (next[0] = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        // the switches of the auto-login and of the Blogs page's own choice wait for a thread, then
        // both make the account current before the main thread hands on either
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ManagementApp.executorService;
        // holdExecutor fills every thread of the shared pool, so the account switches queue up
        // behind it until this latch is counted down.
        CountDownLatch switchesMayGoOn = new CountDownLatch(1);
        BlogsDriver.holdExecutor(switchesMayGoOn);
        MainActivity main = (MainActivity) AppDriver.start(next[0]);
        // the auto-login's switch and the two of the Blogs page's spinner, which chooses the
        // account as it is filled and again as it is laid out
        AppDriver.waitFor("the three switches waiting", () -> executor.getQueue().size() == 3);
        // Releases the held threads; the three queued switches then run together.
        switchesMayGoOn.countDown();
        // Polls every 10 ms, for at most 20 s, until the executor has nothing left to run.
        long end = System.currentTimeMillis() + 20000;
        while (!AppDriver.executorIdle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the switches");
            Thread.sleep(10);
        }

        // Even though the switches ran at once, the first page must be asked for and show the one
        // post written elsewhere.
        AppDriver.waitFor("the first page shown", () -> titles(main).equals(Arrays.asList("Late news")) && !busy(main));
    }
}
