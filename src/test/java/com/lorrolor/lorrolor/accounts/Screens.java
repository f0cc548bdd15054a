package com.lorrolor.lorrolor.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrolor.lorrolor.AppDriver;
import com.google.firebase.FirebaseApp;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Moves between activities as Android does for a user: the screen that opens another is paused and
 * stopped, and when that one finishes its result is delivered and the first one restarts and
 * resumes (MoreFragment and the profile observe the account again on resume).
 */
final class Screens {
    private Screens() {
    }

    /**
     * Starts the app from its launcher activity and brings up the main screen it routes to; the
     * splash, which finishes itself, is then destroyed (its observers end with it).
     */
    static ActivityController<MainActivity> start() {
        if (FirebaseApp.getApps(AppDriver.app()).isEmpty()) FirebaseApp.initializeApp(AppDriver.app());
        Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        ActivityController<SplashActivity> splash = AppDriver.track(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        ActivityController<MainActivity> main = opened("MainActivity");
        AppDriver.waitFor("the splash to close", () -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        return main;
    }

    /** Starts the app and logs the first account in from the Login tab. */
    static ActivityController<MainActivity> logIn(String username, String password) {
        ActivityController<MainActivity> main = start();
        AppDriver.logIn(main.get(), username, password);
        return main;
    }

    /** Waits until the app starts an activity and brings it up, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> opened(String what) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(what, () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            ActivityController<T> c = AppDriver.track(Robolectric.buildActivity(cls, next[0]).setup());
            shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the parent starts for a result: the parent pauses and stops behind it. */
    static <T extends Activity> ActivityController<T> openedFrom(ActivityController<? extends Activity> parent, String what) {
        ActivityController<T> child = opened(what);
        parent.pause().stop();
        return child;
    }

    /** Waits until the child finishes, hands its result to the parent and brings the parent back. */
    static void returnTo(ActivityController<? extends Activity> parent, ActivityController<? extends Activity> child) {
        AppDriver.waitFor("the screen to close", () -> child.get().isFinishing());
        Activity c = child.get();
        child.pause();
        shadowOf(parent.get()).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        parent.restart().start().resume();
        child.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The parent's pages choose their account again as it comes back, and the app's switch
        // posts it later: a test goes on once the app's shared executor has ended those switches.
        AppDriver.waitForTheAppsSwitches();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The account the More tab's logout row names. */
    static String moreAccount(Activity main) {
        return ((TextView) main.findViewById(com.lorrolor.R.id.smLogout).findViewById(com.lorrolor.R.id.tvUserName)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }
}
