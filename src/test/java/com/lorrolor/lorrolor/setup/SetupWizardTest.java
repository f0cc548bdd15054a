/*
 * Drives the setup wizard from end to end under Robolectric with native graphics. SetupDriver
 * opens the wizard for a named account, reads and changes its pages, and reads what the server
 * holds; AppDriver taps, waits and runs database queries. The tests check which page the wizard
 * opens on and how its tabs move, logging out, reopening from a stored login with a renewed token,
 * creating the app and a refused create. The last test checks that design pictures survive going
 * back and saving again. restart replaces ManagementApp.DB before launching, so a test that calls
 * it sees only what was written to the database.
 */
package com.lorrolor.lorrolor.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModel;
import com.lorrolor.lorrolor.setup.view.SetupPricingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The wizard as a whole (its start page, tabs, log out, reopening) and creating the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupWizardTest {
    @After
    public void end() {
        // JUnit runs this after every test, including one that fails.
        SetupDriver.end();
    }

    /** Ends the process and starts the app again, as the launcher does. */
    private static void restart() {
        // The database handle is replaced before the launch, so the relaunched app reads the
        // reopened instance.
        SetupDriver.reset();
        ManagementApp.DB = AppDatabase.GetInstance(AppDriver.app());
        AppDriver.launch();
    }

    /**
     * Reads the auth header for one username through AppDriver.query and returns its result. Any
     * exception becomes an AssertionError, so callers such as the waitFor lambdas below need not
     * handle checked exceptions, and a failed read fails the test.
     */
    private static AuthHeaderModel storedHeader(String username) {
        try {
            return AppDriver.query(() -> ManagementApp.DB.getAuthDao().getByUsername(username));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The "navigator" account opens on page 3. Tapping tab 4 must leave it on page 3, since it
     * can't skip ahead, while tab 2 goes back. Logging out must then leave zero stored logins and
     * show MainActivity.
     */
    @Test
    public void theWizardOpensAtTheLastCompletedPageGoesBackButNotAheadAndLogsOut() throws Exception {
        Activity w = SetupDriver.openWizard("navigator");
        assertEquals(3, SetupDriver.currentPage(w));
        SetupDriver.tapTab(w, 4);
        // Settling first gives a wrongly allowed page change time to happen before the page is
        // checked again.
        AppDriver.settle(300);
        assertEquals(3, SetupDriver.currentPage(w));
        SetupDriver.tapTab(w, 2);
        SetupDriver.waitForPage(w, 2);

        shadowOf(w).clickMenuItem(R.id.smLogout);
        MainActivity main = (MainActivity) SetupDriver.follow(MainActivity.class, "MainActivity");
        AppDriver.settle(300);
        assertEquals(0, (int) AppDriver.query(() -> ManagementApp.DB.getLoginDao().countLogins()));
        // Four navigation items is the logged-out menu; the creation test below waits for five
        // once logged in.
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size());
    }

    @Test
    public void aStoredLoginReopensTheWizardAtItsPageAndAnExpiredSetupTokenIsRenewed() throws Exception {
        SetupDriver.openWizard("returner");
        AppDriver.waitFor("the stored setup token", () -> storedHeader("returner") != null);
        // the stored token has since expired on the server
        AppDriver.query(() -> {
            // Overwrites the stored header so that the next start reads a token the server no
            // longer accepts.
            ManagementApp.DB.getAuthDao().update(new AuthHeaderModel("returner", "expired-token", 0));
            return null;
        });

        restart();
        // After restart, the stored login alone must route the app back into the wizard, with no
        // new sign-in.
        Activity w = SetupDriver.awaitWizard();
        SetupDriver.waitForPage(w, 2);
        // the renewed header is written by a coroutine of its own, which may end after the page shows
        AppDriver.waitFor("the renewed token stored", () -> !"expired-token".equals(storedHeader("returner").getToken()));
        // The page shown and SetupDriver.lastPage must both say 2.
        assertEquals(2, SetupDriver.lastPage());
    }

    @Test
    public void creatingTheAppOpensThePlanScreenAndTheNextStartGoesToMain() throws Exception {
        // The "creator" account opens on page 4. Choosing rd_yes makes a referral name required,
        // so the first Next only sets the error on til_referral. After a name is typed, the second
        // Next moves on to the plan screen.
        Activity w = SetupDriver.openWizard("creator");
        assertEquals(4, SetupDriver.currentPage(w));
        SetupDriver.tap(w, 4, R.id.rd_yes);
        AppDriver.tap(w, R.id.btn_next);
        assertEquals("Tell us who referred you.",
                String.valueOf(((TextInputLayout) SetupDriver.view(w, 4, R.id.til_referral)).getError()));
        SetupDriver.type(w, 4, R.id.ed_referral, "Ann Owl");
        AppDriver.tap(w, R.id.btn_next);

        Activity plan = SetupDriver.followScreen(SetupPricingFragment.class, "the plan screen");
        assertTrue(((FragmentActivity) plan).getSupportFragmentManager().getFragments().get(0) instanceof SetupPricingFragment);
        assertEquals("Select my plan", plan.getTitle().toString());
        // The wizard activity is finishing, so going back from the plan screen can't return to it.
        assertTrue(w.isFinishing());

        restart();
        // After a restart with the app created, the start goes to MainActivity instead of the
        // wizard. The tabs are awaited because the five-item logged-in menu may appear only after
        // the activity does.
        MainActivity main = (MainActivity) SetupDriver.follow(MainActivity.class, "MainActivity");
        AppDriver.waitFor("the logged-in tabs",
                () -> ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size() == 5);
    }

    @Test
    public void aCreateTheServerRefusesIsReportedAndTheWizardStays() throws Exception {
        // rd_no asks for no referral, so Next goes straight to the create call, which the server
        // refuses for "refused". The test expects the error snackbar, the progress bar hidden
        // again, page 4 still shown and the wizard not finishing.
        Activity w = SetupDriver.openWizard("refused");
        SetupDriver.tap(w, 4, R.id.rd_no);
        // Waiting until no snackbar shows means the message found below comes from this create and
        // not from an earlier one.
        AppDriver.waitForNoSnackbar("the message");
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("the message", () -> AppDriver.snackbarShows(w, "Something went wrong. Please try again."));
        assertEquals(View.GONE, SetupDriver.parent(w).viewBinding.pb.getVisibility());
        assertEquals(4, SetupDriver.currentPage(w));
        assertTrue(!w.isFinishing());
    }

    @Test
    public void goingBackToAppInfoAndOnAgainKeepsTheDesignPicturesForTheNextSave() throws Exception {
        // Puts a 400 by 300 picture where the picker will find it; its width is checked in the
        // saved design at the end.
        SetupDriver.putImage("header.png", 400, 300, Color.MAGENTA);
        Activity w = SetupDriver.openWizard("reviser");
        ViewPager2 design = SetupDriver.view(w, 3, R.id.viewPager);
        design.setCurrentItem(1);
        AppDriver.settle(200);
        SetupDriver.inner(w, 3, R.id.viewPager, 1, R.id.btn_imagepicker_main).performClick();
        SetupDriver.pickImage(w);
        SetupDriver.inner(w, 3, R.id.viewPager, 1, R.id.btn_imagepicker_mini).performClick();
        SetupDriver.pickImage(w);
        design.setCurrentItem(2);
        AppDriver.settle(200);
        SetupDriver.inner(w, 3, R.id.viewPager, 2, R.id.btn_imagepicker_main).performClick();
        SetupDriver.pickImage(w);

        SetupDriver.tapTab(w, 0);
        SetupDriver.waitForPage(w, 0);
        // Waits until page 0 shows the name loaded for this account before stepping on, so the
        // later pages open with their saved data.
        AppDriver.waitFor("the app info", () -> "Night Owls".equals(((TextView) SetupDriver.view(w, 0, R.id.ed_appname)).getText().toString()));
        SetupDriver.next(w, 1);
        for (int i = 0; i < 3; i++) {
            AppDriver.tap(w, R.id.btn_next);
            AppDriver.settle(200);
        }
        SetupDriver.next(w, 2);
        SetupDriver.next(w, 3);
        // a new colour, then back again: leaving the design page saves it with its pictures
        ((ViewPager2) SetupDriver.view(w, 3, R.id.viewPager)).setCurrentItem(0);
        AppDriver.settle(200);
        SetupDriver.chooseColour(w, R.id.btn_primary, "6a1b9a");
        SetupDriver.tapTab(w, 2);
        SetupDriver.waitForPage(w, 2);
        AppDriver.waitFor("the saved colour", () -> SetupDriver.serverObject("design").getAsJsonObject("colors")
                .get("primary").getAsString().equals("#6a1b9a"));
        // Tab 1 is where both pictures were picked. A header image 400 pixels wide there shows
        // that the save after the round trip sent the picked picture again rather than dropping
        // it.
        JsonObject photos = SetupDriver.serverObject("design").getAsJsonArray("tabs").get(1).getAsJsonObject();
        assertEquals(400, SetupDriver.size(photos.getAsJsonObject("headerImage").get("image").getAsString())[0]);
    }
}
