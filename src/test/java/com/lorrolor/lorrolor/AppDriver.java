package com.lorrolor.lorrolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.BVPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as Android and a user would under Robolectric: runs the stand-in servers of
 * stubs/ in their own process, starts the launcher activity, follows the activities the app
 * starts, and waits for the app's background work by running the main looper.
 */
public final class AppDriver {
    private static final String SERVER_KEY = "lorrolor.standin.process";
    private static final java.util.List<ActivityController<? extends Activity>> STARTED = new java.util.ArrayList<>();

    private AppDriver() {
    }

    /**
     * Starts the stand-in servers afresh with the given seed file, so each test starts from the seed.
     * The running process is kept in the JVM's system properties, which every Robolectric sandbox
     * (class loader) shares, so a test in another sandbox stops it too before binding the ports.
     */
    public static synchronized void startServers(String seed) throws Exception {
        stopServers();
        String cp = "target/classes" + File.pathSeparator + Files.readString(Paths.get("target/main.path")).trim();
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                "standin.StandInServer", seed).redirectErrorStream(true).start();
        if (System.getProperties().put(SERVER_KEY, server) == null) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> ((Process) System.getProperties().get(SERVER_KEY)).destroy()));
        }
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String line; (line = out.readLine()) != null; ) {
            if (line.contains("stand-in ready")) break;
        }
        if (!server.isAlive()) throw new IllegalStateException("stand-in servers did not start");
        Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception ignored) { } });
        drain.setDaemon(true);
        drain.start();
    }

    public static synchronized void stopServers() {
        Object server = System.getProperties().get(SERVER_KEY);
        if (!(server instanceof Process)) return;
        ((Process) server).destroyForcibly();
        try { ((Process) server).waitFor(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** Whether the app's shared executor has no task under way and none queued. */
    public static boolean executorIdle() {
        java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) ManagementApp.executorService;
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    /**
     * Waits until the app's shared executor has ended its tasks (a switch of accounts posts the
     * current login later) and the main looper has run what they posted. Running the looper can
     * start another switch (a page choosing its account), so the wait ends only when a run of the
     * looper left the executor nothing more to do.
     */
    public static void waitForTheAppsSwitches() {
        do {
            waitFor("the app's shared executor to end its tasks", AppDriver::executorIdle);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!executorIdle());
    }

    /**
     * Ends the "process" after a test: its activities are destroyed, and since the app's static
     * state lives on in the test's class loader (Robolectric only gives each test a new
     * Application), what a new process would not have is dropped here.
     */
    public static void reset() {
        // A task of the app's shared executor still under way (a switch of accounts) posts the
        // current login. Its hand-on is run while the app still runs: the next test's main looper
        // starts empty, and a LiveData whose hand-on is dropped never hands on a posted value again.
        waitForTheAppsSwitches();
        for (ActivityController<? extends Activity> controller : STARTED) {
            Activity activity = controller.get();
            if (!activity.isDestroyed()) {
                if (!activity.isFinishing()) activity.finish();
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException alreadyStopped) {
                    controller.destroy();
                }
            }
        }
        STARTED.clear();
        // a new process has no starts left over from the old one to follow
        shadowOf(app()).clearNextStartedActivities();
        AppDatabase.CloseInstance();
        ManagementApp.currentLoginLiveData.setValue(null);
        ManagementApp.authHeaderLiveData.setValue(null);
        MainActivity.isFromNavBarPricingFragment = false;
        MainActivity.pricingActivityIntent = null;
        BVPreferences.updateCurrentUser(0);
        // Material's one message manager of the process: a new process has no message of the old
        // one's windows up, for the next message to wait behind.
        Class<?> messages = org.robolectric.util.ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager");
        org.robolectric.util.ReflectionHelpers.setStaticField(messages, "snackbarManager", null);
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Runs the main looper until the condition holds, letting background threads work between runs;
     * the looper's clock moves on with the real one, so timeouts and delayed work happen as on a
     * device.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets queued work run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app as the launcher does: Firebase's init provider first (Robolectric doesn't run
     * providers), then the activity of the package's launch intent.
     */
    public static Activity launch() {
        if (FirebaseApp.getApps(app()).isEmpty()) FirebaseApp.initializeApp(app());
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            STARTED.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Counts an activity a test built itself among those reset() destroys. */
    public static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        STARTED.add(controller);
        return controller;
    }

    /** Makes a started activity again, as a rotation does, and returns the new one. */
    public static Activity turn(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        throw new AssertionError(activity + " was not started here");
    }

    /** Waits until the app starts another activity, and starts it. */
    public static Activity follow(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Types into a text field and taps a view, as a user would. */
    public static void type(Activity activity, int fieldId, String text) {
        android.widget.TextView field = activity.findViewById(fieldId);
        field.requestFocus();
        field.setText(text);
    }

    public static void tap(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceName(viewId));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger down from the top of a view, through the activity's window, as a pull to
     * refresh, then draws the frames a device draws while the spinner settles: a pull-to-refresh
     * tells its listener when its view animation ends, which happens only as the view is drawn at a
     * frame time past that end (Robolectric neither draws nor sets frame times by itself, and its
     * stand-in view animations end without telling the view).
     */
    public static void pullDown(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 10;
        View decor = activity.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        try {
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) {
                decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
            }
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 336, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo");
            for (int frame = 0; frame < 30; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                decor.draw(canvas);
            }
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** Taps a tab of MainActivity's bottom navigation. */
    public static void tab(MainActivity main, int itemId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(com.lorrolor.R.id.navigation)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a database query off the main thread, as Room requires, and returns its result. */
    public static <T> T query(java.util.concurrent.Callable<T> work) throws Exception {
        return ManagementApp.executorService.submit(work).get();
    }

    /** Whether a Snackbar with this text shows in the activity (one may be leaving as another comes). */
    public static boolean snackbarShows(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == com.google.android.material.R.id.snackbar_text && v.isShown()) return true;
        }
        return false;
    }

    /**
     * Waits until no Snackbar is up in any activity still running: Material's SnackbarManager shows
     * one message at a time in the whole process, and holds a message waiting behind a shown one
     * only weakly, so a garbage collection while the shown one slides out drops it and it never
     * shows. A test that waits for a message calls this before the action that shows it, so that
     * message is not left waiting. A bar laid out but not yet visible is waited for as well: its
     * slide-in is already posted and runs before the next message can take its place. A bar never
     * laid out (one a window in the background holds) gives way at once, without sliding out, so
     * it is not waited for. A bar just added is laid out only at the next frame, so no bar must show
     * at two looks in a row, with the looper run between them. While a bar is up, the looper's clock
     * moves on a little more at each look, as the message's time passes however slowly this machine
     * runs the looks.
     */
    public static void waitForNoSnackbar(String before) {
        int[] clearLooks = new int[1];
        waitFor("no message up before " + before, () -> {
            for (ActivityController<? extends Activity> controller : STARTED) {
                Activity activity = controller.get();
                if (activity.isDestroyed()) continue;
                View bar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
                while (bar != null && !(bar instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout)) {
                    bar = bar.getParent() instanceof View ? (View) bar.getParent() : null;
                }
                if (bar != null && (bar.getVisibility() == View.VISIBLE || bar.isLaidOut())) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                    clearLooks[0] = 0;
                    return false;
                }
            }
            return ++clearLooks[0] == 2;
        });
    }

    /**
     * Logs in from the Login tab of MainActivity and waits until the logged-in tabs show. The app
     * logs in twice, once when the login is stored and once when the account list first has rows,
     * and each time sets the pager's adapter again, which builds every tab's page afresh; this
     * returns only after the second time, so a test acts on the pages that stay.
     */
    public static void logIn(MainActivity main, String username, String password) {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(com.lorrolor.R.id.vpFragment);
        int[] adapterSets = new int[1];
        androidx.viewpager.widget.ViewPager.OnAdapterChangeListener counter = (p, before, after) -> adapterSets[0]++;
        pager.addOnAdapterChangeListener(counter);
        type(main, com.lorrolor.R.id.tvUsername, username);
        type(main, com.lorrolor.R.id.tvPassword, password);
        tap(main, com.lorrolor.R.id.btnLogin);
        android.view.Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(com.lorrolor.R.id.navigation)).getMenu();
        waitFor("the logged-in tabs, the pages built a second time", () -> menu.size() == 5 && adapterSets[0] == 2);
        pager.removeOnAdapterChangeListener(counter);
        // The logins and the pages' choice of account switch to it on the app's shared executor,
        // and a switch posts its account later: a test acts once the switches have ended.
        waitFor("the app's switches to " + username, () -> executorIdle()
                && ManagementApp.currentLoginLiveData.getValue() != null && username.equals(ManagementApp.currentLoginLiveData.getValue().getUsername()));
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(path);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
