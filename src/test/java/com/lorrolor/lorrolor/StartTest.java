package com.lorrolor.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolor.R;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.setup.SetupParentFragment;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start routes the splash to the right screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void servers() throws Exception {
        AppDriver.startServers("stubs/seed.json");
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    @Test
    public void withNoAccountTheStartReachesTheLoginTab() {
        AppDriver.launch();
        Activity main = AppDriver.follow("MainActivity");
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.settle(500);
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        // Four bottom tabs is what a start with no account shows; other tests check the same count
        // after a restart.
        assertEquals(4, menu.size());
        ViewPager pager = main.findViewById(R.id.vpFragment);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment && f.isResumed()));
    }

    @Test
    public void aStoredLoginWithASetupTokenOpensTheSetupWizard() throws Exception {
        LoginEntity login = new LoginEntity();
        login.setLoginId("1");
        login.setUsername("demo");
        login.setSetupToken("0123456789abcdef");
        // The insert runs on the app's own executor, and get() blocks until it ends, so the row
        // exists before launch reads the logins.
        ManagementApp.executorService.submit(() -> ManagementApp.DB.getLoginDao().insert(login)).get();

        AppDriver.launch();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled;
        // getNextStartedActivity removes what it returns, so it is read once.
        AppDriver.waitFor("the setup wizard", () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(GenericFragmentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(SetupParentFragment.class.getName(), next[0].getStringExtra("key_fragment_class"));
    }
}
