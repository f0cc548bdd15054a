package com.lorrolor.lorrolor.projects;

import static com.lorrolor.lorrolor.AppDriver.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.projects.model.ProjectsRepository;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.LazyKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The projects tests' steps: a fresh stand-in, log in, the Projects tab, its rows and dialogs. */
final class ProjectsDriver {
    static final String SEED = "src/test/resources/projects/seed.json";

    final ActivityController<MainActivity> controller;
    final MainActivity main;

    private ProjectsDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
    }

    /**
     * Starts the stand-in afresh (tests change its state) and the app, logs in and opens the
     * Projects tab. MainActivity's controller is kept, so it can pause and resume around the
     * screens it opens, as Android does.
     */
    static ProjectsDriver logInToProjects(String user, String password) throws Exception {
        AppDriver.stopServers();
        AppDriver.startServers(SEED);
        freshRepository();
        AppDriver.launch();
        Intent[] next = new Intent[1];
        AppDriver.waitFor("MainActivity", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        ProjectsDriver d = new ProjectsDriver(AppDriver.track(Robolectric.buildActivity(MainActivity.class, next[0]).setup()));
        AppDriver.logIn(d.main, user, password);
        AppDriver.tab(d.main, R.id.navigation_projects);
        return d;
    }

    /**
     * The repository is one per process and keeps the database it first opened; each test's
     * AppDriver.reset closes that database, so the next test's repository opens the new one.
     */
    private static void freshRepository() throws Exception {
        ProjectsRepository repo = ProjectsRepository.Companion.getProjectRepo();
        Field dao = ProjectsRepository.class.getDeclaredField("prjDao$delegate");
        dao.setAccessible(true);
        dao.set(repo, LazyKt.lazy(() -> AppDatabase.GetInstance(ManagementApp.instance).getProjectDao()));
        Field flow = ProjectsRepository.class.getDeclaredField("projectsDBFlow");
        flow.setAccessible(true);
        flow.set(repo, null);
    }

    View landing() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectLandingFragment && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no projects page");
    }

    /** Taps a view of a screen this one opens, then pauses this one and starts that screen. */
    Activity open(View view, String what) {
        view.performClick();
        controller.pause();
        return AppDriver.follow(what);
    }

    /** Waits until the screen opened finishes, and returns to this one. */
    void backFrom(Activity screen) {
        AppDriver.waitFor("the screen to close", screen::isFinishing);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- lists and rows

    /** The row of a list whose text view textId shows text, or null. */
    static View row(View screen, int textId, String text) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    static int rows(View screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        return rv.isShown() ? rv.getChildCount() : 0;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Like AppDriver.waitFor, but the main looper's clock runs ahead of the real one, so delayed
     * work (the song list's 30 s timer) comes due in a few seconds.
     */
    static void waitLong(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    // ---------------------------------------------------------------- dialogs

    static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof MaterialDialog) || !d.isShowing()) throw new AssertionError("no dialog shows");
        return (MaterialDialog) d;
    }

    /** Types into the dialog's input field and taps its positive button. */
    static void answer(String input) {
        MaterialDialog d = dialog();
        DialogInputExtKt.getInputField(d).setText(input);
        press(d, WhichButton.POSITIVE);
    }

    static void press(MaterialDialog d, WhichButton button) {
        DialogActionExtKt.getActionButton(d, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- the stand-in

    /**
     * A form POST to the stand-in (as the audience's app, or as another device of the account),
     * answering the JSON text.
     */
    static String post(String path, String... namesAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.app-platform.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The same call with the logged-in account's id and token. */
    static String postAsAccount(String path, String... namesAndValues) throws Exception {
        String[] all = new String[namesAndValues.length + 4];
        all[0] = "userid";
        all[1] = ManagementApp.currentLoginLiveData.getValue().getUserId();
        all[2] = "usertoken";
        all[3] = ManagementApp.currentLoginLiveData.getValue().getToken();
        System.arraycopy(namesAndValues, 0, all, 4, namesAndValues.length);
        return post(path, all);
    }
}
