/*
 * Tests the announcements screen against an in-process StandInServer, which is started before each
 * test and stopped after it. The tests change the server's catalogue under its lock to publish new
 * items. Helpers open the screen from the More tab, wait until the list holds an exact row count,
 * read row titles from the adapter and open an item page. The tests cover list contents and
 * refresh, pull-to-refresh, item tabs and sharing, date formats, the full-size picture page, the
 * email attachment, and whether a cached feed file is kept or replaced.
 */
package com.lorrolor.lorrolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.FeedAccount;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.announcements.BlogActivity;
import com.lorrolor.lorrolor.announcements.BlogPhotoActivity;
import com.lorrolor.lorrolor.announcements.BlogsActivity;
import com.lorrolor.lorrolor.announcements.BlogsFragment;
import com.lorrolor.lorrolor.photo.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;


import standin.StandInServer;

import java.io.FileOutputStream;

/** More -> Announcements, the feed from the stand-in, item pages, picture page, share. */
@RunWith(ShellRunner.class)
public class AnnouncementsTest {
    /**
     * Set for each test by servers(); publish writes into its state.
     */
    private StandInServer server;

    @Before
    public void servers() throws Exception {
        server = Shell.serverInProcess();
    }

    @After
    public void reset() {
        Shell.stopServerInProcess();
        AppDriver.reset();
    }

    private static Activity openAnnouncements() throws Exception {
        MainActivity main = Shell.start();
        Shell.more(main).findViewById(R.id.smAnnouncements).performClick();
        // Returns the activity that the tap on the More row starts.
        return AppDriver.follow("BlogsActivity");
    }

