/*
 * Tests the referral screens. A non-member fills in and sends the application; a member reads
 * totals, per-referral stats and banners, and edits the account. referral starts the app and logs
 * in, then openReferral reaches the screen from the More tab through the static main, so a test
 * can reopen the screen later without logging in again. page and choose change the bottom
 * navigation item or a spinner position, then let the app settle. Robolectric's native graphics
 * mode is on for every test in the class.
 */
package com.lorrolor.lorrolor.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.MoreFragment;
import com.lorrolor.lorrolor.referral.ReferralAccountFragment;
import com.lorrolor.lorrolor.referral.ReferralActivity;
import com.lorrolor.lorrolor.referral.ReferralBannersFragment;
import com.lorrolor.lorrolor.referral.ReferralDetailedStatsFragment;
import com.lorrolor.lorrolor.referral.ReferralStatusFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The referral programme, from applying to the stats, banners and account of a member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReferralTest {

    @After
    public void reset() {
        // Only AppDriver state needs resetting, because these tests never set payment data.
        AppDriver.reset();
    }

    /**
     * Written by referral and read by openReferral, so openReferral works only after a referral
     * call in the same test.
     */
    private static MainActivity main;

    /** Logs in and opens More -> Referral programme. */
    private static ReferralActivity referral(String username, String password) throws Exception {
        main = Screen.start();
        AppDriver.logIn(main, username, password);
        return openReferral();
    }

    private static ReferralActivity openReferral() {
        AppDriver.tab(main, R.id.navigation_more);
        Screen.fragment(main, MoreFragment.class);
        // rlReferralRow is the More-tab row that opens the referral screen. follow fails the test
        // if any other activity starts.
        AppDriver.tap(main, R.id.rlReferralRow);
        return (ReferralActivity) Screen.follow(ReferralActivity.class);
    }

    /** Taps an item of the referral screen's bottom navigation. */
    private static void page(ReferralActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.referral_bottom_nav)).setSelectedItemId(item);
        // Settling gives the selected page's fragment time to be added. Callers still fetch it
        // through Screen.fragment, which waits until it is resumed.
        AppDriver.settle(100);
    }

    private static void choose(View form, int spinnerId, int position) {
        ((Spinner) form.findViewById(spinnerId)).setSelection(position);
        // AdapterView delivers the selection callback after setSelection returns, so settling lets
        // it run before the next field is typed.
        AppDriver.settle(100);
    }

    @Test
    public void applyingSendsTheApplicationAndTheStatusThenShowsItIsUnderReview() throws Exception {
        ReferralActivity activity = referral("fan", "Fan12345");
        View status = Screen.fragment(activity, ReferralStatusFragment.class).requireView();
        // A user who is not yet a member sees the new-user container with the commission pitch,
        // not the totals.
        AppDriver.waitFor("the apply section", () -> status.findViewById(R.id.container_new_user).isShown());
        assertTrue(Screen.text(status, R.id.tv_status_text).startsWith("Earn a commission"));
        Screen.tap(status, R.id.btn_apply);

        View form = Screen.fragment(activity, ReferralAccountFragment.class).requireView();
        AppDriver.waitFor("the application form", () -> form.findViewById(R.id.spinner_tax_class_options).isShown());
        choose(form, R.id.spinner_tax_class_options, 1);
        choose(form, R.id.spinner_referral_type, 1);
        AppDriver.type(activity, R.id.et_payee_name, "Fay Fan");
        AppDriver.type(activity, R.id.et_address_line_one, "2 Elm St");
        AppDriver.type(activity, R.id.et_address_city, "Portland");
        AppDriver.type(activity, R.id.et_address_state, "OR");
        AppDriver.type(activity, R.id.et_address_zip, "97201");
        AppDriver.type(activity, R.id.et_phone_number, "5550199");
        AppDriver.type(activity, R.id.et_paypal, "fay@pay.example");
        // Ticking same-as-payee copies the payee name into the contact name, which the next line
        // checks.
        Screen.tap(form, R.id.checkbox_same_as_payee);
        assertEquals("Fay Fan", Screen.text(form, R.id.et_contact_name));
        AppDriver.type(activity, R.id.et_email, "fay@mail.example");
        AppDriver.type(activity, R.id.et_website_name, "Fay's Songs");
        AppDriver.type(activity, R.id.et_website_url, "https://fay.example");
        AppDriver.type(activity, R.id.et_website_desc, "Acoustic covers");
        AppDriver.type(activity, R.id.et_comments, "I teach guitar to 2000 students.");
        Screen.tap(form, R.id.btn_submit_application);

        // button1 is the dialog's positive button. Clicking it is what finishes the referral
        // screen.
        Screen.dialog("Thank you for applying").getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        AppDriver.waitFor("the referral screen to close", activity::isFinishing);

        // Reopened from the same main with no new login. The status now says the application is
        // being reviewed, and the apply button reads return_btn.
        ReferralActivity again = openReferral();
        View review = Screen.fragment(again, ReferralStatusFragment.class).requireView();
        AppDriver.waitFor("the status text", () -> Screen.text(review, R.id.tv_status_text).contains("being reviewed"));
        assertEquals(again.getString(R.string.return_btn), Screen.text(review, R.id.btn_apply));
    }

    @Test
    public void aMemberSeesTotalsAndEachReferral() throws Exception {
        ReferralActivity activity = referral("starter", "Starter12");
        View status = Screen.fragment(activity, ReferralStatusFragment.class).requireView();
        AppDriver.waitFor("the totals", () -> status.findViewById(R.id.container_existing_user).isShown());
        // The member has 2 referrals in total and 1 unpaid. The earnings are checked with
        // startsWith, so any cents after $40 still pass.
        assertEquals("2", Screen.text(status.findViewById(R.id.item_total_referrals), R.id.tv_amount));
        assertEquals("1", Screen.text(status.findViewById(R.id.item_unpaid_referrals), R.id.tv_amount));
        assertTrue(Screen.text(status, R.id.tv_earnings_amount).startsWith("$40"));

        page(activity, R.id.btn_detailed_stats);
        View stats = Screen.fragment(activity, ReferralDetailedStatsFragment.class).requireView();
        // Row 0 is a paid referral with its amount and date. Row 1 has no amount yet, shown as
        // "--", together with a pending comment.
        View first = Screen.row(stats, R.id.recyclerview_referral_detailed_stats, 0);
        assertEquals("Riverside Radio", Screen.text(first, R.id.tv_app_name_detailed_stats));
        assertEquals("$40", Screen.text(first, R.id.tv_amount_detailed_stats));
        assertEquals("Mar 5, 2024", Screen.text(first, R.id.tv_date_detailed_stats));
        View second = Screen.row(stats, R.id.recyclerview_referral_detailed_stats, 1);
        assertEquals("--", Screen.text(second, R.id.tv_amount_detailed_stats));
        assertEquals("Pending first payment", Screen.text(second, R.id.tv_comments_detailed_stats));
    }

    @Test
    public void aBannerIsSharedOnceItsImageHasLoaded() throws Exception {
        ReferralActivity activity = referral("starter", "Starter12");
        // Waiting for the status fragment first ensures the screen has opened its first page
        // before switching to another.
        Screen.fragment(activity, ReferralStatusFragment.class);
        page(activity, R.id.btn_banners);
        View banners = Screen.fragment(activity, ReferralBannersFragment.class).requireView();
        AppDriver.waitFor("the banners", () -> banners.findViewById(R.id.recyclerview_referral_banners).isShown());
        assertEquals(2, Screen.rows(banners, R.id.recyclerview_referral_banners));
        View first = Screen.row(banners, R.id.recyclerview_referral_banners, 0);
        assertEquals("Build your own music app in minutes!", Screen.text(first, R.id.tv_description_banner));
        // The share tap is judged only by a dialog appearing that contains the text Email.
        Screen.tap(first, R.id.ib_share_button_banner);
        Screen.dialog("Email");
    }

    @Test
    public void aMemberEditsTheAccountAndAFieldTheServerRefusesIsMarked() throws Exception {
        ReferralActivity activity = referral("starter", "Starter12");
        Screen.fragment(activity, ReferralStatusFragment.class);
        page(activity, R.id.btn_account);
        View form = Screen.fragment(activity, ReferralAccountFragment.class).requireView();
        // Waiting for the stored payee name shows the member's account has loaded into the form.
        // For a member, the tax-class spinner is hidden.
        AppDriver.waitFor("the stored account", () -> Screen.text(form, R.id.et_payee_name).equals("Stan Starter"));
        assertEquals(View.GONE, form.findViewById(R.id.container_spinner_taxclass).getVisibility());

        AppDriver.type(activity, R.id.et_website_url, "stan dot example");
        Screen.tap(form, R.id.btn_submit_application);
        // The server refuses the malformed URL. The app toasts the message and paints the field's
        // background field_error_red.
        Screen.toast("The website url is not a valid address.");
        View url = form.findViewById(R.id.et_website_url);
        // The background's string is the failure message, so a failed check shows what the
        // background actually is.
        assertTrue(String.valueOf(url.getBackground()), url.getBackground() instanceof ColorDrawable);
        assertEquals(ContextCompat.getColor(activity, R.color.field_error_red), ((ColorDrawable) url.getBackground()).getColor());

        AppDriver.type(activity, R.id.et_website_url, "https://beats.example");
        Screen.tap(form, R.id.btn_submit_application);
        Screen.dialog("Your referral account has been updated.");
        // A successful edit shows a confirmation dialog but, unlike a new application, leaves the
        // referral screen open.
        assertTrue(!activity.isFinishing());
    }
}
