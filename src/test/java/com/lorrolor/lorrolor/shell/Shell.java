package com.lorrolor.lorrolor.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.MoreFragment;

import standin.StandInServer;

import java.nio.file.Path;

/** What the shell's tests share: the start, the More tab's view, and the intents the app starts. */
final class Shell {
    static final String SEED = "src/test/resources/shell/seed.json";

    private Shell() {
    }

    /** Starts the app from the launcher (stand-in servers with the shell seed) up to MainActivity. */
    static MainActivity start() throws Exception {
        if (inProcess == null) AppDriver.startServers(SEED);
        AppDriver.launch();
        return (MainActivity) AppDriver.follow("MainActivity");
    }

    private static StandInServer inProcess;

    /**
     * Runs the stand-in in this process instead, on the ports the app reaches, so a test can read
     * and change its state; stop it in @After. The stand-in process AppDriver started ends first.
     */
    static StandInServer serverInProcess() throws Exception {
        AppDriver.stopServers();
        inProcess = StandInServer.start(Path.of(SEED), 443, 80);
        return inProcess;
    }

    static void stopServerInProcess() {
        if (inProcess != null) inProcess.stop();
        inProcess = null;
    }

    /** Taps the More tab and gives the More fragment's view. */
    static View more(MainActivity main) {
        AppDriver.tab(main, R.id.navigation_more);
        View[] view = new View[1];
        AppDriver.waitFor("the More tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MoreFragment && f.getView() != null && f.getView().isShown()) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Forgets the activities started so far. */
    static void clearStarted() {
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
        }
    }

    /** Taps a view and gives the intent it starts, or null. */
    static Intent tapAndGetStarted(View view) {
        clearStarted();
        view.performClick();
        AppDriver.settle(50);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }
}
