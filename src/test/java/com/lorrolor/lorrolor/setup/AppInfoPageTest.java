/*
 * Drives the setup wizard's first page through SetupDriver and checks what reaches the server's
 * appInfo object when Next leaves the page. Each test stores an image before opening the wizard,
 * so that pickImage has one to choose, then fills the fields and keywords and reads the saved
 * object back through serverObject. Next moves on only when the page is complete, and the keywords
 * sent are the current chips, so a removed keyword is dropped. end() tears the wizard down after
 * each test.
 */
package com.lorrolor.lorrolor.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app info page, and the wizard's save on leave and validation on Next for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppInfoPageTest {
    @After
    public void end() {
        SetupDriver.end();
    }

    @Test
    public void appInfoWithKeywordsAndACroppedIconIsSavedWhenNextLeavesThePage() throws Exception {
        // A 400x300 image, wider than it is tall, so the saved icon must be cropped to a square.
        SetupDriver.putImage("icon.png", 400, 300, Color.RED);
        Activity w = SetupDriver.openWizard("newapp");
        assertEquals(0, SetupDriver.currentPage(w));
        SetupDriver.type(w, 0, R.id.ed_appname, "Owl Songs");
        SetupDriver.type(w, 0, R.id.ed_shortdesc, "Songs at night");
        SetupDriver.type(w, 0, R.id.ed_longdesc, "Every song we play at night");
        // A keyword is committed when a comma or a space is typed, so two chips result and both
        // are saved without the separator.
        SetupDriver.type(w, 0, R.id.ed_keyword, "rock,");
        SetupDriver.type(w, 0, R.id.ed_keyword, "night ");
        SetupDriver.tap(w, 0, R.id.btn_imagepicker);
        SetupDriver.pickImage(w);

        // The preview dialog shows the typed name and short description before anything is saved.
        AppDriver.tap(w, R.id.btn_preview);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Owl Songs", ((TextView) preview.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Songs at night", ((TextView) preview.findViewById(R.id.tv_desc)).getText().toString());
        preview.dismiss();

        SetupDriver.next(w, 1);
        // The save happens as Next leaves the page, so the server object is polled until the name
        // arrives.
        AppDriver.waitFor("the saved app info", () -> SetupDriver.serverObject("appInfo").get("appName").getAsString().equals("Owl Songs"));
        JsonObject info = SetupDriver.serverObject("appInfo");
        assertEquals("Songs at night", info.get("shortDescription").getAsString());
        assertEquals("Every song we play at night", info.get("longDescription").getAsString());
        assertEquals("[\"rock\",\"night\"]", info.get("keywords").toString());
        JsonObject icon = info.getAsJsonObject("image");
        assertTrue(icon.get("image").getAsString().startsWith("data:image/png;base64,"));
        // A centred square crop of the 400x300 image is 300x300 and starts (400 - 300) / 2 = 50
        // pixels from the left; the uncropped original is sent alongside it.
        assertArrayEquals(new int[] {300, 300}, SetupDriver.size(icon.get("image").getAsString()));
        assertArrayEquals(new int[] {400, 300}, SetupDriver.size(icon.get("originalBase64").getAsString()));
        assertEquals(50, icon.getAsJsonObject("bounds").get("left").getAsInt());
        assertEquals(0, SetupDriver.lastPage());
    }

    @Test
    public void nextRefusesAnIncompletePageAndARemovedKeywordIsNotSentAgain() throws Exception {
        SetupDriver.putImage("icon.png", 200, 200, Color.BLUE);
        Activity w = SetupDriver.openWizard("fresh");
        // Next on an empty page stays on page 0 and puts an error on the name field.
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.settle(300);
        assertEquals(0, SetupDriver.currentPage(w));
        assertEquals("Enter a name for your app.",
                String.valueOf(((TextInputLayout) SetupDriver.view(w, 0, R.id.til_name)).getError()));

        SetupDriver.type(w, 0, R.id.ed_appname, "Fresh");
        SetupDriver.type(w, 0, R.id.ed_shortdesc, "Short");
        SetupDriver.type(w, 0, R.id.ed_longdesc, "Long");
        SetupDriver.type(w, 0, R.id.ed_keyword, "rock,");
        // Waits until no snackbar shows, so that the icon message seen next comes from this tap.
        AppDriver.waitForNoSnackbar("the icon message");
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("the icon message", () -> AppDriver.snackbarShows(w, "Please choose an image."));
        assertEquals(0, SetupDriver.currentPage(w));
        // The refused Next saved nothing: the server's appName is unchanged.
        assertEquals("", SetupDriver.serverObject("appInfo").get("appName").getAsString());

        SetupDriver.tap(w, 0, R.id.btn_imagepicker);
        SetupDriver.pickImage(w);
        SetupDriver.next(w, 1);
        AppDriver.waitFor("the saved keyword", () -> SetupDriver.serverObject("appInfo").get("keywords").toString().equals("[\"rock\"]"));

        // back on the earlier page, a keyword is swapped for another
        SetupDriver.tapTab(w, 0);
        // The tab switch completes asynchronously, so the test waits for page 0 before reading its
        // chips.
        SetupDriver.waitForPage(w, 0);
        ChipGroup chips = SetupDriver.view(w, 0, R.id.cg_keyword);
        ((Chip) chips.getChildAt(0)).performCloseIconClick();
        // After the first chip is closed and jazz is typed, the next save sends only jazz, so the
        // removed keyword is not sent again.
        SetupDriver.type(w, 0, R.id.ed_keyword, "jazz,");
        SetupDriver.next(w, 1);
        AppDriver.waitFor("the new keyword", () -> SetupDriver.serverObject("appInfo").get("keywords").toString().contains("jazz"));
        assertEquals("[\"jazz\"]", SetupDriver.serverObject("appInfo").get("keywords").toString());
    }
}
