/*
 * Robolectric tests of the Photos tab, run against servers started with the photos seed. Before
 * each test, start launches the app, keeps the MainActivity, and writes two small JPEGs into the
 * app's pictures folder for the image picker to offer. Each test logs in one seeded account, opens
 * the tab, and works through album tiles, the album and photo screens, the forms, the picker and
 * dialogs. Views appear asynchronously, so the helpers look them up inside AppDriver.waitFor.
 * After any form, picker or album screen finishes, returnTo hands its result back to the screen
 * that started it, and later steps depend on that result arriving.
 */
package com.lorrolor.lorrolor.photos;

import static com.lorrolor.lorrolor.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.photoalbums.AddUpdatePhotoAlbumActivity;
import com.lorrolor.lorrolor.photoalbums.EditPhotoActivity;
import com.lorrolor.lorrolor.photoalbums.ViewPhotoAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Photos tab (albums and photos) from the start, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Set by start before every test; both the tests and photosTab use it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.startServers("src/test/resources/photos/seed.json");
        AppDriver.launch();
        main = (MainActivity) AppDriver.follow("MainActivity");
        // two images on the device for the image picker
        File pictures = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String name : new String[] {"one.jpg", "two.jpg"}) {
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(name.startsWith("one") ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @After
    public void reset() {
        // Runs after every test to reset the app and servers for the next one.
        AppDriver.reset();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theListShowsTheCreateTileThenTheAlbumsWithCoverCountAndHiddenMark() {
        // The tile count includes the New album tile, so 4 here means three albums.
        RecyclerView albums = photosTab("lister", 4);
        assertEquals("New album", title(tile(albums, 0)));
        assertEquals("Main Album", title(tile(albums, 1)));
        View holidays = tile(albums, "Holidays");
        assertEquals("2 photos", text(holidays, R.id.photo_album_photo_count));
        // Holidays shows no hidden mark, while Drafts shows it.
        assertEquals(View.GONE, holidays.findViewById(R.id.photo_album_hidden_text).getVisibility());
        assertEquals(View.VISIBLE, tile(albums, "Drafts").findViewById(R.id.photo_album_hidden_text).getVisibility());
        ImageView cover = holidays.findViewById(R.id.photo_album_cover_photo);
        // The cover loads after the tile is bound, so the test waits for it.
        AppDriver.waitFor("the cover photo", () -> cover.getDrawable() != null);
    }

    @Test
    public void aNewAlbumIsCreatedThenThePickedPhotosAreUploadedToIt() {
        RecyclerView albums = photosTab("creator", 2);
        tile(albums, 0).performClick();
        Activity form = AppDriver.follow("the new album form");
        AppDriver.type(form, R.id.photo_album_name_edit_text, "Road trip");
        AppDriver.type(form, R.id.photo_album_description_edit_text, "Across the hills");
        shadowOf(form).clickMenuItem(R.id.action_done);
        // The form's result must reach MainActivity before the image picker it opens can be
        // followed.
        returnTo(main, form);

        // Picks both images; the new tile must then show the name and a count of 2.
        pickImages(main, 2);
        AppDriver.waitFor("the new album with its photos", () -> hasTile(albums, "Road trip", "2 photos"));
    }

    @Test
    public void anAlbumIsRenamedFromItsScreenThenDeleted() {
        RecyclerView albums = photosTab("editor", 3);
        tile(albums, "Concerts").performClick();
        Activity album = AppDriver.follow("the album");
        shadowOf(album).clickMenuItem(R.id.edit_photo_album);
        Activity form = AppDriver.follow("the album form");
        // The edit form opens already filled with the album's current name and description.
        assertEquals("Concerts", text(form, R.id.photo_album_name_edit_text));
        assertEquals("On stage", text(form, R.id.photo_album_description_edit_text));
        AppDriver.type(form, R.id.photo_album_name_edit_text, "Live shows");
        shadowOf(form).clickMenuItem(R.id.action_done);
        // The form reports to the album screen, which then shows the new name in its toolbar.
        returnTo(album, form);
        AppDriver.waitFor("the new name", () -> "Live shows".equals(text(album, R.id.toolbar_title)));

        shadowOf(album).clickMenuItem(R.id.edit_photo_album);
        form = AppDriver.follow("the album form again");
        AppDriver.tap(form, R.id.delete_photo_album_button);
        confirm();
        // The delete passes two results back: the form's to the album screen, then the album
        // screen's to MainActivity. Two tiles are left: New album and one album.
        returnTo(album, form);
        returnTo(main, album);
        AppDriver.waitFor("the list without the album", () -> albums.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theAddButtonOfTheListAsksForTheAlbumThenUploadsThePickedPhotos() {
        RecyclerView albums = photosTab("adder", 3);
        // The list's add button asks for the target album in a dialog before opening the picker.
        AppDriver.tap(main, R.id.photo_albums_add_photo_fab);
        pickAlbum("Family");
        pickImages(main, 1);
        // The tile's count text for one photo is expected to read "1 photos".
        AppDriver.waitFor("the album with the photo", () -> hasTile(albums, "Family", "1 photos"));
    }

    @Test
    public void anAlbumShowsItsPhotosAndTakesMore() {
        RecyclerView albums = photosTab("viewer", 3);
        tile(albums, "Garden").performClick();
        Activity album = AppDriver.follow("the album");
        RecyclerView photos = album.findViewById(R.id.photo_recycler);
        // The photos load after the screen opens, so the test waits for the count.
        AppDriver.waitFor("the photos", () -> photos.getAdapter().getItemCount() == 2);
        assertEquals("Garden", text(album, R.id.toolbar_title));
        assertEquals("Spring flowers", text(album, R.id.album_description_text));

        AppDriver.tap(album, R.id.photo_album_add_photo_fab);
        pickImages(album, 1);
        AppDriver.waitFor("the uploaded photo", () -> photos.getAdapter().getItemCount() == 3);
        // Going back finishes the album screen; its result reaches MainActivity, and the list then
        // shows the new count.
        album.onBackPressed();
        returnTo(main, album);
        AppDriver.waitFor("the new count in the list", () -> hasTile(albums, "Garden", "3 photos"));
    }

    @Test
    public void selectedPhotosAreMovedToAnotherAlbumOrDeleted() {
        RecyclerView albums = photosTab("sorter", 4);
        tile(albums, "Party").performClick();
        Activity album = AppDriver.follow("the album");
        RecyclerView photos = album.findViewById(R.id.photo_recycler);
        AppDriver.waitFor("the photos", () -> photos.getAdapter().getItemCount() == 3);

        // A long press starts the selection; the short settle lets it take effect before the tap
        // adds the second photo.
        photo(photos, 0).performLongClick();
        AppDriver.settle(50);
        photo(photos, 1).performClick();
        shadowOf(album).clickMenuItem(R.id.move_photos);
        pickAlbum("Best of");
        // Moving two of the three photos leaves one in this album.
        AppDriver.waitFor("the photos moved away", () -> photos.getAdapter().getItemCount() == 1);

        photo(photos, 0).performLongClick();
        AppDriver.settle(50);
        shadowOf(album).clickMenuItem(R.id.delete_photos);
        confirm();
        AppDriver.waitFor("the photo deleted", () -> photos.getAdapter().getItemCount() == 0);

        album.onBackPressed();
        returnTo(main, album);
        // After returning, the list shows both albums' new counts, with Party at zero.
        AppDriver.waitFor("the counts in the list",
                () -> hasTile(albums, "Best of", "2 photos") && hasTile(albums, "Party", "0 photos"));
    }

    @Test
    public void onePhotoIsEditedSharedAndDeleted() {
        RecyclerView albums = photosTab("photog", 3);
        tile(albums, "Portraits").performClick();
        Activity album = AppDriver.follow("the album");
        RecyclerView photos = album.findViewById(R.id.photo_recycler);
        AppDriver.waitFor("the photo", () -> photos.getAdapter().getItemCount() == 1);

        photo(photos, 0).performClick();
        Activity edit = AppDriver.follow("the photo screen");
        assertEquals("Anna", text(edit, R.id.photo_caption_edit_text));
        assertEquals("Studio", text(edit, R.id.photo_source_edit_text));
        AppDriver.type(edit, R.id.photo_caption_edit_text, "Anna at dusk");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // Once the caption is saved, the album screen refreshes; the photo is tapped again only
        // after the refresh stops and its row is bound again.
        returnTo(album, edit);
        View swipe = album.findViewById(R.id.view_album_swipe_refresh_layout);
        AppDriver.waitFor("the reloaded photo", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipe).isRefreshing()
                && photo(photos, 0) != null);
        photo(photos, 0).performClick();
        edit = AppDriver.follow("the photo screen again");
        // Reopening the photo shows the saved caption.
        assertEquals("Anna at dusk", text(edit, R.id.photo_caption_edit_text));

        // Sharing starts a chooser that wraps an ACTION_SEND of a JPEG with a stream Uri.
        AppDriver.tap(edit, R.id.photo_share_button);
        Intent[] chooser = new Intent[1];
        AppDriver.waitFor("the share chooser", () -> (chooser[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        AppDriver.tap(edit, R.id.photo_delete_button);
        confirm();
        returnTo(album, edit);
        AppDriver.waitFor("the album without the photo", () -> photos.getAdapter().getItemCount() == 0);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void withoutAnActivePlanTheListAndTheFormShowTheActivateDialog() {
        // This account has no active plan; opening the tab shows the activate dialog.
        AppDriver.logIn(main, "noplan", "Photos123");
        AppDriver.tab(main, R.id.navigation_photos);
        AppDriver.waitFor("the activate dialog", () -> dialogShows("Service not active"));
        RecyclerView albums = main.findViewById(R.id.photo_albums_recycler);
        // Only the New album tile is listed.
        assertEquals(1, albums.getAdapter().getItemCount());
        // The first dialog is kept so the later wait can tell a new dialog from this one, which
        // the negative button dismisses.
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        tile(albums, 0).performClick();
        Activity form = AppDriver.follow("the new album form");
        AppDriver.type(form, R.id.photo_album_name_edit_text, "Blocked");
        AppDriver.type(form, R.id.photo_album_description_edit_text, "Not allowed");
        shadowOf(form).clickMenuItem(R.id.action_done);
        // Saving the form must show a new activate dialog, not the dismissed one.
        AppDriver.waitFor("the activate dialog on the form",
                () -> ShadowDialog.getLatestDialog() != first && dialogShows("Service not active"));
        // The form stays open, as it was not allowed to save.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aNewAlbumIsListedEvenWhenNoPhotoIsPicked() {
        RecyclerView albums = photosTab("canceller", 2);
        tile(albums, 0).performClick();
        Activity form = AppDriver.follow("the new album form");
        AppDriver.type(form, R.id.photo_album_name_edit_text, "Later");
        AppDriver.type(form, R.id.photo_album_description_edit_text, "Photos to come");
        shadowOf(form).clickMenuItem(R.id.action_done);
        returnTo(main, form);

        Activity picker = AppDriver.follow("the image picker");
        // Backing out of the picker returns no images, yet the album is still listed with 0
        // photos.
        picker.onBackPressed();
        returnTo(main, picker);
        AppDriver.waitFor("the new album in the list", () -> hasTile(albums, "Later", "0 photos"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens the Photos tab and waits for the create tile and the albums. */
    private RecyclerView photosTab(String user, int tiles) {
        AppDriver.logIn(main, user, "Photos123");
        AppDriver.tab(main, R.id.navigation_photos);
        // A one-element array carries the view out of the lambda, which can only read effectively
        // final locals.
        RecyclerView[] albums = new RecyclerView[1];
        // Waits until the recycler exists and its adapter holds exactly the expected number of
        // tiles.
        AppDriver.waitFor("the albums", () -> (albums[0] = main.findViewById(R.id.photo_albums_recycler)) != null
                && albums[0].getAdapter().getItemCount() == tiles);
        return albums[0];
    }

    private static View tile(RecyclerView list, int position) {
        View[] v = new View[1];
        AppDriver.waitFor("tile " + position, () -> {
            // Returns null until the position is bound to a holder, so the wait goes on until the
            // tile is laid out.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return (v[0] = h == null ? null : h.itemView) != null;
        });
        return v[0];
    }

    private static View tile(RecyclerView list, String name) {
        View[] v = new View[1];
        AppDriver.waitFor("the tile " + name, () -> (v[0] = findTile(list, name)) != null);
        return v[0];
    }

    /**
     * Searches only the children attached to the recycler, so it finds no tile that has scrolled
     * out of view; it returns null when none matches.
     */
    private static View findTile(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(title(list.getChildAt(i)))) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Both the name and the count text must match, so callers can poll until a count changes.
     */
    private static boolean hasTile(RecyclerView list, String name, String count) {
        View t = findTile(list, name);
        return t != null && count.equals(text(t, R.id.photo_album_photo_count));
    }

    private static String title(View tile) {
        return text(tile, R.id.photo_album_title);
    }

    private static String text(View parent, int id) {
        // Throws NullPointerException if the view has no such id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View photo(RecyclerView photos, int position) {
        // Returns null for an unbound position; the wait after the caption save relies on this.
        RecyclerView.ViewHolder h = photos.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView.findViewById(R.id.photo);
    }

    /** Hands a closed screen's result back to the screen that started it, as Android does. */
    private static void returnTo(Activity parent, Activity child) {
        // Waits until the child finishes, passes its request intent, result code and data to the
        // parent, then idles the main looper so the parent's handling runs before the test goes
        // on.
        AppDriver.waitFor("the screen to close", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the first count images in the image picker, confirms, and returns the result. */
    private static void pickImages(Activity from, int count) {
        Activity picker = AppDriver.follow("the image picker");
        ListView list = picker.findViewById(android.R.id.list);
        // Clicks the first count items, using each position as its id, then confirms with button1.
        for (int i = 0; i < count; i++) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppDriver.tap(picker, android.R.id.button1);
        returnTo(from, picker);
    }

    /** Taps an album in the album picker dialog. */
    private static void pickAlbum(String name) {
        View[] row = new View[1];
        // Looks in the latest dialog's recycler, whose rows are TextViews themselves; if several
        // rows match, the last one wins.
        AppDriver.waitFor("the album " + name + " in the picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView rv = d == null ? null : d.findViewById(R.id.photo_albums_recycler);
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                if (name.equals(((TextView) rv.getChildAt(i)).getText().toString())) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Idles the main looper so the choice takes effect before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest confirmation dialog with its positive button. */
    private static void confirm() {
        // Waits until the latest dialog is a showing AlertDialog, then presses its positive
        // button.
        AppDriver.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the dialog's whole decor view, so the text matches whether it appears in the
        // title or the message.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
