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
    private static Process server;
    private static String serverSeed;

    private AppDriver() {
    }

    /** Starts the stand-in servers with the given seed file, unless they already run with it. */
    public static synchronized void startServers(String seed) throws Exception {
        if (server != null && server.isAlive() && seed.equals(serverSeed)) return;
        stopServers();
        String cp = "target/classes" + File.pathSeparator + Files.readString(Paths.get("target/main.path")).trim();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                "standin.StandInServer", seed).redirectErrorStream(true).start();
        serverSeed = seed;
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String line; (line = out.readLine()) != null; ) {
            if (line.contains("stand-in ready")) break;
        }
        if (!server.isAlive()) throw new IllegalStateException("stand-in servers did not start");
        Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception ignored) { } });
        drain.setDaemon(true);
        drain.start();
        Runtime.getRuntime().addShutdownHook(new Thread(AppDriver::stopServers));
    }

    public static synchronized void stopServers() {
        if (server != null) server.destroy();
        server = null;
    }

    /**
     * Ends the "process" after a test: Robolectric gives each test a new Application, but the app's
     * static state lives on in the test's class loader, so what a new process would not have is
     * dropped here.
     */
    public static void reset() {
        AppDatabase.CloseInstance();
        ManagementApp.currentLoginLiveData.setValue(null);
        ManagementApp.authHeaderLiveData.setValue(null);
        MainActivity.isFromNavBarPricingFragment = false;
        MainActivity.pricingActivityIntent = null;
        BVPreferences.updateCurrentUser(0);
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Runs the main looper until the condition holds, letting background threads work between runs. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets queued work run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts another activity, and starts it. */
    public static Activity follow(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return start(next[0]);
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
