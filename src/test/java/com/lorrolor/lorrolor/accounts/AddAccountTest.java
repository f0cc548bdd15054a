/*
 * Drives the account flows from a main screen already logged in as demo. Each test reaches the
 * login screen either from the More tab's add-account row or from the last row of the Blogs
 * spinner, logs in there and comes back to main through Screens. It then checks the stored logins,
 * the current account in ManagementApp.currentLoginLiveData and what the More tab names.
 */
package com.lorrolor.lorrolor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.setup.SetupParentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Adding accounts (More tab, Blogs spinner), switching between them, logging all out. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {
    /**
     * The main screen from setUp's login; helpers hand it to Screens so it is paused behind each
     * opened screen and resumed on return.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        AppDriver.startServers(Standin.SEED);
        main = Screens.logIn("demo", "Demo1234");
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    private static List<LoginEntity> logins() throws Exception {
        // Reads the login table through AppDriver.query rather than directly; the tests treat
        // index 1 as the account added after demo.
        return AppDriver.query(() -> ManagementApp.DB.getLoginDao().getLoginsRaw());
    }

    private static String current() {
        LoginEntity e = ManagementApp.currentLoginLiveData.getValue();
        return e == null ? null : e.getUsername();
    }

    /** More -> Add account; the login screen it opens. */
    private ActivityController<Activity> addAccountScreen() {
        AppDriver.tab(main.get(), R.id.navigation_more);
        AppDriver.waitFor("the add-account row", () -> Screens.shown(main.get(), R.id.smLogIn));
        // The row is tapped only after the tab switch has made it shown; openedFrom then pauses
        // and stops main behind the login screen.
        AppDriver.tap(main.get(), R.id.smLogIn);
        return Screens.openedFrom(main, "the login screen");
    }

    private static void logInThere(ActivityController<Activity> login, String username, String password) {
        AppDriver.type(login.get(), R.id.tvUsername, username);
        AppDriver.type(login.get(), R.id.tvPassword, password);
        AppDriver.tap(login.get(), R.id.btnLogin);
    }

    private void addAccount(String username, String password) {
        ActivityController<Activity> login = addAccountScreen();
        logInThere(login, username, password);
        // returnTo waits for the login screen to finish, so it suits only logins expected to
        // succeed.
        Screens.returnTo(main, login);
    }

    @Test
    public void anAddedAccountBecomesTheCurrentOne() throws Exception {
        addAccount("second", "Second123");

        assertEquals(2, logins().size());
        // The second stored row is the added account, with the user id 3002 expected from the seed
        // for second.
        assertEquals("3002", logins().get(1).getUserId());
        AppDriver.waitFor("the More tab to name the new account", () -> "second".equals(Screens.moreAccount(main.get())));
        assertEquals("second", current());
        assertTrue(Screens.shown(main.get(), R.id.smLogoutAll));
    }

    @Test
    public void theBlogsSpinnerAddsAnAccountAndSwitchesBack() throws Exception {
        Spinner spinner = main.get().findViewById(R.id.spinnerAccounts);
        // With one account the spinner has two rows, the account and the add row; after adding it
        // has three, as awaited below.
        AppDriver.waitFor("the account spinner", () -> spinner.getAdapter() != null && spinner.getCount() == 2);
        spinner.setSelection(1); // its last row adds an account
        ActivityController<Activity> login = Screens.openedFrom(main, "the login screen");
        logInThere(login, "second", "Second123");
        Screens.returnTo(main, login);
        AppDriver.waitFor("the new account chosen", () -> spinner.getCount() == 3 && "second".equals(current()));

        // Row 0 is demo again; the switch is checked in the live data, then on the More tab, then
        // by the profile's app name.
        spinner.setSelection(0);
        AppDriver.waitFor("the first account chosen again", () -> "demo".equals(current()));
        AppDriver.tab(main.get(), R.id.navigation_more);
        AppDriver.waitFor("the More tab to name it", () -> "demo".equals(Screens.moreAccount(main.get())));
        ProfileTest.openProfile(main, "Demo App");
    }

    @Test
    public void aKnownUsernameRefreshesItsToken() throws Exception {
        String before = logins().get(0).getToken();
        addAccount("demo", "Demo1234");

        // Logging in with a username already stored keeps one row and replaces its token, and the
        // current account carries that new token.
        assertEquals(1, logins().size());
        assertNotEquals(before, logins().get(0).getToken());
        assertEquals(logins().get(0).getToken(), ManagementApp.currentLoginLiveData.getValue().getToken());
    }

    @Test
    public void aRefusedLoginShowsWhyAndCanBeTriedAgain() {
        ActivityController<Activity> login = addAccountScreen();
        logInThere(login, "second", "wrong-password");
        // A refused login leaves the screen open with the button back at its label, so the same
        // screen takes the second try.
        AppDriver.waitFor("the server's message",
                () -> AppDriver.snackbarShows(login.get(), "The username or password you entered is incorrect."));
        assertEquals(login.get().getString(R.string.login_btn), Screens.text(login.get(), R.id.btnLogin));

        logInThere(login, "second", "Second123");
        Screens.returnTo(main, login);
        assertEquals("second", current());
    }

    @Test
    public void anAccountStillToBeSetUpOpensTheSetupWizard() {
        addAccount("newapp", "Newapp123");
        Intent[] next = new Intent[1];
        AppDriver.waitFor("the setup wizard", () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(SetupParentFragment.class.getName(), next[0].getStringExtra("key_fragment_class"));
        AppDriver.settle(1000);
        // After the settle no further start is queued, so the wizard opens once only.
        assertNull("opened twice", shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void logoutAllLeavesNoAccountAndRestartsOnce() throws Exception {
        addAccount("second", "Second123");
        AppDriver.waitFor("the logout-all row", () -> Screens.shown(main.get(), R.id.smLogoutAll));
        AppDriver.tap(main.get(), R.id.smLogoutAll);

        // Logout-all finishes main and starts a new MainActivity; the old one is then torn down by
        // hand, as the system would do.
        ActivityController<MainActivity> restarted = Screens.opened("the restarted MainActivity");
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        AppDriver.settle(1500);
        // The settle gives any extra restart time to queue; none must appear, and both the login
        // table and the current account are empty.
        assertNull("a second restart", shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(0, logins().size());
        assertNull(current());
        assertEquals(4, ((BottomNavigationView) restarted.get().findViewById(R.id.navigation)).getMenu().size());
    }
}
