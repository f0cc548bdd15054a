package com.lorrolor.lorrolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.announcements.BlogsActivity;
import com.lorrolor.lorrolor.categories.CategoriesActivity;
import com.lorrolor.lorrolor.changerequest.RequestActivity;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.profile.ChangePasswordFragment;
import com.lorrolor.lorrolor.profile.ProfileFragment;
import com.lorrolor.lorrolor.referral.ReferralActivity;
import com.lorrolor.lorrolor.rss_feed.RssFeedActivity;
import com.lorrolor.lorrolor.tabsandcontent.TabsAndContentActivity;
import com.lorrolor.lorrolor.upgrade.UpgradeActivity;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The More tab's rows, links, gating, version, copyright and banner. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    @After
    public void reset() {
        AppDriver.reset();
    }

    private static String started(View more, int rowId) {
        // Fails with the row id if the tap started no activity.
        Intent intent = Shell.tapAndGetStarted(more.findViewById(rowId));
        assertNotNull("row " + rowId + " starts nothing", intent);
        String cls = intent.getComponent().getClassName();
        // Many screens share the GenericFragmentActivity host, so the fragment class from
        // key_fragment_class is returned to tell them apart.
        return cls.equals(GenericFragmentActivity.class.getName()) ? intent.getStringExtra("key_fragment_class") : cls;
    }

    @Test
    public void loggedOutTheLinksFireTheirIntentsAndTheInfoShows() throws Exception {
        MainActivity main = Shell.start();
        View more = Shell.more(main);

        assertEquals("Version 1.0", ((TextView) more.findViewById(R.id.tvVersionText)).getText().toString());
        // The year comes from the clock at run time, so the test keeps passing in later years.
        assertTrue(((TextView) more.findViewById(R.id.tvCopywrite)).getText().toString()
                .contains(Integer.toString(Calendar.getInstance().get(Calendar.YEAR))));
        ImageView banner = more.findViewById(R.id.imgBanner);
        // The banner loads from the server after the tab shows, so the test waits until the bitmap
        // is 770 pixels wide.
        AppDriver.waitFor("the banner from the stand-in", () -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 770);

        Intent twitter = Shell.tapAndGetStarted(more.findViewById(R.id.smTwitter));
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(main.getString(R.string.twitter_uri), twitter.getDataString());
        Intent email = Shell.tapAndGetStarted(more.findViewById(R.id.smEmail));
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(main.getString(R.string.email_uri), email.getDataString());
        // The phone and FAQ rows are checked only by their data URIs, which come from the same
        // string resources the app reads.
        assertEquals(main.getString(R.string.phone_uri), Shell.tapAndGetStarted(more.findViewById(R.id.smPhone)).getDataString());
        assertEquals(main.getString(R.string.faq_uri), Shell.tapAndGetStarted(more.findViewById(R.id.smFaq)).getDataString());
        assertEquals(BlogsActivity.class.getName(), started(more, R.id.smAnnouncements));

        // the account rows wait for a login
        for (int id : new int[] {R.id.view_profile, R.id.my_plan, R.id.tabs_and_content, R.id.link_change_request,
                R.id.change_password, R.id.link_rss_feed, R.id.link_categories}) {
            assertEquals(View.GONE, more.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loggedOutReferralsAndUpgradesAskForALoginFirst() throws Exception {
        MainActivity main = Shell.start();
        View more = Shell.more(main);

        assertNull(Shell.tapAndGetStarted(more.findViewById(R.id.rlUpgradeRow)));
        assertEquals(main.getString(R.string.login_to_view_upgrades),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Shell.tapAndGetStarted(more.findViewById(R.id.rlReferralRow)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.login_to_view_referrals), shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        // After the positive button, the main pager is on item 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vpFragment)).getCurrentItem());
    }

    @Test
    public void loggedInEachRowOpensItsScreen() throws Exception {
        MainActivity main = Shell.start();
        AppDriver.logIn(main, "demo", "Demo1234");
        View more = Shell.more(main);
        // The account rows appear only once the login has been processed, so the test waits until
        // my_plan is shown.
        AppDriver.waitFor("the account rows", () -> more.findViewById(R.id.my_plan).isShown());

        assertEquals(ProfileFragment.class.getName(), started(more, R.id.view_profile));
        assertEquals(ChangePasswordFragment.class.getName(), started(more, R.id.change_password));
        assertEquals(PricingActivity.class.getName(), started(more, R.id.my_plan));
        assertEquals(TabsAndContentActivity.class.getName(), started(more, R.id.tabs_and_content));
        assertEquals(RequestActivity.class.getName(), started(more, R.id.link_change_request));
        assertEquals(ReferralActivity.class.getName(), started(more, R.id.rlReferralRow));
        assertEquals(UpgradeActivity.class.getName(), started(more, R.id.rlUpgradeRow));
        // demo owns neither the RSS feed (33) nor categories (41)
        AppDriver.settle(300);
        assertEquals(View.GONE, more.findViewById(R.id.link_rss_feed).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.link_categories).getVisibility());
    }

    @Test
    public void theRssFeedAndCategoriesRowsShowForTheirServices() throws Exception {
        MainActivity main = Shell.start();
        AppDriver.logIn(main, "owner", "Owner123");
        View more = Shell.more(main);
        AppDriver.waitFor("the service rows", () -> more.findViewById(R.id.link_rss_feed).isShown()
                && more.findViewById(R.id.link_categories).isShown());

        assertEquals(RssFeedActivity.class.getName(), started(more, R.id.link_rss_feed));
        assertEquals(CategoriesActivity.class.getName(), started(more, R.id.link_categories));
    }

    @Test
    public void offlineTheRowsShowTheNoNetworkDialog() throws Exception {
        MainActivity main = Shell.start();
        AppDriver.logIn(main, "owner", "Owner123");
        View more = Shell.more(main);
        AppDriver.waitFor("the service rows", () -> more.findViewById(R.id.link_categories).isShown());
        // Removing the shadow's active network makes the app see no connection after the rows are
        // already visible.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        for (int id : new int[] {R.id.change_password, R.id.my_plan, R.id.tabs_and_content, R.id.link_change_request,
                R.id.link_rss_feed, R.id.link_categories, R.id.rlReferralRow, R.id.rlUpgradeRow}) {
            // Each of the eight rows must start nothing and show the no-internet message instead.
            // The dialog is dismissed so that no dialog is left open before the next row is
            // tapped.
            assertNull(Shell.tapAndGetStarted(more.findViewById(id)));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.info_no_internet_connection), shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
    }
}
