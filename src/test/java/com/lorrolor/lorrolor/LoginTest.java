package com.lorrolor.lorrolor;

import static com.lorrolor.lorrolor.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolor.R;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Logging in and out from the start, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.startServers("src/test/resources/accounts/seed.json");
        AppDriver.launch();
        main = (MainActivity) AppDriver.follow("MainActivity");
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    private int tabCount() {
        return ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().size();
    }

    @Test
    public void loggingInStoresTheAccountAndShowsTheLoggedInTabs() throws Exception {
        AppDriver.logIn(main, "demo", "Demo1234");

        assertEquals(5, tabCount());
        List<LoginEntity> logins = AppDriver.query(() -> ManagementApp.DB.getLoginDao().getLoginsRaw());
        assertEquals(1, logins.size());
        assertEquals("demo", logins.get(0).getUsername());
        assertEquals("2001", logins.get(0).getUserId());
        assertNotNull(logins.get(0).getToken());
        AppDriver.waitFor("the services row", () -> {
            try {
                return AppDriver.query(() -> ManagementApp.DB.getServiceDao().hasService(logins.get(0).getLoginId(), "33"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AppDriver.type(main, R.id.tvUsername, "demo");
        AppDriver.type(main, R.id.tvPassword, "wrong-password");
        AppDriver.tap(main, R.id.btnLogin);

        AppDriver.waitFor("the server's message",
                () -> AppDriver.snackbarShows(main, "The username or password you entered is incorrect."));
        assertEquals(4, tabCount());
    }

    @Test
    public void tooShortCredentialsAreRefusedBeforeAnyRequest() {
        AppDriver.type(main, R.id.tvUsername, "de");
        AppDriver.type(main, R.id.tvPassword, "Demo1234");
        AppDriver.tap(main, R.id.btnLogin);
        AppDriver.waitFor("the validator's message", () -> AppDriver.snackbarShows(main, "Please enter a valid username"));
        AppDriver.settle(300);
        assertEquals(4, tabCount());
    }

    @Test
    public void anAccountWhoseSetupIsUnfinishedOpensTheSetupWizard() {
        AppDriver.type(main, R.id.tvUsername, "newapp");
        AppDriver.type(main, R.id.tvPassword, "Newapp123");
        AppDriver.tap(main, R.id.btnLogin);

        Intent[] next = new Intent[1];
        AppDriver.waitFor("the setup wizard", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(GenericFragmentActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void theNextStartLogsTheLastAccountInAgain() throws Exception {
        AppDriver.logIn(main, "demo", "Demo1234");
        main.finish();
        AppDriver.reset();

        AppDriver.launch();
        main = (MainActivity) AppDriver.follow("MainActivity");
        AppDriver.waitFor("the logged-in tabs", () -> tabCount() == 5);
        AppDriver.waitFor("the current login", () -> ManagementApp.currentLoginLiveData.getValue() != null);
        assertEquals("demo", ManagementApp.currentLoginLiveData.getValue().getUsername());
    }

    @Test
    public void loggingOutFromTheMoreTabReturnsToTheLoginTab() throws Exception {
        AppDriver.logIn(main, "demo", "Demo1234");
        AppDriver.tab(main, R.id.navigation_more);
        AppDriver.waitFor("the logout row", () -> main.findViewById(R.id.smLogout).isShown());
        AppDriver.tap(main, R.id.smLogout);

        MainActivity restarted = (MainActivity) AppDriver.follow("the restarted MainActivity");
        assertEquals(0, (int) AppDriver.query(() -> ManagementApp.DB.getLoginDao().countLogins()));
        assertNull(ManagementApp.currentLoginLiveData.getValue());
        assertEquals(4, ((BottomNavigationView) restarted.findViewById(R.id.navigation)).getMenu().size());
    }

    @Test
    public void theLoginBannerPlaysTheVideoTheRedirectPointsTo() {
        VideoView video = main.findViewById(R.id.vvLoginBanner);
        AppDriver.waitFor("the banner video", () -> shadowOf(video).getVideoURIString() != null);
        assertEquals("https://www.media-host.example/video/login-banner.mp4", shadowOf(video).getVideoURIString());
    }
}
