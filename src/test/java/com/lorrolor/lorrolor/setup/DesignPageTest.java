/*
 * Robolectric tests of the setup wizard's design page (page 3), whose inner ViewPager2 shows one
 * settings tab per position and is moved on with Next. The helpers advance that inner pager and
 * wait for its position, run a picture through the permission, picker and crop screens, and read
 * tabs and image sizes from the server's "design" object. The first test sets a colour, a title
 * and header pictures, checks the preview dialog and then the saved values. The second checks the
 * refusal of a white colour, the small-picture requirement on the main tab, and a saved hidden
 * title.
 */
package com.lorrolor.lorrolor.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The design page (colours, tab titles, header pictures, in-app preview) and its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignPageTest {
    @After
    public void end() {
        SetupDriver.end();
    }

    private static void nextTab(Activity w, int position) {
        // On the design page Next first steps through the inner tabs; the wait is on the inner
        // pager's position, not the wizard page.
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("design tab " + position,
                () -> ((ViewPager2) SetupDriver.view(w, 3, R.id.viewPager)).getCurrentItem() == position);
        AppDriver.settle(100);
    }

    private static void pick(Activity w, int position, int button) {
        // The inner tab must already be laid out, otherwise inner throws; pickImage then completes
        // the picker and crop flow.
        SetupDriver.inner(w, 3, R.id.viewPager, position, button).performClick();
        SetupDriver.pickImage(w);
    }

    /**
     * Tabs are matched by their stored id, not by inner position: the title typed at position 1 is
     * saved on tab id 0, and position 2's header on tab id 1.
     */
    private static JsonObject tab(JsonObject design, int id) {
        for (var t : design.getAsJsonArray("tabs")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
        }
        return null;
    }

    private static int[] size(JsonObject tab, String image) {
        return SetupDriver.size(tab.getAsJsonObject(image).get("image").getAsString());
    }

    @Test
    public void coloursTitlesAndCroppedHeaderPicturesAreSavedAndPreviewed() throws Exception {
        SetupDriver.putImage("header.png", 400, 300, Color.YELLOW);
        Activity w = SetupDriver.openWizard("designer");
        assertEquals(3, SetupDriver.currentPage(w));
        // The hex is typed without "#", and it is saved as "#2e7d32".
        SetupDriver.chooseColour(w, R.id.btn_primary, "2e7d32");

        nextTab(w, 1);
        TextView title = SetupDriver.inner(w, 3, R.id.viewPager, 1, R.id.ed_name);
        title.setText("Start");
        pick(w, 1, R.id.btn_imagepicker_main);
        pick(w, 1, R.id.btn_imagepicker_mini);
        nextTab(w, 2);
        pick(w, 2, R.id.btn_imagepicker_main);

        AppDriver.tap(w, R.id.btn_preview);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Night Owls", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tabHost = preview.findViewById(R.id.tabhost);
        List<String> titles = new ArrayList<>();
        // Tab-host children without a tv view are skipped, so only titled tabs are collected.
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            TextView t = tabHost.getChildAt(i).findViewById(R.id.tv);
            if (t != null) titles.add(t.getText().toString());
        }
        // Only "Start" was typed, and it replaces the first tab's title in the preview.
        assertEquals(List.of("Start", "Photos", "More"), titles);
        preview.dismiss();

        nextTab(w, 3);
        SetupDriver.next(w, 4);
        // Waits for both lastPage 3 and a non-empty header on tab id 1, so the assertions below
        // read the completed save.
        AppDriver.waitFor("the saved design", () -> SetupDriver.lastPage() == 3
                && !tab(SetupDriver.serverObject("design"), 1).getAsJsonObject("headerImage").get("image").getAsString().isEmpty());
        JsonObject design = SetupDriver.serverObject("design");
        assertEquals("#2e7d32", design.getAsJsonObject("colors").get("primary").getAsString());
        assertEquals("Start", tab(design, 0).get("title").getAsString());
        // The same 400x300 picture is stored at different sizes per slot: 400x62 for tab 0's
        // header, about 300x80 for its extra header and 400x197 for tab 1's header.
        assertArrayEquals(new int[] {400, 62}, size(tab(design, 0), "headerImage"));
        int[] mini = size(tab(design, 0), "extraHeaderImage");
        // The extra header's width may be 299 or 300, while its height must be exactly 80.
        assertTrue(mini[0] >= 299 && mini[0] <= 300 && mini[1] == 80);
        assertArrayEquals(new int[] {400, 197}, size(tab(design, 1), "headerImage"));
    }

    @Test
    public void whiteIsRefusedTheMainTabNeedsItsSmallPictureAndAHiddenMoreTitleIsAllowed() throws Exception {
        SetupDriver.putImage("mini.png", 400, 300, Color.CYAN);
        Activity w = SetupDriver.openWizard("designer2");
        SetupDriver.chooseColour(w, R.id.btn_secondary, "ffffff");
        // Choosing white opens a refusal dialog instead of taking the colour.
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("The secondary colour cannot be white. Please pick another colour.",
                ((TextView) refusal.findViewById(R.id.md_text_message)).getText().toString());
        refusal.dismiss();

        nextTab(w, 1);
        nextTab(w, 2);
        nextTab(w, 3);
        // Waits until no snackbar is shown, so the check after Next sees a newly raised message.
        AppDriver.waitForNoSnackbar("the small picture message");
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("the small picture message", () -> AppDriver.snackbarShows(w, "Please add a small picture."));
        // Next on the last inner tab returns to inner position 1 and the wizard stays on page 3
        // when the main tab lacks its small picture.
        AppDriver.waitFor("the main tab", () -> ((ViewPager2) SetupDriver.view(w, 3, R.id.viewPager)).getCurrentItem() == 1);
        assertEquals(3, SetupDriver.currentPage(w));

        AppDriver.settle(100);
        pick(w, 1, R.id.btn_imagepicker_mini);
        nextTab(w, 2);
        nextTab(w, 3);
        SetupDriver.next(w, 4);
        AppDriver.waitFor("the saved design", () -> !tab(SetupDriver.serverObject("design"), 0)
                .getAsJsonObject("extraHeaderImage").get("image").getAsString().isEmpty());
        JsonObject design = SetupDriver.serverObject("design");
        // The secondary colour is still "#12688e" after the white choice was refused.
        assertEquals("#12688e", design.getAsJsonObject("colors").get("secondary").getAsString());
        // Tab id 5 is saved with showTitle false, and the save still goes through.
        assertFalse(tab(design, 5).get("showTitle").getAsBoolean());
    }
}
