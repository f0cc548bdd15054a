/*
 * Opens the Music tab and checks that its grid is empty and shows its empty row. It then follows
 * the Search and Saved buttons, starts each captured intent and checks that those screens' lists
 * are empty in the same way.
 */
package com.lorrolor.lorrolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrolor.R;
import com.lorrolor.SearchActivity;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.music.SavedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Music tab, and Search and Saved opened from it, each showing its empty state. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @After
    public void reset() {
        AppDriver.reset();
    }

    private static void showsItsEmptyRow(Activity activity, int listId) {
        // An empty list must have zero adapter items, a visible empty view, and some text in that
        // empty view's title.
        AdapterView<?> list = activity.findViewById(listId);
        assertEquals(0, list.getAdapter().getCount());
        View empty = list.getEmptyView();
        assertTrue(empty.isShown());
        assertTrue(((android.widget.TextView) empty.findViewById(R.id.titleTextView)).getText().length() > 0);
    }

    @Test
    public void theMusicTabOpensSearchAndSaved() throws Exception {
        MainActivity main = Shell.start();
        AppDriver.tab(main, R.id.navigation_podcast);
        // titleTextView may not exist until the tab's content is inflated, so it is checked for
        // null before isShown.
        AppDriver.waitFor("the music grid", () -> main.findViewById(R.id.titleTextView) != null
                && main.findViewById(R.id.titleTextView).isShown());
        showsItsEmptyRow(main, R.id.gridView);

        Intent search = Shell.tapAndGetStarted(main.findViewById(R.id.btnSearch));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Tapping only records the intent; AppDriver.start launches it so the target activity's
        // own list can be checked.
        showsItsEmptyRow(AppDriver.start(search), R.id.list_view);

        Intent saved = Shell.tapAndGetStarted(main.findViewById(R.id.btnSaved));
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        showsItsEmptyRow(AppDriver.start(saved), R.id.list_view);
    }
}
