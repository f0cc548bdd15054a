/*
 * Checks the profile screen of the editor account, opened from the More tab. One test fills every
 * editable row, picks a new JPEG through an ACTION_PICK result, saves and reopens the screen to
 * find each value kept. The other expects the server's reason for a bad email in a snackbar. rows
 * walks the view tree for profile rows, menu fires toolbar items, and valueFor supplies each row's
 * typed value.
 */
package com.lorrolor.lorrolor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.profile.ProfileItemRowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The profile screen shows the account's profile, and saves edited rows and a new picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Fetching this address gives 404 before the save and 200 after, which shows the picture was
     * uploaded.
     */
    private static final String PICTURE = "https://www.photos.example/images/users/3004-editor.jpg";
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        AppDriver.startServers(Standin.SEED);
        main = Screens.logIn("editor", "Editor123");
    }

    @After
    public void reset() {
        AppDriver.reset();
    }

    /**
     * Also used by AddAccountTest and DialogsTest; a null appName returns without waiting for the
     * profile to load.
     */
    static ActivityController<Activity> openProfile(ActivityController<MainActivity> main, String appName) {
        AppDriver.tab(main.get(), R.id.navigation_more);
        AppDriver.waitFor("the profile row", () -> Screens.shown(main.get(), R.id.view_profile));
        AppDriver.tap(main.get(), R.id.view_profile);
        ActivityController<Activity> profile = Screens.openedFrom(main, "the profile screen");
        if (appName != null) {
            AppDriver.waitFor("the profile", () -> appName.equals(Screens.text(profile.get(), R.id.tvAppName)));
        }
        return profile;
    }

    private static View screen(Activity a) {
        // The profile's views sit in the fragment in R.id.container; requireView throws if that
        // fragment has no view yet.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    private static void menu(Activity a, int item) {
        ((Toolbar) screen(a).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        AppDriver.settle(50);
    }

    private static List<ProfileItemRowView> rows(View v, List<ProfileItemRowView> into) {
        // Depth-first, so rows come out in layout order; a row's own children are not searched.
        if (v instanceof ProfileItemRowView) into.add((ProfileItemRowView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** A value a user could type in each kind of row. */
    private static String valueFor(String key) {
        // Each value fits its kind of row: addresses for email and paypal, digits for phone, six
        // hex digits for colours, 1 for the switch, and key-derived text otherwise so rows differ.
        switch (key) {
            case "firstname": return "EDDIE"; // a change of case only
            case "email": case "paypal": return key + "@mail.example";
            case "phone": return "5551234";
            case "primarycolor": return "A1B2C3";
            case "seccolor": return "0F0F0F";
            case "pushenabled": return "1";
            default: return "v-" + key;
        }
    }

    @Test
    public void savedRowsAndPictureComeBackOnReopening() throws Exception {
        ActivityController<Activity> profile = openProfile(main, "Editor App");
        Activity p = profile.get();
        assertEquals(404, Standin.get(PICTURE).status);
        menu(p, R.id.menu_edit);

        Map<String, String> typed = new LinkedHashMap<>();
        for (ProfileItemRowView row : rows(screen(p), new ArrayList<>())) {
            String value = valueFor(row.getJsonKey());
            typed.put(row.getJsonKey(), value);
            // The push row is set by checking its switch; its expected value, 1, is what a checked
            // switch reads back.
            if (row.getJsonKey().equals("pushenabled")) ((SwitchCompat) row.findViewById(R.id.swOnOffSwitch)).setChecked(true);
            else ((TextView) row.findViewById(R.id.tvProfileItemRowEditText)).setText(value);
        }
        // 27 editable rows are expected on this profile, and every one is filled.
        assertEquals(27, typed.size());

        File jpeg = new File(p.getCacheDir(), "picked.jpg");
        Bitmap picked = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.rgb(200, 40, 40));
        // The picked image is a real 120-pixel square JPEG in the cache, so the app can read it
        // from its file URI.
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppDriver.tap(p, R.id.ivProfile);
        Intent pick = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picker's result back as the system would after a user chose the file.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        menu(p, R.id.menu_save);
        Toolbar toolbar = screen(p).findViewById(R.id.toolbar);
        // The save is done once the edit item is visible again and the refresh indicator has
        // stopped.
        AppDriver.waitFor("the save", () -> toolbar.getMenu().findItem(R.id.menu_edit).isVisible()
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen(p).findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(200, Standin.get(PICTURE).status);

        // nothing is left unsaved: the back arrow closes the screen
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicking each ImageButton in the toolbar reaches its navigation arrow.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Screens.returnTo(main, profile);

        Activity again = openProfile(main, "Editor App").get();
        for (ProfileItemRowView row : rows(screen(again), new ArrayList<>())) {
            // Every row on the reopened screen must show what was typed, with its key as the
            // failure message.
            assertEquals(row.getJsonKey(), typed.get(row.getJsonKey()), row.getValue());
        }
    }

    @Test
    public void anInvalidEmailIsRefusedWithTheServersReason() {
        Activity p = openProfile(main, "Editor App").get();
        menu(p, R.id.menu_edit);
        for (ProfileItemRowView row : rows(screen(p), new ArrayList<>())) {
            if (row.getJsonKey().equals("email")) ((TextView) row.findViewById(R.id.tvProfileItemRowEditText)).setText("not-an-address");
        }
        menu(p, R.id.menu_save);
        AppDriver.waitFor("the server's reason", () -> AppDriver.snackbarShows(p, "Please enter a valid e-mail address."));
    }
}
