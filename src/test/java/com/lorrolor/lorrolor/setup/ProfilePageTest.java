/*
 * Robolectric tests of the setup wizard's profile page (page 1), whose inner pager_profile holds
 * four pages of link fields that Next walks through in order. The helpers type into a field on an
 * inner page, tap Next and wait for the inner position, then read "profileInfo" from the server.
 * The first test checks that links on all four pages are saved, most reduced to a name and the
 * radio link kept whole. The second checks that a final Next sends the user back to the first
 * inner page with a bad entry and saves nothing until it is put right.
 */
package com.lorrolor.lorrolor.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The profile links on four inner pages, and the rules Next checks on them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePageTest {
    @After
    public void end() {
        SetupDriver.end();
    }

    private static void typeInner(Activity w, int position, int id, String text) {
        // The field must be on a laid-out inner page, and focus is requested before setting the
        // text as SetupDriver.type does; no idle follows here, because nextInner waits afterwards.
        TextView field = SetupDriver.inner(w, 1, R.id.pager_profile, position, id);
        field.requestFocus();
        field.setText(text);
    }

    private static void nextInner(Activity w, int position) {
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("inner page " + position, () -> innerPage(w) == position);
        AppDriver.settle(100);
    }

    private static int innerPage(Activity w) {
        return ((ViewPager2) SetupDriver.view(w, 1, R.id.pager_profile)).getCurrentItem();
    }

    @Test
    public void linksOnTheFourInnerPagesAreSavedAsNames() throws Exception {
        Activity w = SetupDriver.openWizard("linker");
        assertEquals(1, SetupDriver.currentPage(w));
        ((android.widget.CheckBox) SetupDriver.inner(w, 1, R.id.pager_profile, 0, R.id.cb_website)).performClick();
        typeInner(w, 0, R.id.ed_fb, "https://facebook.example/nightowls");
        nextInner(w, 1);
        typeInner(w, 1, R.id.ed_soundcloud, "https://soundcloud.example/owls");
        nextInner(w, 2);
        typeInner(w, 2, R.id.ed_youtube, "https://youtube.example/owlsTV");
        nextInner(w, 3);
        typeInner(w, 3, R.id.ed_radio, "https://radio.example/stream");
        // Next from inner page 3 leaves the profile page and opens wizard page 2.
        SetupDriver.next(w, 2);

        AppDriver.waitFor("the saved links", () -> SetupDriver.serverObject("profileInfo").get("website").getAsString().equals("https://studio.example/linker"));
        JsonObject p = SetupDriver.serverObject("profileInfo");
        // Social, music and video links are stored as the last path part of the URL, for example
        // "nightowls"; the SoundCloud link is the second music entry.
        assertEquals("nightowls", p.getAsJsonArray("socialInfo").get(0).getAsJsonObject().get("username").getAsString());
        assertEquals("owls", p.getAsJsonArray("musicInfo").get(1).getAsJsonObject().get("username").getAsString());
        assertEquals("owlsTV", p.getAsJsonArray("videoInfo").get(0).getAsJsonObject().get("username").getAsString());
        // The radio link is stored whole as its username.
        assertEquals("https://radio.example/stream", p.getAsJsonArray("radioInfo").get(0).getAsJsonObject().get("username").getAsString());
        assertTrue(SetupDriver.lastPage() >= 1);
    }

    @Test
    public void nextAsksForAValidWebsiteAndForYouTubeBeforeOtherVideoLinks() throws Exception {
        Activity w = SetupDriver.openWizard("linker2");
        // Inner Next accepts an invalid website; the check happens only on the Next from the last
        // inner page.
        typeInner(w, 0, R.id.ed_web, "not a site");
        nextInner(w, 1);
        nextInner(w, 2);
        typeInner(w, 2, R.id.ed_vimeo, "https://vimeo.example/owls");
        nextInner(w, 3);
        AppDriver.tap(w, R.id.btn_next);
        // That final Next returns to inner page 0, the wizard stays on page 1 and the server's
        // website remains empty.
        AppDriver.waitFor("the social page", () -> innerPage(w) == 0);
        AppDriver.settle(200);
        assertEquals(1, SetupDriver.currentPage(w));
        assertEquals("", SetupDriver.serverObject("profileInfo").get("website").getAsString());

        // A website without a scheme is accepted.
        typeInner(w, 0, R.id.ed_web, "owls.example");
        nextInner(w, 1);
        nextInner(w, 2);
        nextInner(w, 3);
        AppDriver.tap(w, R.id.btn_next);
        AppDriver.waitFor("the video page", () -> innerPage(w) == 2);
        AppDriver.settle(200);
        assertEquals(1, SetupDriver.currentPage(w));
        // A link in the other video field alone is refused: Next returns to inner page 2 and sets
        // this error on til_youtube.
        assertEquals("Check the video address.",
                String.valueOf(((TextInputLayout) SetupDriver.inner(w, 1, R.id.pager_profile, 2, R.id.til_youtube)).getError()));

        // A bare name in ed_youtube satisfies the rule, and the next save goes through.
        typeInner(w, 2, R.id.ed_youtube, "owlsTV");
        nextInner(w, 3);
        SetupDriver.next(w, 2);
        AppDriver.waitFor("the saved links", () -> SetupDriver.serverObject("profileInfo").get("website").getAsString().equals("owls.example"));
    }
}
