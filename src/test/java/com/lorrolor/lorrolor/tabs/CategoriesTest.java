package com.lorrolor.lorrolor.tabs;

import static com.lorrolor.lorrolor.tabs.Screens.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The blog categories of an account that owns the categories service, from the More tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CategoriesTest {
    private MainActivity main;
    /**
     * Replaced whenever the activity is recreated or opened again, so the helpers read from the
     * current screen.
     */
    private Activity screen;

    @Before
    public void start() throws Exception {
        AppDriver.startServers("src/test/resources/tabs/seed.json");
        AppDriver.launch();
        main = (MainActivity) Screens.follow("MainActivity");
    }

    @After
    public void reset() {
        // Ends the screens Screens.follow kept before the app is reset, so none still observes
        // this test's login in the next test.
        Screens.close();
        AppDriver.reset();
    }

    private void open(String user) {
        // All category users share this password; the user picks which seeded list the screen
        // loads.
        screen = Screens.openFromMore(main, user, "Cats1234", R.id.link_categories);
    }

    private RecyclerView list() {
        // Looked up on every call because screen can be swapped by a turn or a reopen.
        return screen.findViewById(R.id.categories_tabs_list);
    }

    /** The names shown, in order. */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list();
        // The null checks let waitFor poll this before the list or its adapter exist; they give an
        // empty list instead of throwing.
        for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // A row without a laid-out holder reads as "?", so the comparison fails and the wait
            // retries; for example, three items with two laid out give [Events, Music, ?].
            out.add(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_tab_name)).getText().toString().trim());
        }
        return out;
    }

    private void waitForNames(String... expected) {
        // The child count must match too, so extra child views still laid out fail the wait even
        // when the names match.
        AppDriver.waitFor("the categories " + List.of(expected), () -> list() != null && list().getAdapter() != null
                && list().getChildCount() == expected.length && names().equals(List.of(expected)));
    }

    private void tapCategory(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        // The name input appearing on the screen marks that the tapped category has opened.
        AppDriver.waitFor("the category screen", () -> screen.findViewById(R.id.category_name_input) != null);
    }

    private AlertDialog addDialog(String name) {
        AppDriver.tap(screen, R.id.tab_category);
        AlertDialog add = (AlertDialog) Screens.dialog(screen);
        EditText input = add.findViewById(R.id.category_input);
        // OK starts disabled while the input is empty; typing the name is what enables it.
        assertFalse(add.getButton(OK).isEnabled());
        input.setText(name);
        return add;
    }

    @Test
    public void theListShowsTheAccountsCategoriesAndAddsANewOne() {
        open("cats");
        waitForNames("Events", "Music", "News");

        AlertDialog add = addDialog("Recipes");
        assertTrue(add.getButton(OK).isEnabled());
        Screens.press(add, OK);
        // The new name joins the three seeded ones.
        waitForNames("Events", "Music", "News", "Recipes");
    }

    @Test
    public void aNameAnotherCategoryHasShowsTheServersMessage() {
        open("cats");
        // Waits only for Music to be listed, since the full list is not checked here.
        AppDriver.waitFor("the categories", () -> names().contains("Music"));
        // Differs from Music only in case; the message shown is the one the server returns.
        Screens.press(addDialog("music"), OK);
        Screens.waitForDialog(screen, "A category named \"music\" already exists.");
    }

    @Test
    public void aCategoryIsRenamedAndDeleted() {
        open("catsedit");
        waitForNames("Events", "Music", "News");
        // Position 1 holds Music in the seeded order.
        tapCategory(1);
        assertEquals("Music", Screens.text(screen, R.id.category_name_input));
        // turn gives a new activity; keeping the old one would make later lookups hit the
        // destroyed screen.
        screen = AppDriver.turn(screen);
        assertEquals("Music", Screens.text(screen, R.id.category_name_input));
        AppDriver.type(screen, R.id.category_name_input, "Concerts");
        AppDriver.tap(screen, R.id.btn_saved_category);
        waitForNames("Events", "Concerts", "News");

        // After the rename, position 0 is still Events, so deleting it leaves Concerts and News.
        tapCategory(0);
        AppDriver.tap(screen, R.id.btn_delete_category);
        waitForNames("Concerts", "News");
    }

    @Test
    public void theOrderTheUserDragsIsSavedAndSavedAgain() {
        open("catsort");
        waitForNames("Events", "Music", "News");
        // Edit mode is toggled on to drag and off again to save; each round then settles for the
        // save. Moving position 2 to 0 gives News, Events, Music; moving position 2 to 1 then
        // gives News, Music, Events.
        Screens.menu(screen, R.id.toolbar, R.id.action_edit);
        Screens.drag(list(), 2, 0);
        Screens.menu(screen, R.id.toolbar, R.id.action_edit);
        AppDriver.settle(1000);
        Screens.menu(screen, R.id.toolbar, R.id.action_edit);
        Screens.drag(list(), 2, 1);
        Screens.menu(screen, R.id.toolbar, R.id.action_edit);
        AppDriver.settle(1000);

        screen.finish();
        // The More row is still on main, so tapping it starts a fresh categories screen, which
        // shows only what was saved.
        AppDriver.tap(main, R.id.link_categories);
        screen = Screens.follow("the categories again");
        waitForNames("News", "Music", "Events");
    }
}
