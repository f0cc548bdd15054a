package com.lorrolor.lorrolor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputLayout;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Changing the password from the More tab; the new one works at the next login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Before
    public void start() throws Exception {
        AppDriver.startServers(Standin.SEED);
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    private static ActivityController<Activity> openChangePassword(ActivityController<MainActivity> main) {
        AppDriver.tab(main.get(), R.id.navigation_more);
        AppDriver.waitFor("the change-password row", () -> Screens.shown(main.get(), R.id.change_password));
        AppDriver.tap(main.get(), R.id.change_password);
        return Screens.openedFrom(main, "the change-password screen");
    }

    private static void submit(Activity a, String old, String now, String confirm) {
        AppDriver.type(a, R.id.ed_oldpwd, old);
        AppDriver.type(a, R.id.ed_newpwd, now);
        AppDriver.type(a, R.id.ed_newpwd_confirm, confirm);
        AppDriver.tap(a, R.id.btn_apply);
    }

    /**
     * The error a TextInputLayout shows under its field; null while it has none.
     */
    private static CharSequence error(Activity a, int layout) {
        return ((TextInputLayout) a.findViewById(layout)).getError();
    }

    @Test
    public void theNewPasswordWorksAtTheNextLogin() throws Exception {
        // A failed login for keys, made before the real one, is what the screen later counts as
        // one failed attempt.
        Standin.call("https://www.app-platform.example/api/api-login.asp", "username=keys&password=guess&clientid=android");
        ActivityController<MainActivity> main = Screens.logIn("keys", "Keys1234");
        // A second token for keys gives it one other logged-in device, so the checkbox should read
        // a count of 1 and be enabled.
        Standin.tokenOfAnotherDevice("keys", "Keys1234");
        ActivityController<Activity> screen = openChangePassword(main);
        Activity a = screen.get();
        CompoundButton others = a.findViewById(R.id.cb_others);
        String count = a.getString(R.string.logged_in_cnt, 1);
        // The checkbox text only changes from its placeholder to the count once the details
        // arrive, so it is polled.
        AppDriver.waitFor("the password details", () -> count.contentEquals(others.getText()));
        assertTrue(others.isEnabled());
        assertEquals(a.getString(R.string.fail_log_in_cnt, 1), Screens.text(a, R.id.tv_login_fail_total));

        submit(a, "Keys1234", "Keys5678", "Keys5678");
        AppDriver.waitFor("the server's answer", () -> AppDriver.snackbarShows(a, "Your password has been changed."));
        Screens.returnTo(main, screen);

        // Logout restarts MainActivity; the old one is destroyed and the new one must accept the
        // new password.
        AppDriver.tap(main.get(), R.id.smLogout);
        ActivityController<MainActivity> restarted = Screens.opened("the restarted MainActivity");
        main.pause().stop().destroy();
        AppDriver.logIn(restarted.get(), "keys", "Keys5678");
    }

    /** Logs in as "second" and opens the screen once its password details are shown. */
    private static Activity openWithDetails() {
        ActivityController<MainActivity> main = Screens.logIn("second", "Second123");
        Activity a = openChangePassword(main).get();
        CompoundButton others = a.findViewById(R.id.cb_others);
        String unfilled = a.getString(R.string.lbl_log_out_my_other_devices);
        // Waits only for the checkbox to leave its placeholder label, whatever count it then
        // shows.
        AppDriver.waitFor("the password details", () -> !unfilled.contentEquals(others.getText()));
        return a;
    }

    @Test
    public void eachRefusalIsMarkedOnItsField() throws Exception {
        Activity a = openWithDetails();

        // The lowercase new password is marked at once without waiting, while the next two
        // refusals come from the server and must be awaited.
        submit(a, "Second123", "second456", "second456");
        assertEquals(a.getString(R.string.error_password_invalid), error(a, R.id.til_newpwd));
        submit(a, "Wrong999", "Second456", "Second456");
        AppDriver.waitFor("the old password refused", () -> "The current password is not correct.".contentEquals(String.valueOf(error(a, R.id.til_oldpwd))));
        submit(a, "Second123", "Second123", "Second123");
        AppDriver.waitFor("an unchanged password refused",
                () -> "The new password must differ from the current one.".contentEquals(String.valueOf(error(a, R.id.til_newpwd))));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void withoutAnAnswerTheScreenSaysSoInsteadOfClosing() throws Exception {
        ActivityController<MainActivity> main = Screens.logIn("demo", "Demo1234");
        // Stopping the servers before opening makes the details request fail, which shows the same
        // no-connection message as a failed change.
        Standin.stop();
        Activity a = openChangePassword(main).get();
        String noAnswer = a.getString(R.string.error_no_internet_connection, a.getString(R.string.update_blogs));
        AppDriver.waitFor("the no-connection message", () -> AppDriver.snackbarShows(a, noAnswer));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aChangeThatGetsNoAnswerSaysSo() throws Exception {
        Activity a = openWithDetails();
        Standin.stop();
        submit(a, "Second123", "Second456", "Second456");
        String noAnswer = a.getString(R.string.error_no_internet_connection, a.getString(R.string.update_blogs));
        AppDriver.waitFor("the no-connection message", () -> AppDriver.snackbarShows(a, noAnswer));
        assertTrue(!a.isFinishing());
    }
}
