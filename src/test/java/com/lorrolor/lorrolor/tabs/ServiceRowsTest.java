/*
 * Checks when the More tab offers the RSS feed and categories rows, and what opening them does
 * when the account's service has ended. There is no shared setup: each test picks its seed and
 * user through start(), which starts the servers, launches, follows to MainActivity and logs in,
 * in that order. A plain run shows neither row, while stored ended services show both rows, whose
 * screens then offer activation.
 */
package com.lorrolor.lorrolor.tabs;

import static com.lorrolor.lorrolor.tabs.Screens.CANCEL;
import static com.lorrolor.lorrolor.tabs.Screens.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RSS feed and categories rows follow the services the account owns. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRowsTest {

    @After
    public void reset() {
        // Ends the screens Screens.follow kept before the app is reset.
        Screens.close();
        AppDriver.reset();
    }

    private MainActivity start(String seed, String user, String password) throws Exception {
        AppDriver.startServers(seed);
        AppDriver.launch();
        MainActivity main = (MainActivity) Screens.follow("MainActivity");
        AppDriver.logIn(main, user, password);
        return main;
    }

    @Test
    public void aPlainRunShowsTabsAndContentButNeitherServiceRow() throws Exception {
        MainActivity main = start("stubs/seed.json", "demo", "Demo1234");
        AppDriver.tab(main, R.id.navigation_more);
        AppDriver.waitFor("the tabs and content row", () -> main.findViewById(R.id.tabs_and_content).isShown());
        // The wait gives the rows time to appear if they were going to, so the false checks below
        // show they stay hidden.
        AppDriver.settle(1000);
        assertFalse(main.findViewById(R.id.link_rss_feed).isShown());
        assertFalse(main.findViewById(R.id.link_categories).isShown());
    }

    @Test
    public void aServiceTheServerNoLongerGrantsOffersItsActivation() throws Exception {
        // a new process starts with the once-a-session dialog not yet shown
        java.lang.reflect.Field shown = ActivateServiceDialog.class.getDeclaredField("showedForSession");
        shown.setAccessible(true);
        // The field is static, so null serves as the instance, and a true left by an earlier test
        // could keep the dialog from showing.
        shown.setBoolean(null, false);
        MainActivity main = start("src/test/resources/tabs/seed.json", "lapsed", "Lapsed123");
        // Stored for the login just made, these two ids make both rows show even though the server
        // no longer grants them.
        Screens.keepEndedService("33");
        Screens.keepEndedService("41");
        AppDriver.tab(main, R.id.navigation_more);
        AppDriver.waitFor("both service rows", () -> main.findViewById(R.id.link_rss_feed).isShown()
                && main.findViewById(R.id.link_categories).isShown());

        AppDriver.tap(main, R.id.link_categories);
        Activity categories = Screens.follow("the categories");
        Screens.press(Screens.waitForDialog(categories, "Your service is not active yet."), OK);
        // press idles the looper, so the intent OK started can be read at once.
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(PricingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(categories.isFinishing());

        AppDriver.tap(main, R.id.link_rss_feed);
        Activity rss = Screens.follow("the RSS feed");
        Screens.waitForDialog(rss, "Your service is not active yet.");
        // The RSS screen shows the same dialog over its submit form; CANCEL dismisses it without
        // leaving the screen.
        assertTrue(rss.findViewById(R.id.rss_feed_submit_button).isShown());
        Screens.press(Screens.dialog(rss), CANCEL);
    }
}
