/*
 * Exercises the Projects tab end to end. Each test logs in through ProjectsDriver against servers
 * restarted from the seed file, waits for the expected rows, and then acts on the landing page,
 * the project form or the song-request list. It confirms each result on screen and also by posting
 * to the server, either as the logged-in account or as the audience. The driver pauses
 * MainActivity's controller when a form or list opens, and backFrom resumes it once that screen
 * finishes, so a test calls backFrom before checking the landing page again. AppDriver.reset
 * clears the login and servers after each test.
 */
package com.lorrolor.lorrolor.projects;

import static com.lorrolor.lorrolor.AppDriver.app;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.answer;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.dialog;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.post;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.postAsAccount;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.row;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.rows;
import static com.lorrolor.lorrolor.projects.ProjectsDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.WhichButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.projects.model.Project;
import com.lorrolor.lorrolor.projects.model.ProjectsRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** The Projects tab, from the start, against the stand-in (ProjectsApi). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ProjectsTest {
    /**
     * Set by each test's login and used by helpers such as songList, so those helpers run only
     * after projects() or logInToProjects.
     */
    private ProjectsDriver d;

    @After
    public void reset() {
        AppDriver.reset();
    }

    /**
     * Projects load after the tab opens, so this waits until the list holds exactly rowCount rows;
     * rows() counts a hidden list as 0, so a rowCount of 0 would also match a hidden list.
     */
    private View projects(String user, String password, int rowCount) throws Exception {
        d = ProjectsDriver.logInToProjects(user, password);
        View page = d.landing();
        AppDriver.waitFor(rowCount + " project rows", () -> rows(page) == rowCount);
        return page;
    }

    /**
     * Reads the star's tint; the tests treat yellow as the account's default project and white as
     * any other.
     */
    private int star(View row) {
        return ((ImageView) row.findViewById(R.id.iv_star)).getImageTintList().getDefaultColor();
    }

    private int color(int id) {
        return app().getResources().getColor(id);
    }

    /**
     * Reaches a form field through its TextInputLayout id and returns the EditText that layout
     * wraps.
     */
    private static EditText field(Activity a, int tilId) {
        return ((TextInputLayout) a.findViewById(tilId)).getEditText();
    }

    @Test
    public void theProjectsTabListsTheProjectsAndTheGreeting() throws Exception {
        // The seeded account has two projects; the star checks below show that Friday gig is the
        // default and Wedding is not.
        View page = projects("djmike", "Djmike123", 2);

        assertEquals("Request a song!", text(page, R.id.ed_msg));
        View gig = row(page, R.id.tv_title, "Friday gig");
        assertEquals("$5.00", text(gig, R.id.tv_min_price));
        assertEquals("3", text(gig, R.id.tv_totalr));
        assertEquals("$17.50", text(gig, R.id.tv_totale));
        assertEquals(color(R.color.yellow), star(gig));
        assertEquals(color(R.color.white), star(row(page, R.id.tv_title, "Wedding")));
    }

    @Test
    public void theGreetingIsEditedInADialogAndSaved() throws Exception {
        View page = projects("djmike", "Djmike123", 2);

        // Tapping the greeting opens an input dialog instead of editing in place; the wait also
        // requires the progress bar to be gone, so the save has finished and not just the text
        // changed.
        page.findViewById(R.id.ed_msg).performClick();
        answer("See you on Friday");
        AppDriver.waitFor("the new greeting", () -> text(page, R.id.ed_msg).equals("See you on Friday")
                && !page.findViewById(R.id.progress_bar).isShown());

        // the audience gets it with their next request
        String reply = post("/standin/song-request", "username", "djmike", "projectid", "11",
                "name", "Dan", "email", "dan@mail.example", "song", "Yesterday", "amount", "5", "comments", "");
        // The reply to a new audience request carries the saved greeting, which proves it reached
        // the server and not only the screen; the reply is passed as the assert message so a
        // failure shows it.
        assertTrue(reply, reply.contains("\"message\":\"See you on Friday\""));
    }

    @Test
    public void theGreetingIsSavedBeforeTheFirstProject() throws Exception {
        // An account with no projects still shows the greeting field next to the empty-list text,
        // so the greeting can be saved before any project exists.
        d = ProjectsDriver.logInToProjects("newdj", "Newdj1234");
        View page = d.landing();
        AppDriver.waitFor("the empty list", () -> page.findViewById(R.id.tv_emptylist).isShown()
                && page.findViewById(R.id.til_msg).isShown());

        page.findViewById(R.id.ed_msg).performClick();
        answer("First gig soon");
        AppDriver.waitFor("the new greeting", () -> text(page, R.id.ed_msg).equals("First gig soon")
                && !page.findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void theStarMakesAProjectTheDefault() throws Exception {
        View page = projects("djmike", "Djmike123", 2);

        // Tapping a white star moves the default: the tapped row turns yellow and the previous
        // default turns white.
        row(page, R.id.tv_title, "Wedding").findViewById(R.id.iv_star).performClick();
        AppDriver.waitFor("the star to move", () -> star(row(page, R.id.tv_title, "Wedding")) == color(R.color.yellow)
                && star(row(page, R.id.tv_title, "Friday gig")) == color(R.color.white));
        // The server's request options then name project 12, the id behind the Wedding row, as the
        // default.
        assertTrue(postAsAccount("/api/api-get-song-request-options.asp", "clientid", "android")
                .contains("\"default_projectid\":12"));
    }

    @Test
    public void aNewProjectIsSavedStoredAndListed() throws Exception {
        // This account starts with one project, so saving a new one brings the list to two rows.
        View page = projects("freshdj", "Freshdj123", 1);

        Activity form = d.open(page.findViewById(R.id.fab_add), "the project form");
        // The form counts as loaded once the minimum field holds its prefilled value.
        AppDriver.waitFor("the empty form", () -> field(form, R.id.til_min).length() > 0);
        AppDriver.type(form, R.id.ed_title, "Sunday brunch");
        AppDriver.type(form, R.id.ed_min, "3.5");
        field(form, R.id.til_confirm).setText("Enjoy!");
        AppDriver.tap(form, R.id.btn_save);

        AppDriver.waitFor("the form to close", form::isFinishing);
        // stored under the server's id by the time the form closes
        Project stored = AppDriver.query(() -> ProjectsRepository.Companion.getProjectRepo().getProjectById(101));
        assertNotNull(stored);
        assertEquals("Sunday brunch", stored.getProject());
        // Resuming the landing page lets its list show the new project, with the typed minimum of
        // 3.5 formatted as $3.50.
        d.backFrom(form);
        AppDriver.waitFor("the new row", () -> rows(page) == 2);
        assertEquals("$3.50", text(row(page, R.id.tv_title, "Sunday brunch"), R.id.tv_min_price));
    }

    /** Opens the date field's pickers and picks a date and time, as a user does. */
    private static void pick(EditText dateField, int year, int month, int day, int hour, int minute) {
        // The field opens its pickers from a touch event, so an ACTION_UP is dispatched instead of
        // a click.
        dateField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Month is zero-based here, as in Calendar, so 0 is January; confirming the date picker
        // opens the time picker, which is again taken as the latest dialog after the looper runs.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProjectsDateCanBeChangedTwiceAndIsSaved() throws Exception {
        View page = projects("djmike", "Djmike123", 2);

        Activity form = d.open(row(page, R.id.tv_title, "Wedding").findViewById(R.id.iv_edit), "the project form");
        EditText start = field(form, R.id.til_start);
        AppDriver.waitFor("the project's dates", () -> start.length() > 0);
        pick(start, 2025, 0, 20, 19, 0);
        pick(start, 2025, 0, 25, 20, 30); // the picker opens at the date picked before
        // The second pick, 25 January 2025 at 20:30, is shown in 12-hour form as 01/25/2025 08:30
        // PM.
        assertEquals("01/25/2025 08:30 PM", start.getText().toString());

        // the confirmation field selects its own text when it gets the focus
        EditText confirm = field(form, R.id.til_confirm);
        EditText min = form.findViewById(R.id.ed_min);
        // The minimum field's cursor is collapsed first, so the last check shows it keeps no
        // selection, while the focused confirmation field selects from 0 to its full length.
        min.setSelection(1);
        confirm.setText("See you there");
        confirm.requestFocus();
        assertEquals(0, confirm.getSelectionStart());
        assertEquals(confirm.length(), confirm.getSelectionEnd());
        assertEquals(min.getSelectionStart(), min.getSelectionEnd());

        AppDriver.tap(form, R.id.btn_save);
        AppDriver.waitFor("the form to close", form::isFinishing);
        d.backFrom(form);
        // The server gives startdate in GMT; the expected string comes from the picked local time
        // 2025-01-25 20:30 through this GMT formatter, so the check holds in any JVM time zone.
        SimpleDateFormat server = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm zzz", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("GMT"));
        String startdate = server.format(new GregorianCalendar(2025, 0, 25, 20, 30).getTime());
        String options = postAsAccount("/api/api-get-song-request-options.asp", "clientid", "android");
        assertTrue(options, options.contains("\"startdate\":\"" + startdate + "\""));
    }

    @Test
    public void aMinimumOfAThousandIsSavedAgainAsItIsShown() throws Exception {
        View page = projects("djmike", "Djmike123", 2);

        // The form is saved twice: first with 1500 typed, then unchanged (null) after checking
        // that it shows $1,500.00. The formatted text is sent back on the second save, and the
        // server must still hold 1500.
        for (String typed : new String[] {"1500", null}) {
            Activity form = d.open(row(page, R.id.tv_title, "Wedding").findViewById(R.id.iv_edit), "the project form");
            AppDriver.waitFor("the project's minimum", () -> field(form, R.id.til_min).length() > 0);
            if (typed == null) assertEquals("$1,500.00", field(form, R.id.til_min).getText().toString());
            else AppDriver.type(form, R.id.ed_min, typed);
            AppDriver.tap(form, R.id.btn_save);
            AppDriver.waitFor("the form to close", form::isFinishing);
            d.backFrom(form);
        }
        assertTrue(postAsAccount("/api/api-get-song-request-options.asp", "clientid", "android").contains("\"min_amount\":1500"));
    }

    @Test
    public void aProjectIsDeletedFromItsFormsMenu() throws Exception {
        View page = projects("djmike", "Djmike123", 2);

        Activity form = d.open(row(page, R.id.tv_title, "Wedding").findViewById(R.id.iv_edit), "the project form");
        AppDriver.waitFor("the form", () -> field(form, R.id.til_title).length() > 0);
        // Delete in the form's menu asks for confirmation, and the negative button is the one that
        // confirms the deletion.
        shadowOf(form).clickMenuItem(R.id.menu_delete);
        ProjectsDriver.press(dialog(), WhichButton.NEGATIVE);

        AppDriver.waitFor("the form to close", form::isFinishing);
        d.backFrom(form);
        AppDriver.waitFor("one row left", () -> rows(page) == 1 && row(page, R.id.tv_title, "Friday gig") != null);
        // The deleted project's title no longer appears anywhere in the server's options.
        assertFalse(postAsAccount("/api/api-get-song-request-options.asp", "clientid", "android").contains("Wedding"));
    }

    /**
     * Opens the Friday gig project's request list by tapping its row and waits there for rowCount
     * rows.
     */
    private Activity songList(View page, int rowCount) {
        Activity list = d.open(row(page, R.id.tv_title, "Friday gig"), "the song requests");
        View screen = list.findViewById(R.id.container);
        AppDriver.waitFor(rowCount + " song requests", () -> rows(screen) == rowCount);
        return list;
    }

    @Test
    public void theSongRequestsShowAndRefreshOnTheirTimer() throws Exception {
        Activity list = songList(projects("djmike", "Djmike123", 2), 2);
        View screen = list.findViewById(R.id.container);
        assertNotNull(row(screen, R.id.tv_song, "Hey Jude"));
        assertNotNull(row(screen, R.id.tv_song, "Wonderwall"));

        // A request posted as the audience appears only when the list refreshes on its timer;
        // waitLong runs the looper's clock ahead so that the refresh comes due within a few real
        // seconds.
        post("/standin/song-request", "username", "djmike", "projectid", "11", "name", "Dave",
                "email", "dave@mail.example", "song", "Dancing Queen", "amount", "6", "comments", "Please!");
        ProjectsDriver.waitLong("the new request", () -> row(screen, R.id.tv_song, "Dancing Queen") != null);
        assertEquals("$6.00", text(row(screen, R.id.tv_song, "Dancing Queen"), R.id.tv_amount));

        // After the tap, the list holds four rows, one more than the three shown before, including
        // a request that was not listed.
        AppDriver.tap(list, R.id.fab_visible);
        assertEquals(4, rows(screen));
        assertNotNull(row(screen, R.id.tv_song, "Africa"));
    }

    @Test
    public void aRequestIsMarkedPlayedWithAMessageOrHidden() throws Exception {
        Activity list = songList(projects("djmike", "Djmike123", 2), 2);
        View screen = list.findViewById(R.id.container);

        // Marking a request played asks for a message; once saved, the row's mark button turns
        // invisible, and the server records status 1 with that message for request 1001.
        row(screen, R.id.tv_song, "Hey Jude").findViewById(R.id.iv_markasplayed).performClick();
        answer("Played it for you!");
        AppDriver.waitFor("the request played", () ->
                row(screen, R.id.tv_song, "Hey Jude").findViewById(R.id.iv_markasplayed).getVisibility() == View.INVISIBLE);
        String alice = post("/standin/song-request-status", "username", "djmike", "srid", "1001");
        assertTrue(alice, alice.contains("\"status\":\"1\"") && alice.contains("\"message\":\"Played it for you!\""));

        // Hiding needs no dialog: the row leaves the list and the server records status 2 for
        // request 1002.
        row(screen, R.id.tv_song, "Wonderwall").findViewById(R.id.iv_hide).performClick();
        AppDriver.waitFor("the request hidden", () -> rows(screen) == 1);
        assertTrue(post("/standin/song-request-status", "username", "djmike", "srid", "1002").contains("\"status\":\"2\""));
    }

    @Test
    public void aRequestIsHiddenAfterTheScreenBelowWasReclaimed() throws Exception {
        Activity list = songList(projects("djmike", "Djmike123", 2), 2);
        View screen = list.findViewById(R.id.container);
        // Stopping and destroying MainActivity mirrors Android reclaiming the screen below; hiding
        // a request from the list must still work afterwards.
        d.controller.stop().destroy();

        row(screen, R.id.tv_song, "Wonderwall").findViewById(R.id.iv_hide).performClick();
        AppDriver.waitFor("the request hidden", () -> rows(screen) == 1);
    }

    @Test
    public void aPlanWithoutProjectsShowsTheUpgradeScreen() throws Exception {
        // An account whose plan has no projects gets the upgrade message in place of the list,
        // with neither the add button nor the greeting shown; Upgrade starts PricingActivity.
        d = ProjectsDriver.logInToProjects("basicplan", "Basic1234");
        View page = d.landing();
        AppDriver.waitFor("the upgrade screen", () -> page.findViewById(R.id.btn_upgrade).isShown());

        assertEquals(app().getString(R.string.err_prj_upgrade), text(page, R.id.tv_emptylist));
        assertFalse(page.findViewById(R.id.fab_add).isShown());
        assertFalse(page.findViewById(R.id.til_msg).isShown());
        page.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(PricingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountWithoutAServiceGetsTheActivateServiceDialog() throws Exception {
        d = ProjectsDriver.logInToProjects("noplan", "Noplan123");
        // The dialog is identified by its message text, read from the latest dialog that
        // ShadowDialog saw.
        AppDriver.waitFor("the activate-service dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog != null && dialog.isShowing() && message != null
                    && message.getText().toString().equals(app().getString(R.string.service_not_active_msg));
        });
        // After a short settle, no data-fetching error snackbar may show alongside the dialog.
        AppDriver.settle(300);
        assertFalse(AppDriver.snackbarShows(d.main, app().getString(R.string.err_data_fetching)));
    }

    @Test
    public void aFailedStarUpdateNamesTheDefaultProject() throws Exception {
        // Deleting project 21 on the server as the same account leaves its row on screen, so the
        // star tap that follows fails and the snackbar shows the default-project error.
        View page = projects("freshdj", "Freshdj123", 1);
        // another device of the account deletes the project meanwhile
        postAsAccount("/api/api-delete-song-request-projects.asp", "clientid", "android", "projectid", "21");

        row(page, R.id.tv_title, "Open mic").findViewById(R.id.iv_star).performClick();
        AppDriver.waitFor("the default-project error",
                () -> AppDriver.snackbarShows(d.main, app().getString(R.string.err_update_defaultprj)));
    }
}
