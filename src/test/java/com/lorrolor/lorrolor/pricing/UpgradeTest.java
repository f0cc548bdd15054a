/*
 * Drives the app with Robolectric from the More tab into the upgrades screen, then checks the
 * list, the detail page and the checkout. Each test reaches the screen through upgrades(), which
 * stores the opened UpgradeActivity in the static shown field. After each test, reset() uses that
 * field to pop the activity's fragment back stack, then clears the payments fixture, the upgrades
 * cache and the shared driver state. The two payment tests differ only in
 * PaymentsClient.testPaymentDataJson: left null, the checkout hides the Google Pay button and
 * shows a toast; set to PlansTest.PAID before login, the button appears and a tap reaches the
 * server, whose refusal keeps the checkout open.
 */
package com.lorrolor.lorrolor.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.MoreFragment;
import com.lorrolor.lorrolor.upgrade.UpgradeActivity;
import com.lorrolor.lorrolor.upgrade.UpgradeCheckoutFragment;
import com.lorrolor.lorrolor.upgrade.UpgradeDetailFragment;
import com.lorrolor.lorrolor.upgrade.UpgradeFragment;
import com.lorrolor.lorrolor.upgrade.util.UpgradesCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Browsing upgrades and buying one through the (unpaid) Google Pay stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
    /**
     * Static so that reset() can reach the activity each test opened; upgrades() sets it and
     * reset() clears it, so a test that fails before the screen opens leaves it null and the pop
     * is skipped.
     */
    private static UpgradeActivity shown;

    @After
    public void reset() {
        // The checkout takes no login change while it shows, so it is left first.
        if (shown != null) shown.getSupportFragmentManager().popBackStackImmediate(null, 1);
        // Passing a null name with flag 1 (the inclusive flag) pops every back-stack entry, so the
        // detail and checkout fragments are removed before the field is dropped.
        shown = null;
        // Cleared so that the next test starts on the path with no paid token unless it sets one
        // itself.
        PaymentsClient.testPaymentDataJson = null;
        // The cache is a singleton that outlives the test, so clearing it makes the next test load
        // its upgrades again instead of showing this test's rows.
        UpgradesCache.INSTANCE.clearCache();
        AppDriver.reset();
    }

    /** Logs in as the seed's Starter customer and opens More -> Upgrades. */
    private static UpgradeActivity upgrades() throws Exception {
        MainActivity main = Screen.start();
        AppDriver.logIn(main, "starter", "Starter12");
        AppDriver.tab(main, R.id.navigation_more);
        // Looks up the More fragment first, so the row tapped next belongs to a page that is
        // already shown.
        Screen.fragment(main, MoreFragment.class);
        // Tapping the Upgrades row starts UpgradeActivity; Screen.follow builds the started
        // activity, and the result is stored in shown before it is returned.
        AppDriver.tap(main, R.id.rlUpgradeRow);
        return shown = (UpgradeActivity) Screen.follow(UpgradeActivity.class);
    }

    @Test
    public void upgradesListFeaturedSalesAndPurchasesAndOpenTheirDetails() throws Exception {
        UpgradeActivity activity = upgrades();
        View list = Screen.fragment(activity, UpgradeFragment.class).requireView();
        // The featured list holds one row, a sale: it shows the current price next to a
        // struck-through higher one.
        View featured = Screen.row(list, R.id.rv_featured_upgrades, 0);
        assertEquals(1, Screen.rows(list, R.id.rv_featured_upgrades));
        assertEquals("Custom Splash Screen", Screen.text(featured, R.id.tv_service_name));
        assertEquals("$9.99", Screen.text(featured, R.id.tv_fix_cost));
        assertEquals("$14.99", Screen.text(featured, R.id.tv_strikethrough_price));
        // In the full list, row 0 is the featured upgrade again and row 1 is one the customer
        // already owns, so it carries a purchase date.
        View owned = Screen.row(list, R.id.rv_upgrades, 1);
        assertEquals("Extra Tab", Screen.text(owned, R.id.tv_service_name));
        // The pattern accepts either the 4th or the 5th of March, so the check holds whichever of
        // the two days the date is rendered on.
        assertTrue(Screen.text(owned, R.id.tv_date_purchased).matches("Purchased 3/[45]/2024"));

        Screen.tap(owned);
        View detail = Screen.fragment(activity, UpgradeDetailFragment.class).requireView();
        assertEquals("One more tab for any content type: blogs, photos, music or a web page.", Screen.text(detail, R.id.tv_long_desc));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_buy_upgrade).getVisibility());
        // Back pops the detail fragment, so the list fragment is looked up again before row 0 is
        // tapped; that row is the unowned featured upgrade, whose detail keeps the buy button
        // visible.
        activity.onBackPressed();
        Screen.tap(Screen.row(Screen.fragment(activity, UpgradeFragment.class).requireView(), R.id.rv_upgrades, 0));
        detail = Screen.fragment(activity, UpgradeDetailFragment.class).requireView();
        assertEquals("Custom Splash Screen", Screen.text(detail, R.id.tv_service_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_buy_upgrade).getVisibility());
    }

    @Test
    public void buyingAnUpgradeShowsThatGooglePayCannotPay() throws Exception {
        UpgradeActivity activity = upgrades();
        View featured = Screen.row(Screen.fragment(activity, UpgradeFragment.class).requireView(), R.id.rv_featured_upgrades, 0);
        // Buy on the featured row opens the checkout at the sale price, $9.99, not the
        // struck-through $14.99.
        Screen.tap(featured, R.id.btn_buy_upgrade);
        View checkout = Screen.fragment(activity, UpgradeCheckoutFragment.class).requireView();
        assertEquals("$9.99", Screen.text(checkout, R.id.tv_final_price));
        // With no payment data set, the checkout reports that Google Pay is unavailable and keeps
        // its button hidden.
        Screen.toast("Unfortunately, Google Pay is not available on this device");
        assertEquals(View.GONE, checkout.findViewById(R.id.btn_google_pay).getVisibility());
    }

    @Test
    public void aPaidGooglePayTokenIsSentAndTheServerRefusesTheCharge() throws Exception {
        // Set before login and before the screens open, so that the checkout finds payment data
        // when it decides whether to show the Google Pay button.
        PaymentsClient.testPaymentDataJson = PlansTest.PAID;
        UpgradeActivity activity = upgrades();
        View featured = Screen.row(Screen.fragment(activity, UpgradeFragment.class).requireView(), R.id.rv_featured_upgrades, 0);
        Screen.tap(featured, R.id.btn_buy_upgrade);
        View checkout = Screen.fragment(activity, UpgradeCheckoutFragment.class).requireView();
        View googlePay = checkout.findViewById(R.id.btn_google_pay);
        // The button becomes visible only after an asynchronous check, so the test waits for it
        // instead of asserting at once.
        AppDriver.waitFor("the Google Pay button", () -> googlePay.getVisibility() == View.VISIBLE);

        Screen.tap(googlePay);
        // The server's refusal is logged under the UpgradeCheckout tag, while the user sees only
        // the generic unknown-error toast.
        Screen.logged("UpgradeCheckout", "Stripe Error -800");
        Screen.toast(activity.getString(R.string.unknown_error));
        // After the refusal, the checkout container stays visible and the activity does not
        // finish.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.checkout_container).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
