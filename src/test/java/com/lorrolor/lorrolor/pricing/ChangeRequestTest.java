/*
 * Drives the change-request screen under Robolectric. Each test starts the app from the pricing
 * seed, logs in as a seeded user and reaches the request screen through the More tab with
 * changeRequest. The first test sends a free request, then reopens the screen and finds only the
 * pay buttons. The second test supplies payment data and checks that a refused payment leaves the
 * form unsent. reset clears the shared payment JSON and AppDriver state between tests.
 */
package com.lorrolor.lorrolor.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.MoreFragment;
import com.lorrolor.lorrolor.changerequest.RequestActivity;
import com.lorrolor.lorrolor.changerequest.RequestChangeFragment;
import com.lorrolor.lorrolor.changerequest.SubmitFormFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan's change-request allowance and sending a request, free or paid. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRequestTest {
    /**
     * The first test compares designCount with this text using equals, so any change to its
     * wording or to the fee amount makes that wait time out.
     */
    private static final String CHARGED = "You have already submitted 1 Change Request(s) this month, you will be charged $25 to submit this request.";
    /**
     * Static so changeRequest can reach the main screen. Each test assigns it from Screen.start
     * before calling the helper, and reset does not clear it.
     */
    private static MainActivity main;

    /**
     * testPaymentDataJson is a static field, so without this clean-up a value set by one test
     * would still be there when the next test starts the app.
     */
    @After
    public void reset() {
        PaymentsClient.testPaymentDataJson = null;
        AppDriver.reset();
    }

    /**
     * Returns the request screen only once its status fragment shows the service plan. Other texts
     * on the screen may still change after that, which is why the second visit waits on
     * designCount again.
     */
    private static RequestActivity changeRequest() {
        AppDriver.tab(main, R.id.navigation_more);
        Screen.fragment(main, MoreFragment.class);
        AppDriver.tap(main, R.id.link_change_request);
        // Screen.follow throws an AssertionError naming both classes if another activity started,
        // so this cast cannot fail.
        RequestActivity activity = (RequestActivity) Screen.follow(RequestActivity.class);
        View status = Screen.fragment(activity, RequestChangeFragment.class).requireView();
        // isShown needs the view and all its ancestors to be visible, so this waits for the plan
        // section to be on screen, not merely inflated.
        AppDriver.waitFor("the plan", () -> status.findViewById(R.id.servicePlan).isShown());
        return activity;
    }

    /**
     * Expands the section that holds the description field before typing into it. Returns the
     * form's root for the caller's next taps.
     */
    private static View describe(RequestActivity activity, String text) {
        View form = Screen.fragment(activity, SubmitFormFragment.class).requireView();
        Screen.tap(form, R.id.expand_button4);
        AppDriver.type(activity, R.id.description_textfield, text);
        return form;
    }

    @Test
    public void theMonthsFreeRequestIsSentAndTheNextOneIsCharged() throws Exception {
        main = Screen.start();
        AppDriver.logIn(main, "starter", "Starter12");
        RequestActivity activity = changeRequest();
        // While a free request is still available, designCount holds the plain text_change_request
        // string rather than the charged text.
        assertEquals("Starter", Screen.text(activity.getWindow().getDecorView(), R.id.servicePlan));
        assertEquals(activity.getString(R.string.text_change_request), Screen.text(activity.getWindow().getDecorView(), R.id.designCount));
        View form = Screen.fragment(activity, SubmitFormFragment.class).requireView();
        AppDriver.waitFor("the submit button", () -> form.findViewById(R.id.btnSubmit).isShown());
        // Submitting with an empty description sends nothing. The description layout shows
        // error_field_empty instead.
        Screen.tap(form, R.id.btnSubmit);
        TextInputLayout description = form.findViewById(R.id.description_expandable_text);
        assertTrue(description.isShown());
        assertEquals(activity.getString(R.string.error_field_empty), String.valueOf(description.getError()));

        AppDriver.type(activity, R.id.description_textfield, "Please make the header image larger.");
        Screen.tap(form, R.id.btnSubmit);

        // The dialog is found by the lbl_close text. Its confirmation button is what finishes the
        // request screen, and the next line waits for that.
        Screen.dialog(activity.getString(R.string.lbl_close)).findViewById(R.id.close_confirmation_btn).performClick();
        AppDriver.waitFor("the request screen to close", activity::isFinishing);

        RequestActivity again = changeRequest();
        // changeRequest only waits for the plan, so the charged text is polled here rather than
        // asserted at once.
        AppDriver.waitFor("the charged text", () -> Screen.text(again.getWindow().getDecorView(), R.id.designCount).equals(CHARGED));
        View next = Screen.fragment(again, SubmitFormFragment.class).requireView();
        // With the free request used up, only the pay container is visible. The Google Pay button
        // inside it stays gone until a section is expanded, as the next test does with
        // expand_button5.
        assertEquals(View.VISIBLE, next.findViewById(R.id.container_buttons_pay).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.container_submit_button).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.btn_submit_pay).getVisibility());
    }

    @Test
    public void aChargedRequestIsNotSentWhenThePaymentIsRefused() throws Exception {
        // Set before Screen.start so the JSON is in place when the Google Pay button is tapped.
        PaymentsClient.testPaymentDataJson = PlansTest.PAID;
        main = Screen.start();
        AppDriver.logIn(main, "fan", "Fan12345");
        RequestActivity activity = changeRequest();
        View form = describe(activity, "Add a tab for my tour dates.");
        Screen.tap(form, R.id.expand_button5);
        View googlePay = form.findViewById(R.id.btn_submit_pay);
        AppDriver.waitFor("the Google Pay button", googlePay::isShown);

        Screen.tap(googlePay);
        // The refusal is checked three ways: the log line under the form's tag, the unknown_error
        // toast, and the pay container still shown with the plain submit container gone. Together
        // these show the request was not sent.
        Screen.logged("SubmitFormFragment", "Payment refused: 200 ApiStatus{-800");
        Screen.toast(activity.getString(R.string.unknown_error));
        assertTrue(form.findViewById(R.id.container_buttons_pay).isShown());
        assertEquals(View.GONE, form.findViewById(R.id.container_submit_button).getVisibility());
    }
}