    private static ListView list(Activity blogs, int rows) {
        ListView list = blogs.findViewById(R.id.mobile_list);
        // The feed loads in the background, so this waits until the adapter exists and holds
        // exactly the expected number of rows. Reading earlier could find no adapter, or only the
        // rows from before a refresh.
        AppDriver.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String title(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading a child on screen, so a row
        // that is off screen can be read too.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.title)).getText().toString();
    }

    private static Activity openItem(ListView list, int row) {
        // Passes the row as both position and id, and returns the BlogActivity that the click
        // starts.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return AppDriver.follow("BlogActivity");
    }

    @Test
    public void theFeedListsItsItemsAndARefreshBringsNewOnes() throws Exception {
        Activity blogs = openAnnouncements();
        ListView list = list(blogs, 2);

        // Row 0's view carries the feed title header as well as the first item.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Platform news", ((TextView) header.findViewById(R.id.blogtitleheader)).getText().toString());
        assertEquals("Design templates", title(list, 0));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Jan 01, 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // the channel names an ad unit: the banner is there, and with no ad network the screen stays
        AppDriver.waitFor("the ad banner", () -> ((ViewGroup) blogs.findViewById(R.id.adBannerContainer)).getChildAt(0) instanceof AdView);

        publish(13, "Live events");
        shadowOf(blogs).clickMenuItem(R.id.refresh);
        list(blogs, 3);
        assertEquals("Live events", title(list, 0));
        assertTrue(!blogs.isFinishing());
    }

    @Test
    public void theScreenShowsOnlyItsListAndAPullDownReloadsTheFeed() throws Exception {
        Activity blogs = openAnnouncements();
        ListView list = list(blogs, 2);
        for (int id : new int[] {R.id.rlProfileRow, R.id.blogs_banner_frame, R.id.fabComposeBlog}) {
            // The resource name serves as the failure message, so it names whichever view is
            // wrongly shown.
            assertFalse(blogs.getResources().getResourceName(id), blogs.findViewById(id).isShown());
        }

        publish(13, "Live events");
        AppDriver.pullDown(blogs, list);
        SwipeRefreshLayout own = blogs.findViewById(R.id.swipe_container);
        SwipeRefreshLayout blogsTabs = blogs.findViewById(R.id.swipeRefreshLayout);
        // Both conditions must hold together: the new row has arrived and the spinner has stopped.
        AppDriver.waitFor("the reloaded feed", () -> list.getAdapter().getCount() == 3 && !own.isRefreshing());
        assertEquals("Live events", title(list, 0));
        assertFalse(blogsTabs.isRefreshing());
    }

    /** The platform publishes a new announcement (no picture). */
    private void publish(int id, String title) {
        publish(id, title, "Fri, 6 Mar 2026 18:00 GMT");
    }

    /**
     * Builds an item with an empty image field, a description that wraps the title in a paragraph,
     * and a link ending in the id. It is appended to the server's "announcements" array while
     * holding the state's lock, which every other access in these tests also takes.
     */
    private void publish(int id, String title, String pubDate) {
        JsonObject item = new JsonObject();
        item.addProperty("blogid", id);
        item.addProperty("title", title);
        item.addProperty("description", "<p>" + title + "</p>");
        item.addProperty("link", "https://www.app-platform.example/news/" + id);
        item.addProperty("pubDate", pubDate);
        item.addProperty("image", "");
        synchronized (server.state()) {
            server.state().catalogueArray("announcements").add(item);
        }
    }

    /**
     * Taps share, waits for the "Share via" dialog and picks its first choice. It then checks that
     * a chooser was started and returns the intent wrapped inside it.
     */
    private static Intent shareByEmail(Activity page) {
        shadowOf(page).clickMenuItem(R.id.share);
        AppDriver.waitFor("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Share via".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Earlier activity starts are cleared so that getNextStartedActivity returns the chooser
        // and not an older intent.
        Shell.clearStarted();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachTabIsNamedByItsItemAndSharesThatItem() throws Exception {
        publish(13, "Live events");
        publish(14, "Song requests");
        Activity page = openItem(list(openAnnouncements(), 4), 0);
        TabLayout tabs = page.findViewById(R.id.tabs);
        AppDriver.settle(200);
        assertEquals("Welcome", tabs.getTabAt(3).getText().toString());

        tabs.getTabAt(3).select();
        AppDriver.settle(200);
        assertEquals("Check this out: Welcome", shareByEmail(page).getStringExtra(Intent.EXTRA_SUBJECT));

        // turned, the page shown is still that item's
        ViewPager pager = AppDriver.turn(page).findViewById(R.id.pager);
        AppDriver.settle(200);
        assertEquals(3, pager.getCurrentItem());
        // The pager may keep neighbouring pages as children, so it is enough that one of them
        // shows "Welcome".
        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= "Welcome".contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText());
        }
        assertTrue(shown);
    }

    @Test
    public void aDateGivenWithSecondsIsShownWithItsItem() throws Exception {
        publish(13, "Live events", "Fri, 6 Mar 2026 18:00:30 GMT");
        publish(14, "Song requests");
        ListView list = list(openAnnouncements(), 4);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Live events", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Mar 06, 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());

        ViewPager pager = openItem(list, 1).findViewById(R.id.pager);
        AppDriver.waitFor("the item page", () -> pager.getChildCount() > 0);
        assertEquals("Fri, March 06, 2026", ((TextView) pager.getChildAt(0).findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void anItemPageShowsTheStoryAndItsPictureFullSize() throws Exception {
        ListView list = list(openAnnouncements(), 2);
        Activity page = openItem(list, 0);
        ViewPager pager = page.findViewById(R.id.pager);
        AppDriver.waitFor("the item page", () -> pager.getChildCount() > 0);
        View story = pager.getChildAt(0);
        assertEquals("Design templates", ((TextView) story.findViewById(R.id.title)).getText().toString());
        assertEquals("Mon, March 02, 2026", ((TextView) story.findViewById(R.id.date)).getText().toString());
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
        ImageView picture = story.findViewById(R.id.logo);
        AppDriver.waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        picture.performClick();
        Activity photo = AppDriver.follow("BlogPhotoActivity");
        assertEquals(BlogPhotoActivity.class, photo.getClass());
        // The photo pager's first page wraps the zoomable TouchImageView as its first child.
        ViewGroup page0 = (ViewGroup) ((ViewPager) photo.findViewById(R.id.pager_view)).getChildAt(0);
        TouchImageView zoomable = (TouchImageView) page0.getChildAt(0);
        AppDriver.waitFor("the full-size picture", () -> zoomable.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) zoomable.getDrawable()).getBitmap().getWidth() == 640);
        assertEquals("Design templates", photo.getTitle().toString());
    }

    @Test
    public void sharingAnItemByEmailAttachesItsPicture() throws Exception {
        ListView list = list(openAnnouncements(), 2);
        Activity page = openItem(list, 0);
        AppDriver.settle(200);
        Intent email = shareByEmail(page);
        assertEquals("Check this out: Design templates", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.app-platform.example/news/12", email.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorrolor.fileprovider", picture.getAuthority());
        // the picture sits on the share template's square canvas
        Bitmap shared = BitmapFactory.decodeStream(AppDriver.app().getContentResolver().openInputStream(picture));
        assertEquals(1080, shared.getWidth());
        assertEquals(1080, shared.getHeight());
    }

    @Test
    public void aCachedFeedIsRefreshedWhenTheServerHasANewerItem() throws Exception {
        cache(11, "Welcome (cached)");
        ListView list = list(openAnnouncements(), 2);
        assertEquals("Design templates", title(list, 0));
    }

    @Test
    public void aCachedFeedStaysWhenItIsTheLatest() throws Exception {
        cache(12, "Templates (cached)");
        Activity blogs = openAnnouncements();
        ListView list = list(blogs, 1);
        // The wait gives any background reload time to arrive before the list is checked again.
        AppDriver.settle(1500);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Templates (cached)", title(list, 0));
    }

    /** The feed file an earlier visit left, and the app version it was read with. */
    private static void cache(int id, String title) throws Exception {
        // Writes a one-item RSS document into the app's private files under the name BlogsFragment
        // reads. Mode 0 is Context.MODE_PRIVATE.
        try (FileOutputStream out = AppDriver.app().openFileOutput(BlogsFragment.cacheFilename, 0)) {
            out.write(("<rss><channel><title>Platform news</title><item><title>" + title + "</title><blogid>" + id
                    + "</blogid><link>https://www.app-platform.example/news/" + id + "</link>"
                    + "<pubDate>Thu, 1 Jan 2026 08:00 GMT</pubDate><description>old</description><image></image>"
                    + "</item></channel></rss>").getBytes());
        }
        // commit writes at once, so the version is stored before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit().putString("PREF_CURRENT_VERSION", "1").commit();
    }
}
