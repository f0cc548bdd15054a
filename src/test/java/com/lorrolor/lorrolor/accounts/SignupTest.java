/*
 * Runs the sign-up screen under Robolectric against servers seeded from the accounts file, which
 * start fresh before every test, and opens the screen from the main screen's sign-up button each
 * time. Each test fills the form through fill, taps sign-up and then waits on what the screen
 * shows: the resend button, a snackbar's text or the username label. The replies arrive off the
 * main thread, so fixed delays would not do. The tests cover a sign-up through e-mail verification
 * to the first login, the password and age rules, a resend answered after the screen is gone, and
 * a sign-up with no server answering.
 */
package com.lorrolor.lorrolor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.setup.SetupParentFragment;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Signing up from the Login tab, verifying the e-mail address, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * Its activity takes the login typed once the sign-up screen has finished.
     */
    private ActivityController<MainActivity> main;
    /**
     * Kept so that one test can pause, stop and destroy the sign-up screen itself.
     */
    private ActivityController<Activity> signupScreen;
    /**
     * Taken once in start, so it still names the destroyed activity when isDestroyed is checked.
     */
    private Activity signup;

    @Before
    public void start() throws Exception {
        // Frames run only as the waits move the clock on: a frame that moved it by itself could let
        // a tap's animations outlast a message's 2.75 s before the wait for that message begins.
        ShadowChoreographer.setPaused(true);
        // Every test gets servers freshly seeded from the same file, so accounts made by one test
        // never reach another.
        AppDriver.startServers(Standin.SEED);
        main = Screens.start();
        AppDriver.tap(main.get(), R.id.btnSignup);
        // The tap starts the sign-up activity, and this hands back its controller.
        signupScreen = Screens.opened("the sign-up screen");
        signup = signupScreen.get();
    }

    @After
    public void reset() {
        AppDriver.reset();
        // The choreographer's pause is static, so it is lifted here for whatever runs next in the
        // process.
        ShadowChoreographer.setPaused(false);
    }

    /** Fills the form top to bottom as a user would (the birthday before the recovery question). */
    private void fill(String username, String email, String password, int birthYear) {
        AppDriver.type(signup, R.id.etUsername, username);
        // The same password goes into both fields so the confirmation always matches; the e-mail
        // is typed twice likewise.
        AppDriver.type(signup, R.id.etPassword, password);
        AppDriver.type(signup, R.id.etConfirmPassword, password);
        AppDriver.type(signup, R.id.etEmail, email);
        AppDriver.type(signup, R.id.etConfirmEmail, email);
        AppDriver.type(signup, R.id.etFirstname, "Fay");
        AppDriver.type(signup, R.id.etLastname, "Fresh");
        AppDriver.type(signup, R.id.etZipcode, "90210");
        ((Spinner) signup.findViewById(R.id.genderSelector)).setSelection(2);
        ((DatePicker) signup.findViewById(R.id.birthdaySelector)).updateDate(birthYear, 4, 17);
        AppDriver.type(signup, R.id.etSecretQuestion, "First pet's name?");
        AppDriver.type(signup, R.id.etSecretAnswer, "Rex");
        ((CheckBox) signup.findViewById(R.id.cbTerms)).performClick();
        // The first test checks the username label straight after fill, so this settle must let
        // the name check's result show.
        AppDriver.settle(100);
    }

    private boolean availability(String text) {
        // A hidden label counts as false even if it still holds the text.
        return Screens.shown(signup, R.id.tvUsernameAvailability) && text.equals(Screens.text(signup, R.id.tvUsernameAvailability));
    }

    @Test
    public void aNewAccountLogsInOnceItsEmailIsVerified() throws Exception {
        fill("fresh1", "fresh1@mail.example", "Fresh123", 1990);
        assertTrue(availability("Username available"));
        AppDriver.tap(signup, R.id.btnSignup);
        // The verify-email view opens in the same activity, so signup is still the screen to read.
        AppDriver.waitFor("the verify-email screen", () -> Screens.shown(signup, R.id.btnResend));
        assertEquals("fresh1@mail.example", Screens.text(signup, R.id.tvEmail));

        AppDriver.tap(signup, R.id.btnResend);
        AppDriver.waitFor("the mail sent again", () -> AppDriver.snackbarShows(signup, signup.getString(R.string.info_verify_email_sent)));
        // Fetching the link from the last mail sent to the address verifies it on the server; 200
        // means the link was accepted.
        assertEquals(200, Standin.get(Standin.verifyLink("fresh1@mail.example")).status);
        // The first message is waited out, so the check after the next tap looks at a screen with
        // no earlier message left.
        AppDriver.waitForNoSnackbar("already verified");
        AppDriver.tap(signup, R.id.btnResend);
        AppDriver.waitFor("already verified", () -> AppDriver.snackbarShows(signup, signup.getString(R.string.error_email_already_verified)));
        AppDriver.tap(signup, R.id.btnLogin);
        assertTrue(signup.isFinishing());

        // a new account's app is still to be set up: its first login opens the setup wizard
        AppDriver.type(main.get(), R.id.tvUsername, "fresh1");
        AppDriver.type(main.get(), R.id.tvPassword, "Fresh123");
        AppDriver.tap(main.get(), R.id.btnLogin);
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent over only once, so the condition stores what it
        // finds in the one-slot array, which a lambda may write to.
        AppDriver.waitFor("the setup wizard", () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(GenericFragmentActivity.class.getName(), next[0].getComponent().getClassName());
        // The wizard is the generic fragment activity, told which fragment to show through this
        // extra.
        assertEquals(SetupParentFragment.class.getName(), next[0].getStringExtra("key_fragment_class"));
    }

    @Test
    public void theFormsRulesAreCheckedBeforeAnyRequest() throws Exception {
        AppDriver.type(signup, R.id.etUsername, "DEMO");
        AppDriver.type(signup, R.id.etPassword, "");
        // A name the seed already holds is marked taken.
        AppDriver.waitFor("a taken name marked", () -> availability("Username taken"));
        AppDriver.type(signup, R.id.etUsername, "abcdefghijklmnopqrst");
        AppDriver.type(signup, R.id.etPassword, "");
        // A name of 20 letters is still marked available.
        AppDriver.waitFor("a free 20-letter name marked", () -> availability("Username available"));

        // the birthday still at today when the recovery question is reached, then corrected
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // The password here has no capital letter, and the birthday falls in this year.
        fill("fresh2", "fresh2@mail.example", "fresh123", thisYear);
        AppDriver.waitForNoSnackbar("the password rule");
        AppDriver.tap(signup, R.id.btnSignup);
        // The password rule is reported while the birthday is still wrong too, so it is checked
        // before age.
        AppDriver.waitFor("the password rule", () -> AppDriver.snackbarShows(signup, signup.getString(R.string.error_password_invalid)));
        AppDriver.type(signup, R.id.etPassword, "Fresh123");
        AppDriver.type(signup, R.id.etConfirmPassword, "Fresh123");
        AppDriver.waitForNoSnackbar("the age rule");
        AppDriver.tap(signup, R.id.btnSignup);
        // With a birthday in this year the age rule stops the sign-up, and the verify view does
        // not open.
        AppDriver.waitFor("the age rule", () -> AppDriver.snackbarShows(signup, signup.getString(R.string.error_birthdate)));
        assertFalse(Screens.shown(signup, R.id.btnResend));
        ((DatePicker) signup.findViewById(R.id.birthdaySelector)).updateDate(thisYear - 13, 0, 1);
        // With the birthday on 1 January thirteen years back the form passes.
        AppDriver.tap(signup, R.id.btnSignup);
        AppDriver.waitFor("the verify-email screen", () -> Screens.shown(signup, R.id.btnResend));
    }

    @Test
    public void aResendAnsweredAfterTheScreenClosedShowsNothing() throws Exception {
        fill("fresh4", "fresh4@mail.example", "Fresh123", 1990);
        AppDriver.tap(signup, R.id.btnSignup);
        AppDriver.waitFor("the verify-email screen", () -> Screens.shown(signup, R.id.btnResend));
        // The click goes straight to the view and the screen is destroyed at once, so the resend's
        // reply comes after the destroy.
        signup.findViewById(R.id.btnResend).performClick();
        signupScreen.pause().stop().destroy();
        // The test passes as long as nothing is thrown while that late reply is handled.
        AppDriver.settle(1000);
        assertTrue(signup.isDestroyed());
    }

    @Test
    public void withoutAnAnswerTheFormSaysSoInsteadOfClosing() throws Exception {
        fill("fresh3", "fresh3@mail.example", "Fresh123", 1990);
        // Standin.stop returns only once a request fails, so the tap below gets no answer.
        Standin.stop();
        AppDriver.tap(signup, R.id.btnSignup);
        // The message is built with the sign-up label put into the no-connection text.
        String noAnswer = signup.getString(R.string.error_no_internet_connection, signup.getString(R.string.label_signup));
        AppDriver.waitFor("the no-connection message", () -> AppDriver.snackbarShows(signup, noAnswer));
        // With no answer the screen stays open with the form as filled.
        assertFalse(signup.isFinishing());
    }
}
