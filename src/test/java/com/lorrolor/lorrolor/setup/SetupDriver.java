package com.lorrolor.lorrolor.setup;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/** The setup wizard's part of driving the app: its pages, the image picker and the setup API. */
final class SetupDriver {
    static final String SEED = "src/test/resources/setup/seed.json";

    private SetupDriver() {
    }

    /**
     * From the start: logs in on the Login tab as a seed account (password Setup1234) and follows
     * the app into the wizard, until it shows the page it opens at.
     */
    static Activity openWizard(String username) throws Exception {
        startServers();
        AppDriver.launch();
        MainActivity main = (MainActivity) AppDriver.follow("MainActivity");
        AppDriver.type(main, R.id.tvUsername, username);
        AppDriver.type(main, R.id.tvPassword, "Setup1234");
        AppDriver.tap(main, R.id.btnLogin);
        return awaitWizard();
    }

    /** A fresh stand-in with this area's seed for each test. */
    static void startServers() throws Exception {
        AppDriver.startServers(SEED);
    }

    /** Follows the app into the wizard and waits for the page it opens at. */
    static Activity awaitWizard() {
        Activity wizard = followScreen(SetupParentFragment.class, "the setup wizard");
        AppDriver.waitFor("the wizard's pages", () -> parent(wizard).viewBinding.viewPager.getAdapter() != null
                && parent(wizard).viewBinding.pb.getVisibility() != View.VISIBLE);
        return wizard;
    }

    /**
     * Waits until the app starts an activity of this class, and starts it. Other starts are
     * passed over: the system's permission screen, and the splash's second start of the wizard
     * (Robolectric keeps a finished activity's observers alive; a device destroys it).
     */
    static Activity follow(Class<? extends Activity> cls, String what) {
        return follow(cls, null, what);
    }

    /** The same for the GenericFragmentActivity showing this fragment. */
    static Activity followScreen(Class<? extends Fragment> fragment, String what) {
        return follow(GenericFragmentActivity.class, fragment.getName(), what);
    }

    private static Activity follow(Class<? extends Activity> cls, String fragment, String what) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(what, () -> {
            Intent i;
            while ((i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())
                        && (fragment == null || fragment.equals(i.getStringExtra("key_fragment_class")))) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return AppDriver.start(next[0]);
    }

    /** Ends the "process": also the setup repository, a process-wide singleton. */
    static void reset() {
        SetupRepository.Companion.release();
        AppDriver.reset();
    }

    /** After a test: reset, and the stand-in stopped. */
    static void end() {
        reset();
        AppDriver.stopServers();
    }

    static SetupParentFragment parent(Activity wizard) {
        for (Fragment f : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
            if (f instanceof SetupParentFragment) return (SetupParentFragment) f;
        }
        throw new AssertionError("no setup wizard");
    }

    static int currentPage(Activity wizard) {
        return parent(wizard).viewBinding.viewPager.getCurrentItem();
    }

    /** A view of wizard page i (the pages share some ids). */
    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity wizard, int page, int id) {
        View root = parent(wizard).getFragments().get(page).getView();
        if (root == null) throw new AssertionError("page " + page + " has no view");
        V v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + wizard.getResources().getResourceName(id) + " on page " + page);
        return v;
    }

    /** A view of the inner page `position` of a page's ViewPager2 (profile links, design tabs). */
    @SuppressWarnings("unchecked")
    static <V extends View> V inner(Activity wizard, int page, int pagerId, int position, int id) {
        ViewPager2 pager = view(wizard, page, pagerId);
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        View item = rv.getLayoutManager().findViewByPosition(position);
        if (item == null) throw new AssertionError("inner page " + position + " of page " + page + " is not shown");
        return (V) item.findViewById(id);
    }

    /** Taps a tab of the wizard (a tap on an earlier tab goes back to its page). */
    static void tapTab(Activity wizard, int page) {
        TabLayout tabs = parent(wizard).viewBinding.tablayout;
        View tab = tabs.getTabAt(page).view;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tab.getWidth() / 2f, tab.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tab.getWidth() / 2f, tab.getHeight() / 2f, 0);
        tab.dispatchTouchEvent(down);
        tab.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity wizard, int page, int id, String text) {
        TextView field = view(wizard, page, id);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity wizard, int page, int id) {
        view(wizard, page, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Next and waits until the wizard shows `page` and its loading indicator is gone. */
    static void next(Activity wizard, int page) {
        AppDriver.tap(wizard, R.id.btn_next);
        waitForPage(wizard, page);
    }

    static void waitForPage(Activity wizard, int page) {
        AppDriver.waitFor("page " + page, () -> currentPage(wizard) == page
                && parent(wizard).viewBinding.pb.getVisibility() != View.VISIBLE);
    }

    /** The colour picker shown by a page, which the wizard holds in its own fragment manager. */
    private static ColorPickerDialog colourPicker(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ColorPickerDialog) return (ColorPickerDialog) f;
            ColorPickerDialog inner = colourPicker(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens the colour picker of a button, types a colour in its custom view and selects it. */
    static void chooseColour(Activity w, int button, String hex) {
        inner(w, 3, R.id.viewPager, 0, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = colourPicker(((FragmentActivity) w).getSupportFragmentManager());
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        EditText field = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        field.requestFocus();
        field.setText(hex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a PNG of one colour among the device's pictures (where the picker finds it). */
    static File putImage(String name, int width, int height, int color) throws Exception {
        File dir = AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * After a tap on an image button: allows the storage permission when asked, picks the first
     * image in the picker and lets the crop screen finish, each result going back to the wizard.
     */
    static void pickImage(Activity wizard) {
        ShadowActivity shadow = shadowOf(wizard);
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        if (ask != null && wizard.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            shadow.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            int[] granted = new int[ask.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            wizard.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity picker = follow(MatisseActivity.class, "the image picker");
        ListView list = picker.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        returnResult(wizard, picker);
        Activity crop = follow(UCropActivity.class, "the crop screen");
        returnResult(wizard, crop);
    }

    private static void returnResult(Activity wizard, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        if (!finished.isFinishing()) throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        shadowOf(wizard).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The size of a data URI's image. */
    static int[] size(String dataUri) {
        byte[] png = Base64.getDecoder().decode(dataUri.substring(dataUri.indexOf(',') + 1));
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        return new int[] {b.getWidth(), b.getHeight()};
    }

    static JsonObject serverObject(String path) {
        return server(path).getAsJsonObject();
    }

    static int lastPage() {
        return serverObject("lastcompleted").get("lastPage").getAsInt();
    }

    /** What the setup API holds for the logged-in account (GET with its current setup token). */
    static JsonElement server(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.appbuilder.example/api/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + ManagementApp.authHeaderLiveData.getValue().getToken());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
