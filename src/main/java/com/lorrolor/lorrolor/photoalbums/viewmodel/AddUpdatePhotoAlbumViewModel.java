/*
 * Backs the screen for creating or editing a photo album. An optional existing album, passed in
 * through the factory, supplies the id and the baseline display state, name and description that
 * back-press compares the form against. Save and delete each fetch the login first, then call the
 * album service on an io scheduler. A loading flag is raised around each call, and outcomes are
 * reported through LiveData toasts and a navigate-back code.
 */
package com.lorrolor.lorrolor.photoalbums.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.R;
import com.lorrolor.lorrolor.LoggedInBaseViewModel;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.PhotoAlbumsService;

import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AddUpdatePhotoAlbumViewModel extends LoggedInBaseViewModel {

    /**
     * Null when no album was supplied, until a successful save returns an id; it is sent as is to
     * both the save call and the delete call.
     */
    private String albumId;

    /**
     * Starts true so that a new album whose display switch is on counts as unchanged.
     */
    private boolean wasDisplayed = true;

    private String oldName = "", oldDescription = "";

    /**
     * Every instance shares this formatter, so all formatting goes through the synchronized
     * helper, because SimpleDateFormat is not safe for concurrent use.
     */
    private static DateFormat DateStampFormat = new SimpleDateFormat(
            "MM/dd/yyyy hh:mm a", Locale.US);
    static {
        // Stamps come out in GMT; a save at 15:07 GMT sends a time part of 03:07 PM, whatever the
        // device zone.
        DateStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private static synchronized String formatDateStamp(Date date) {
        return DateStampFormat.format(date);
    }

    private MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();

    /**
     * Emits a code rather than data: 0 to leave without saving, -1 after a save, -2 after a
     * delete.
     */
    private MutableLiveData<Integer> navigateBackEvent = new MutableLiveData<>();

    private AddUpdatePhotoAlbumViewModel(AppDatabase db, @Nullable PhotoAlbumInfo currentPhotoAlbum,
                                         String clientId, String loginId) {
        super(db, clientId, loginId);
        // Without an album, the baseline stays at shown, with an empty name and an empty
        // description.
        if (currentPhotoAlbum != null) {
            albumId = currentPhotoAlbum.getAlbumId();
            wasDisplayed = !currentPhotoAlbum.isHidden();
            oldName = currentPhotoAlbum.getAlbumName();
            oldDescription = currentPhotoAlbum.getAlbumDescription();
        }
    }

    public void onBackPressed(Context context, boolean shouldDisplay, String albumName, String albumDescription) {
        // Asks for confirmation only when the form differs from the baseline; declining the dialog
        // does nothing, and confirming posts 0, just like the unchanged path.
        if (wereChangesMade(shouldDisplay, albumName, albumDescription)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.confirmation_dialog_title)
                    .setMessage(R.string.confirm_exit_add_update_photo_album_message)
                    .setNegativeButton(R.string.cancel_dialog_cancel, null)
                    .setPositiveButton(R.string.cancel_dialog_confirm, (di, i) -> navigateBackEvent.postValue(0))
                    .create()
                    .show();
        } else {
            navigateBackEvent.postValue(0);
        }
    }

    public void onSavePressed(boolean shouldDisplay, String albumName, String albumDescription, boolean sendPush) {
        // The name is checked before the description, so with both empty only the name-required
        // toast appears and no request is sent.
        if (albumName.isEmpty()) {
            toastEvent.postValue(R.string.album_name_required_message);
            return;
        }
        if (albumDescription.isEmpty()) {
            toastEvent.postValue(R.string.album_description_required_message);
            return;
        }
        // The flag is raised before subscribing and cleared by doFinally, so it drops after
        // success and error alike.
        isLoadingLiveData.postValue(true);
        // Booleans are sent as "1" or "0", and the stamp is taken when the login arrives, inside
        // flatMap.
        getLogin()
                .flatMap(login -> BVRetrofit.getService(PhotoAlbumsService.class)
                        .createOrUpdatePhotoAlbum(clientId, login.getUserId(), login.getToken(), albumId,
                                albumName, albumDescription, formatDateStamp(new Date()),
                                shouldDisplay ? "1" : "0", sendPush ? "1" : "0"))
                .doFinally(() -> isLoadingLiveData.postValue(false))
                .subscribeOn(Schedulers.io())
                .subscribe((response, e) -> {
                    // Navigation happens only when validateApiResponse accepts the result;
                    // otherwise the user stays on the form.
                    if (validateApiResponse(response, e, "create/updating photo album")) {
                        if (response.getResponse().getAlbumId() != null) {
                            // A newly created album keeps its id, so saving again updates it.
                            albumId = response.getResponse().getAlbumId();
                        }
                        navigateBackEvent.postValue(-1);
                    }
                });
    }

    /**
     * Deletion runs only from the dialog's confirm button; cancel just closes the dialog.
     */
    public void onDeletePressed(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirmation_dialog_title)
                .setMessage(R.string.confirm_delete_photo_album_message)
                .setNegativeButton(R.string.delete_dialog_cancel, null)
                .setPositiveButton(R.string.delete_dialog_confirm, (di, i) -> deleteAlbum())
                .create()
                .show();
    }

    private void deleteAlbum() {
        isLoadingLiveData.postValue(true);
        // Sends the current albumId, which after saving a new album is the id returned by that
        // save.
        getLogin()
                .flatMap(login -> BVRetrofit.getService(PhotoAlbumsService.class)
                        .deletePhotoAlbum(clientId, login.getUserId(), login.getToken(), albumId))
                .doFinally(() -> isLoadingLiveData.postValue(false))
                .subscribeOn(Schedulers.io())
                .subscribe((response, e) -> {
                    if (validateApiResponse(response, e, "deleting photo album")) {
                        switch (response.getStatusCode()) {
                            case 0:
                                // Success, so nothing to do here
                                break;
                            case 3:
                                // Deleted but not pushed, so notify the user but still navigate back.
                                toastEvent.postValue(R.string.photo_album_deleted_but_not_pushed_message);
                                break;
                            default:
                                // Any other status keeps the user on this screen.
                                return;
                        }
                        navigateBackEvent.postValue(-2);
                    }
                });
    }

    /**
     * Any one difference counts: a toggled display, or a name or description not exactly equal to
     * the baseline. For a new album, display on with both fields empty counts as unchanged, so
     * back leaves at once.
     */
    private boolean wereChangesMade(boolean shouldDisplay, String albumName, String albumDescription) {
        return shouldDisplay != wasDisplayed || !albumName.equals(oldName) || !albumDescription.equals(oldDescription);
    }

    /**
     * Resets the baseline from a given album, mirroring the constructor.
     */
    private void saveOldValues(PhotoAlbumInfo photoAlbumInfo) {
        wasDisplayed = !photoAlbumInfo.isHidden();
        oldName = photoAlbumInfo.getAlbumName();
        oldDescription = photoAlbumInfo.getAlbumDescription();
    }

    public LiveData<Boolean> getIsLoadingLiveData() {
        return isLoadingLiveData;
    }

    public LiveData<Integer> getNavigateBackEvent() {
        return navigateBackEvent;
    }

    public String getAlbumId() {
        return albumId;
    }

    @Override
    protected String getLogTag() {
        return "AddUpdatePhotoAlbumVM";
    }

    /**
     * Passes the album and login details to the private constructor, which ViewModelProvider
     * cannot call directly.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private AppDatabase db;
        private PhotoAlbumInfo albumInfo;
        private String clientId, loginId;

        public Factory(AppDatabase db, @Nullable PhotoAlbumInfo albumInfo, String clientId, String loginId) {
            this.db = db;
            this.albumInfo = albumInfo;
            this.clientId = clientId;
            this.loginId = loginId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AddUpdatePhotoAlbumViewModel(db, albumInfo, clientId, loginId);
        }
    }
}
