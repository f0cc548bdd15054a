/*
 * Tests the RSS feed screen from the More tab, where each seeded user starts in a different feed
 * state and the visible button shows which form the screen chose: submit with no feed, update,
 * remove or check-now with one. After a submit, update or remove the screen must finish, and
 * reopen taps the More row again to read back what was stored. Failures are waits that time out,
 * not immediate assertions, since the form fills in after requests return.
 */
package com.lorrolor.lorrolor.tabs;

import static com.lorrolor.lorrolor.tabs.Screens.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The RSS feed of an account that owns the RSS feed service, from the More tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class RssTest {
    private MainActivity main;
    private Activity screen;

    @Before
    public void start() throws Exception {
        AppDriver.startServers("src/test/resources/tabs/seed.json");
        AppDriver.launch();
        main = (MainActivity) Screens.follow("MainActivity");
    }

    @After
    public void reset() {
        Screens.close();
        AppDriver.reset();
    }

    private boolean shown(int id) {
        // A missing view counts as not shown; only the view's own visibility flag is checked, not
        // its parents'.
        View v = screen.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** Opens the feed screen and waits for the form the account's feed calls for. */
    private void open(String user, int buttonShown) {
        // All RSS users share this password; the user picks the feed state the server starts with.
        screen = Screens.openFromMore(main, user, "Rss12345", R.id.link_rss_feed);
        waitForForm(buttonShown);
    }

    private void waitForForm(int buttonShown) {
        AppDriver.waitFor("the feed's form", () -> shown(buttonShown));
        // The wanted button showing does not mean the other fields are filled yet, so queued work
        // gets more time before a test reads them.
        AppDriver.settle(200);
    }

    private void reopen(int buttonShown) {
        // The save or remove must end the screen first, or this wait times out before the row is
        // tapped again.
        AppDriver.waitFor("the feed screen to close", () -> screen.isFinishing());
        AppDriver.tap(main, R.id.link_rss_feed);
        // Through Screens.follow, so close() also ends the reopened screen.
        screen = Screens.follow("the feed screen again");
        waitForForm(buttonShown);
    }

    @Test
    public void aNewFeedIsSavedAndShownNextTime() {
        open("rssnew", R.id.rss_feed_submit_button);
        assertTrue(!shown(R.id.rss_feed_remove_button) && !shown(R.id.rss_feed_check_now_button));
        AppDriver.type(screen, R.id.rssFeedField, "https://feeds.example/music.xml");
        // Menu position 4 reads back as "Every 12 hours" and time position 3 as "5", as the checks
        // after reopening show.
        Screens.choose(screen.findViewById(R.id.rss_feed_hours_update), 4);
        Screens.choose(screen.findViewById(R.id.rss_feed_time), 3);
        AppDriver.tap(screen, R.id.rss_feed_submit_button);

        reopen(R.id.rss_feed_update_button);
        assertEquals("https://feeds.example/music.xml", Screens.text(screen, R.id.rssFeedField).trim());
        assertEquals("Every 12 hours", Screens.text(screen, R.id.rss_feed_hours_update));
        assertEquals("5", Screens.text(screen, R.id.rss_feed_time));
        // The switch, left untouched, is stored as off, and a new feed has no check time yet.
        assertEquals(false, ((CompoundButton) screen.findViewById(R.id.rss_feed_switch_button)).isChecked());
        assertEquals("Not checked yet", Screens.text(screen, R.id.last_check_text_field));
    }

    @Test
    public void checkNowShowsWhenTheFeedWasRead() {
        open("rssfeed", R.id.rss_feed_check_now_button);
        // rssfeed starts with a feed every 6 hours, switched on and never checked.
        assertEquals("Every 6 hours", Screens.text(screen, R.id.rss_feed_hours_update));
        assertEquals(true, ((CompoundButton) screen.findViewById(R.id.rss_feed_switch_button)).isChecked());
        assertEquals("Not checked yet", Screens.text(screen, R.id.last_check_text_field));

        AppDriver.tap(screen, R.id.rss_feed_check_now_button);
        // Polls until the label reads "Last Check: " at the start, replacing "Not checked yet";
        // the null check lets it run while the screen rebuilds.
        AppDriver.waitFor("the time of the check", () -> screen.findViewById(R.id.last_check_text_field) != null
                && Screens.text(screen, R.id.last_check_text_field).startsWith("Last Check: "));
    }

    @Test
    public void anUpdateChangesTheSettingsAndKeepsTheAddress() {
        open("rssupdate", R.id.rss_feed_update_button);
        // Position 5 reads back as "Every 24 hours", and the click turns the seeded switch off.
        Screens.choose(screen.findViewById(R.id.rss_feed_hours_update), 5);
        screen.findViewById(R.id.rss_feed_switch_button).performClick();
        AppDriver.tap(screen, R.id.rss_feed_update_button);

        reopen(R.id.rss_feed_update_button);
        // Compared exactly as shown, leading space included, since the address is not edited here.
        assertEquals(" https://feeds.example/news.xml", Screens.text(screen, R.id.rssFeedField));
        assertEquals("Every 24 hours", Screens.text(screen, R.id.rss_feed_hours_update));
        assertEquals(false, ((CompoundButton) screen.findViewById(R.id.rss_feed_switch_button)).isChecked());
    }

    @Test
    public void aRemovedFeedLeavesTheFormEmpty() {
        open("rssremove", R.id.rss_feed_remove_button);
        AppDriver.tap(screen, R.id.rss_feed_remove_button);
        // Removal asks for confirmation first; OK goes ahead and ends the screen.
        Screens.press(Screens.waitForDialog(screen, "Remove this RSS feed?"), OK);

        reopen(R.id.rss_feed_submit_button);
        assertTrue(!shown(R.id.rss_feed_update_button) && !shown(R.id.rss_feed_remove_button));
        // With no feed left, only the submit form shows and the address is empty.
        assertEquals("", Screens.text(screen, R.id.rssFeedField));
    }

    @Test
    public void anAddressThatIsNoUrlIsRefusedBeforeAnyRequest() {
        open("rssbad", R.id.rss_feed_submit_button);
        AppDriver.type(screen, R.id.rssFeedField, "my news feed");
        AppDriver.tap(screen, R.id.rss_feed_submit_button);
        // Text with no scheme gets this dialog, and afterwards submit stays enabled and the screen
        // stays open.
        Screens.press(Screens.waitForDialog(screen, "That does not look like an RSS feed address."), OK);
        assertTrue(screen.findViewById(R.id.rss_feed_submit_button).isEnabled());
        assertTrue(!screen.isFinishing());
    }
}
