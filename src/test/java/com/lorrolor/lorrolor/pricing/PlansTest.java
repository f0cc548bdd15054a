/*
 * Covers buying a plan through the pricing screens. The plan list, billing period, promo code and
 * checkout fragments come in that order: choose and applyCode perform the first steps, and myPlan
 * opens the list from the More tab for a logged-in user. Tests that start logged out go through
 * the Plans tab and the login screen, which then hands over to the pricing screen. Tests that tap
 * Google Pay set PAID in testPaymentDataJson before the app starts, and reset clears it and
 * AppDriver state after every test.
 */
package com.lorrolor.lorrolor.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.MoreFragment;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plans, billing period, promo code and checkout, logged in and logged out. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /** What Google Pay hands back for a paying user: a Stripe token, the billing name, the e-mail. */
    static final String PAID = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"email\":\"pat@mail.example\","
            + "\"paymentMethodData\":{\"type\":\"CARD\",\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"1111\","
            + "\"billingAddress\":{\"name\":\"Pat Payer\"}},\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\","
            + "\"token\":\"{\\\"id\\\":\\\"tok_visa\\\",\\\"object\\\":\\\"token\\\"}\"}}}";

    /**
     * The payment JSON is static, so it is cleared here to keep one test's payment data out of the
     * next test.
     */
    @After
    public void reset() {
        PaymentsClient.testPaymentDataJson = null;
        AppDriver.reset();
    }

    /** Logs in from the start and opens More -> My plan. */
    static PricingActivity myPlan(String username, String password) throws Exception {
        // Screen.start boots the servers and the app afresh from the seed, so myPlan must be a
        // test's first step, never a call in the middle of a test.
        MainActivity main = Screen.start();
        AppDriver.logIn(main, username, password);
        AppDriver.tab(main, R.id.navigation_more);
        Screen.fragment(main, MoreFragment.class);
        AppDriver.tap(main, R.id.my_plan);
        // Screen.follow checks the activity's class before returning, so a wrong screen fails here
        // with the expected and actual names.
        return (PricingActivity) Screen.follow(PricingActivity.class);
    }

    /** From the plan list: picks the plan at a position, the billing period, and reaches the promo code step. */
    static PricingPromoCodeFragment choose(PricingActivity pricing, int plan, int periodBox) {
        PricingFragment list = Screen.fragment(pricing, PricingFragment.class);
        Screen.tap(Screen.row(list.requireView(), R.id.rv_pricing_plans, plan), R.id.btn_select_plan);
        Screen.tap(Screen.fragment(pricing, PricingBillingPeriodFragment.class).requireView(), periodBox);
        return Screen.fragment(pricing, PricingPromoCodeFragment.class);
    }

    static void applyCode(PricingPromoCodeFragment promo, String code) {
        // Only types the code and taps apply. Waiting for the checkout or for an error dialog is
        // left to the caller.
        AppDriver.type(promo.requireActivity(), R.id.et_promo_code, code);
        Screen.tap(promo.requireView(), R.id.btn_apply_promo_code);
    }

    @Test
    public void thePlansTabShowsPlansLoggedOutAndContinuesAfterLogin() throws Exception {
        MainActivity main = Screen.start();
        AppDriver.tab(main, R.id.navigation_plans);
        NavBarPricingFragment plans = Screen.fragment(main, NavBarPricingFragment.class);
        View pro = Screen.row(plans.requireView(), R.id.rv_pricing_plans, 1);
        // Three plans are listed, and row 1 is Pro at $19.99 a month.
        assertEquals(3, Screen.rows(plans.requireView(), R.id.rv_pricing_plans));
        assertEquals("Pro", Screen.text(pro, R.id.tv_service_name));
        assertEquals("$19.99", Screen.text(pro, R.id.tv_monthly_cost));
        // No data-fetching snackbar means the list loaded while logged out.
        assertFalse(AppDriver.snackbarShows(main, main.getString(R.string.err_data_fetching)));

        // Selecting a plan while logged out opens the login screen. After login, the flow resumes
        // at the billing period for that plan and skips the list.
        Screen.tap(pro, R.id.btn_select_plan);
        Activity login = Screen.follow(GenericFragmentActivity.class);
        AppDriver.type(login, R.id.tvUsername, "fan");
        AppDriver.type(login, R.id.tvPassword, "Fan12345");
        AppDriver.tap(login, R.id.btnLogin);

        PricingActivity pricing = (PricingActivity) Screen.follow(PricingActivity.class);
        PricingBillingPeriodFragment period = Screen.fragment(pricing, PricingBillingPeriodFragment.class);
        assertEquals("Pro", Screen.text(period.requireView(), R.id.tv_plan_title));
        // Equals $199.99, the yearly Pro price shown struck through in the checkout test, divided
        // by 12 and rounded to cents: 16.6658 becomes 16.67.
        assertEquals("$16.67", Screen.text(period.requireView(), R.id.tv_yearly_cost));
    }

    @Test
    public void theOwnedPlanPickedLoggedOutLeadsToThePlanListAfterLogin() throws Exception {
        MainActivity main = Screen.start();
        AppDriver.tab(main, R.id.navigation_plans);
        NavBarPricingFragment plans = Screen.fragment(main, NavBarPricingFragment.class);
        // Row 0 is Starter, the plan the starter user already owns. After login the app opens the
        // plan list instead of the billing period, and toasts user_has_selected_plan followed by a
        // space and the plan name.
        Screen.tap(Screen.row(plans.requireView(), R.id.rv_pricing_plans, 0), R.id.btn_select_plan);
        Activity login = Screen.follow(GenericFragmentActivity.class);
        AppDriver.type(login, R.id.tvUsername, "starter");
        AppDriver.type(login, R.id.tvPassword, "Starter12");
        AppDriver.tap(login, R.id.btnLogin);

        PricingActivity pricing = (PricingActivity) Screen.follow(PricingActivity.class);
        Screen.fragment(pricing, PricingFragment.class);
        Screen.toast(pricing.getString(R.string.user_has_selected_plan) + " Starter");
    }

    @Test
    public void aPlanBoughtWithAPromoCodeReachesCheckoutWhereTheChargeIsRefused() throws Exception {
        PaymentsClient.testPaymentDataJson = PAID;
        PricingActivity pricing = myPlan("starter", "Starter12");
        PricingFragment list = Screen.fragment(pricing, PricingFragment.class);
        // Row 0 is the current plan: it shows the current-plan label in place of the select
        // button. Row 2, another plan, shows the opposite.
        View current = Screen.row(list.requireView(), R.id.rv_pricing_plans, 0);
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_current_plan).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.btn_select_plan).getVisibility());
        View other = Screen.row(list.requireView(), R.id.rv_pricing_plans, 2);
        assertEquals(View.GONE, other.findViewById(R.id.tv_current_plan).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_select_plan).getVisibility());

        // Row 1 is Pro, taken with the yearly billing box.
        PricingPromoCodeFragment promo = choose(pricing, 1, R.id.view_yearly_box);
        applyCode(promo, "welcome20");
        View checkout = Screen.fragment(pricing, PricingCheckoutFragment.class).requireView();
        assertEquals("Pro", Screen.text(checkout, R.id.tv_service_name));
        assertEquals("Welcome offer", Screen.text(checkout, R.id.tv_promo_code_title));
        // each figure once: the promo price plain, the plan's price struck through, and the total
        assertEquals("$159.99", Screen.text(checkout, R.id.tv_price));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.tv_strikethrough_price).getVisibility());
        // Trimmed so that only spacing around the struck-through text may differ.
        assertEquals("$199.99", Screen.text(checkout, R.id.tv_strikethrough_price).trim());
        assertEquals("$159.99", Screen.text(checkout, R.id.tv_final_price));

        View googlePay = checkout.findViewById(R.id.btn_google_pay);
        // Polled because the button's visibility changes after the checkout view exists, not at
        // the moment it is created.
        AppDriver.waitFor("the Google Pay button", () -> googlePay.getVisibility() == View.VISIBLE);
        Screen.tap(googlePay);
        // A refused charge is logged under the checkout fragment's tag and toasted as
        // unknown_error. The pricing screen stays open with checkout still resumed and its
        // container visible.
        Screen.logged("PricingCheckoutFragment", "Stripe Error -800");
        Screen.toast(pricing.getString(R.string.unknown_error));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.checkout_container).getVisibility());
        assertFalse(pricing.isFinishing());
        assertTrue(Screen.fragment(pricing, PricingCheckoutFragment.class).isResumed());
    }

    @Test
    public void aPaidPlanIsConfirmedAndBecomesTheCurrentPlan() throws Exception {
        // Paid only in this test: Google Pay hands back a token and the buyer's seed lets the charge through.
        PaymentsClient.testPaymentDataJson = PAID;
        // These are the same steps as myPlan, written out here because main is needed afterwards
        // to open My plan a second time.
        MainActivity main = Screen.start();
        AppDriver.logIn(main, "buyer", "Buyer123");
        AppDriver.tab(main, R.id.navigation_more);
        Screen.fragment(main, MoreFragment.class);
        AppDriver.tap(main, R.id.my_plan);
        PricingActivity pricing = (PricingActivity) Screen.follow(PricingActivity.class);
        // Pro with monthly billing, then the no-promo-code button leads straight to checkout.
        PricingPromoCodeFragment promo = choose(pricing, 1, R.id.view_monthly_box);
        Screen.tap(promo.requireView(), R.id.btn_no_promo_code);
        View googlePay = Screen.fragment(pricing, PricingCheckoutFragment.class).requireView().findViewById(R.id.btn_google_pay);
        AppDriver.waitFor("the Google Pay button", () -> googlePay.getVisibility() == View.VISIBLE);
        Screen.tap(googlePay);

        View confirmation = Screen.fragment(pricing, PricingOrderConfirmationFragment.class).requireView();
        // The message is order_confirm_message_has_service formatted with the bought plan's name.
        assertEquals(pricing.getString(R.string.order_confirm_message_has_service, "Pro"), Screen.text(confirmation, R.id.tv_order_confirm_message));
        Screen.tap(confirmation, R.id.btn_return);
        assertTrue(pricing.isFinishing());

        // main still has the More tab open from earlier, so my_plan can be tapped directly without
        // switching tabs.
        AppDriver.tap(main, R.id.my_plan);
        PricingFragment list = Screen.fragment((PricingActivity) Screen.follow(PricingActivity.class), PricingFragment.class);
        View pro = Screen.row(list.requireView(), R.id.rv_pricing_plans, 1);
        // Pro in row 1 now carries the current-plan label, so the purchase changed what the list
        // reports.
        assertEquals(View.VISIBLE, pro.findViewById(R.id.tv_current_plan).getVisibility());
    }

    @Test
    public void unknownAndExpiredPromoCodesAreRefusedAndNoCodeGoesToCheckout() throws Exception {
        PricingActivity pricing = myPlan("fan", "Fan12345");
        // The fan user on row 0 with monthly billing. No payment data is set in this test.
        PricingPromoCodeFragment promo = choose(pricing, 0, R.id.view_monthly_box);

        // An unknown code and an expired code each bring a dialog naming the code. Each dialog is
        // dismissed before the next step.
        applyCode(promo, "NOSUCHCODE");
        Screen.dialog("The promo code NOSUCHCODE is not valid.").dismiss();
        applyCode(promo, "SPRING19");
        Screen.dialog("The promo code SPRING19 has expired.").dismiss();

        Screen.tap(promo.requireView(), R.id.btn_no_promo_code);
        View checkout = Screen.fragment(pricing, PricingCheckoutFragment.class).requireView();
        // Without a code, the plan's $9.99 is both the price and the final price, and the
        // struck-through price and promo title are gone.
        assertEquals("$9.99", Screen.text(checkout, R.id.tv_price));
        assertEquals(View.GONE, checkout.findViewById(R.id.tv_strikethrough_price).getVisibility());
        assertEquals("$9.99", Screen.text(checkout, R.id.tv_final_price));
        assertEquals(View.GONE, checkout.findViewById(R.id.tv_promo_code_title).getVisibility());
        // The stand-in answers unpaid: no Google Pay button, and no card to pay with.
        AppDriver.settle(300);
        // A button that stays gone offers no change to wait for, so the test lets the app settle
        // for a fixed time first and then checks it is still GONE.
        assertEquals(View.GONE, checkout.findViewById(R.id.btn_google_pay).getVisibility());
    }
}
