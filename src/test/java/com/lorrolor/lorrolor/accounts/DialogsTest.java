/*
 * Checks three dialogs where the app shows them. The rating request appears fourteen days after
 * the stored install date. The service-not-active dialog appears for an account without a plan,
 * and its positive button opens PricingActivity. The expired-token dialog appears after another
 * device changes the password, and its positive button logs out and restarts MainActivity.
 * dialogSaying polls the shown dialogs for one whose message matches.
 */
package com.lorrolor.lorrolor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.pricing.PricingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rate, activate-service and expired-session dialogs, where the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Before
    public void start() throws Exception {
        AppDriver.startServers(Standin.SEED);
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    /** The dialog on screen that says this (other screens may have shown dialogs of their own). */
    private static AlertDialog dialogSaying(String message) {
        // The array carries the found dialog out of the lambda; it is set only when the wait ends
        // with true.
        AlertDialog[] found = new AlertDialog[1];
        AppDriver.waitFor("a dialog saying " + message, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(android.R.id.message);
                // Dialogs shown earlier and since closed are still listed, so both isShowing and a
                // matching text are required; a null message view rules out dialogs without one.
                if (d instanceof AlertDialog && d.isShowing() && text != null && message.contentEquals(text.getText())) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void twoWeeksAfterTheFirstRunTheAppAsksForARating() {
        Calendar installed = Calendar.getInstance();
        installed.add(Calendar.DATE, -14);
        // The install date goes into the default preferences in MM/dd/yyyy form, and commit writes
        // it synchronously before login starts the app.
        PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit()
                .putString("install_date", new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(installed.getTime())).commit();
        Screens.logIn("demo", "Demo1234");
        dialogSaying(AppDriver.app().getString(R.string.app_rate_message));
    }

    @Test
    public void anAccountWithoutAPlanIsOfferedThePlans() {
        ActivityController<MainActivity> main = Screens.logIn("noplan", "Noplan123");
        // For this account the profile's app name shows the service-not-active title, which
        // openProfile awaits before the picture is tapped.
        Activity profile = ProfileTest.openProfile(main, AppDriver.app().getString(R.string.service_not_active_title)).get();
        AppDriver.tap(profile, R.id.ivProfile);
        AlertDialog activate = dialogSaying(AppDriver.app().getString(R.string.service_not_active_msg));
        activate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        AppDriver.waitFor("the plans", () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(PricingActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aSessionEndedElsewhereLogsTheAccountOut() throws Exception {
        ActivityController<MainActivity> main = Screens.logIn("stale", "Stale123");
        // Another device's token changes stale's password, so the token this device holds is
        // refused on its next request.
        String elsewhere = Standin.tokenOfAnotherDevice("stale", "Stale123");
        Standin.changePassword("3006", elsewhere, "Stale123", "Stale456", true);

        // A null name skips waiting for the profile to load, since its request is the one answered
        // with the expired session.
        ActivityController<Activity> profile = ProfileTest.openProfile(main, null);
        AlertDialog expired = dialogSaying(AppDriver.app().getString(R.string.msg_token_expired, "stale"));
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming ends the session: the profile closes, main restarts, and the login table ends
        // up empty.
        Screens.returnTo(main, profile);
        ActivityController<MainActivity> restarted = Screens.opened("the restarted MainActivity");
        assertEquals(0, (int) AppDriver.query(() -> ManagementApp.DB.getLoginDao().countLogins()));
        assertEquals(4, ((BottomNavigationView) restarted.get().findViewById(R.id.navigation)).getMenu().size());
    }
}
