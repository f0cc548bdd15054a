/*
 * Tests the tab list, five slots in a RecyclerView, and the editor that opens for one slot within
 * the same activity. Each test logs in as a seeded user whose tabs fit its case, opens the row
 * from the More tab and reads rows as "name / type" text. The editor's spinners are driven by
 * position through the constants below; save() and waitForRows() return to the list and re-fetch
 * it before the rows are read. Locked, duplicate or ended content types are checked through the
 * dialogs they raise and the spinner falling back to the slot's type.
 */
package com.lorrolor.lorrolor.tabs;

import static com.lorrolor.lorrolor.tabs.Screens.CANCEL;
import static com.lorrolor.lorrolor.tabs.Screens.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.upgrade.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tab list of an app and the editor of one tab, from the More tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class TabsTest {
    // positions in the content type and icon spinners: a blank entry, then the seed's catalogue
    private static final int BLOGS = 1, MUSIC = 3, MUSIC2 = 4, MUSICGRID = 5, RADIO = 7;
    /**
     * A position in the icon spinner, which has the same blank-first layout.
     */
    private static final int HOME_ICON = 7;

    private MainActivity main;
    private Activity tabs;
    /**
     * Re-fetched in waitForRows, since the list can be replaced after a save or a return from the
     * editor.
     */
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        AppDriver.startServers("src/test/resources/tabs/seed.json");
        AppDriver.launch();
        main = (MainActivity) Screens.follow("MainActivity");
    }

    @After
    public void reset() {
        Screens.close();
        AppDriver.reset();
    }

    private void openTabs(String user) {
        // All tab users share this password.
        tabs = Screens.openFromMore(main, user, "Tabs1234", R.id.tabs_and_content);
        list = tabs.findViewById(R.id.rv_tabs_list);
        waitForRows();
    }

    private void waitForRows() {
        // Five laid-out children mean all five slots are back; list is reassigned inside the wait
        // so later reads use the current RecyclerView.
        AppDriver.waitFor("the five slots", () -> tabs.findViewById(R.id.rv_tabs_list) != null
                && (list = tabs.findViewById(R.id.rv_tabs_list)).getChildCount() == 5);
    }

    /** "name / type" of each row, as shown. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only laid-out children; the name and type texts already carry their "NAME: "
            // and "TYPE: " labels, while an unused slot reads as " / Not used…".
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.tv_tab_name)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tv_tab_type)).getText());
        }
        return out;
    }

    /** Taps a row and waits until its editor shows the tab. */
    private void edit(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The content container showing marks the editor being open; the settle lets the spinners
        // take the tab's values.
        AppDriver.waitFor("the tab's editor", () -> tabs.findViewById(R.id.rl_content_container) != null
                && tabs.findViewById(R.id.rl_content_container).isShown());
        AppDriver.settle(200);
    }

    private Spinner spinner(int id) {
        return tabs.findViewById(id);
    }

    private void pick(int spinnerId, int position) {
        // setSelection fires the spinner's listener, so the settle lets it run, including any
        // dialog it raises.
        spinner(spinnerId).setSelection(position);
        AppDriver.settle(200);
    }

    private void save() {
        AppDriver.tap(tabs, R.id.btn_save);
        // Saving returns to the list, so the next row reads wait for all five slots.
        waitForRows();
    }

    @Test
    public void theListShowsTheFiveSlotsAndSavesTheOrderTheUserDrags() {
        openTabs("tabs");
        assertEquals(List.of("NAME: News / TYPE: Blogs", "NAME: Gallery / TYPE: Photos", "NAME: Music / TYPE: Music",
                "NAME: Videos / TYPE: Videos", "NAME: More / TYPE: More"), rows());

        Screens.menu(tabs, R.id.styleable_toolbar, R.id.action_edit);
        // Moving slot 0 to 2 gives Gallery, Music, News, Videos, More; moving slot 4 to 3 then
        // gives Gallery, Music, News, More, Videos.
        Screens.drag(list, 0, 2);
        Screens.drag(list, 4, 3);
        Screens.menu(tabs, R.id.styleable_toolbar, R.id.action_edit);
        AppDriver.settle(1500);

        tabs.finish();
        // Finishing the list and tapping the row again loads the order back fresh.
        AppDriver.tap(main, R.id.tabs_and_content);
        tabs = Screens.follow("the tab list again");
        list = tabs.findViewById(R.id.rv_tabs_list);
        // Waits for Gallery at the top before comparing all five rows.
        AppDriver.waitFor("the saved order", () -> list.getChildCount() == 5
                && rows().get(0).equals("NAME: Gallery / TYPE: Photos"));
        assertEquals(List.of("NAME: Gallery / TYPE: Photos", "NAME: Music / TYPE: Music", "NAME: News / TYPE: Blogs",
                "NAME: More / TYPE: More", "NAME: Videos / TYPE: Videos"), rows());
    }

    @Test
    public void aTabTakesTheContentTypeIconNameAndAudioSourceTheUserSaves() {
        openTabs("tabsedit");
        edit(4);
        // Slot 4 is titled "Tab 5"; the title is checked again after turn recreates the activity.
        assertEquals("Tab 5", tabs.getTitle().toString());
        tabs = AppDriver.turn(tabs);
        AppDriver.settle(200);
        assertEquals("Tab 5", tabs.getTitle().toString());
        pick(R.id.spinner_content_type, MUSICGRID);
        pick(R.id.spinner_tab_icon, HOME_ICON);
        AppDriver.type(tabs, R.id.et_tab_name_input, "Charts");
        // Audio source position 2 reads back as the name checked at the end of the test.
        Screens.choose(tabs.findViewById(R.id.actv_audio_source), 2);
        save();

        assertEquals("NAME: Charts / TYPE: Music Grid", rows().get(4));
        edit(4);
        assertEquals(MUSICGRID, spinner(R.id.spinner_content_type).getSelectedItemPosition());
        assertEquals(HOME_ICON, spinner(R.id.spinner_tab_icon).getSelectedItemPosition());
        assertEquals("Charts", Screens.text(tabs, R.id.et_tab_name_input));
        assertEquals("Audiomack", Screens.text(tabs, R.id.actv_audio_source));
    }

    @Test
    public void savingOneTabKeepsTheStylesAndSourcesOfTheOthers() {
        openTabs("tabskeep");
        edit(2);
        // Slot 2 gets content style position 1, read back as "Grid", and audio source position 3,
        // read back as "Podcast RSS".
        Screens.choose(tabs.findViewById(R.id.actv_content_style), 1);
        Screens.choose(tabs.findViewById(R.id.actv_audio_source), 3);
        save();
        edit(0);
        // Saving slot 0 by itself must leave slot 2's style and source as they were.
        AppDriver.type(tabs, R.id.et_tab_name_input, "Stories");
        save();

        assertEquals("NAME: Stories / TYPE: Blogs", rows().get(0));
        edit(2);
        assertEquals("Grid", Screens.text(tabs, R.id.actv_content_style));
        assertEquals("Podcast RSS", Screens.text(tabs, R.id.actv_audio_source));
    }

    @Test
    public void lockedContentTypesOfferTheirPurchaseAndAreNotChosen() {
        openTabs("tabslock");
        edit(2);

        pick(R.id.spinner_content_type, MUSIC2);
        Dialog upgrade = Screens.waitForDialog(tabs, "This content type comes with Second Music Tab.");
        // The locked pick is undone: the spinner goes back to MUSIC, the slot's current type.
        assertEquals(MUSIC, spinner(R.id.spinner_content_type).getSelectedItemPosition());
        Screens.press(upgrade, OK);
        // press idles the looper, so OK's intent is read right after it.
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());

        // RADIO needs a plan rather than an add-on, so OK opens pricing and the spinner still goes
        // back to MUSIC.
        pick(R.id.spinner_content_type, RADIO);
        Screens.press(Screens.waitForDialog(tabs, "This content type comes with Pro Plan."), OK);
        next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(PricingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MUSIC, spinner(R.id.spinner_content_type).getSelectedItemPosition());
    }

    @Test
    public void aTypeWhoseServiceTheServerEndedIsRefusedWithTheUpgradeOffer() throws Exception {
        // Logs in first so that keepEndedService stores service 52 for this login before the row
        // is opened with openRow.
        AppDriver.logIn(main, "tabslock", "Tabs1234");
        Screens.keepEndedService("52");
        tabs = Screens.openRow(main, R.id.tabs_and_content);
        waitForRows();
        edit(2);
        pick(R.id.spinner_content_type, MUSIC2);
        // The refusal comes on saving, not on picking; OK opens pricing and finishes the tab
        // screen.
        AppDriver.tap(tabs, R.id.btn_save);

        Screens.press(Screens.waitForDialog(tabs, "Your service is not active yet."), OK);
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(PricingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void aContentTypeOnAnotherTabIsRefused() {
        openTabs("tabslock");
        edit(2);
        // Blogs already sits on slot 0, so picking it for slot 2 is refused and the slot keeps its
        // type and name.
        pick(R.id.spinner_content_type, BLOGS);
        Screens.press(Screens.waitForDialog(tabs, "Blogs is already on another tab."), OK);
        AppDriver.settle(200);
        assertEquals(MUSIC, spinner(R.id.spinner_content_type).getSelectedItemPosition());
        assertEquals("Music", Screens.text(tabs, R.id.et_tab_name_input));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        openTabs("tabslock");
        edit(1);
        AppDriver.type(tabs, R.id.et_tab_name_input, "Pictures");

        tabs.onBackPressed();
        Dialog ask = Screens.waitForDialog(tabs, "You have unsaved changes. Leave anyway?");
        // OK here keeps the editor open with the typed name.
        Screens.press(ask, OK);
        AppDriver.settle(200);
        assertEquals("Pictures", Screens.text(tabs, R.id.et_tab_name_input));

        tabs.onBackPressed();
        // CANCEL leaves the editor for the list, and slot 1 still reads Gallery, so the typed name
        // was not saved.
        Screens.press(Screens.waitForDialog(tabs, "You have unsaved changes."), CANCEL);
        waitForRows();
        assertEquals("NAME: Gallery / TYPE: Photos", rows().get(1));
    }

    @Test
    public void clearingATabLeavesItsSlotUnused() {
        openTabs("tabsclear");
        edit(4);
        AppDriver.tap(tabs, R.id.btn_clear_tab);
        // Once confirmed, slot 4 becomes unused while slot 3 is left unchanged.
        Screens.press(Screens.waitForDialog(tabs, "Clear this tab?"), OK);
        waitForRows();
        AppDriver.waitFor("the cleared slot", () -> rows().get(4).startsWith(" / Not used"));
        assertEquals("NAME: Videos / TYPE: Videos", rows().get(3));
    }
}
