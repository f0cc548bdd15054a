/*
 * Backs the screen for editing one photo's caption, source and album. Delete, share and discard
 * requests go out through confirmActionEvent as string resource ids, and the screen echoes the
 * confirmed id back to onConfirmAction, which runs the matching step. Changes are judged against
 * the photo and the starting album given through the factory. Update and delete fetch the login,
 * call the backend on an io scheduler with a loading flag set for the call's duration, and end
 * with finishActivityEvent.
 */
package com.lorrolor.lorrolor.photoalbums.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.R;
import com.lorrolor.lorrolor.LoggedInBaseViewModel;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.photoalbums.model.PhotoInfo;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.PhotoAlbumsService;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncUpdatePhotoCall;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EditPhotoViewModel extends LoggedInBaseViewModel {

    /**
     * The photo being edited; its id is used by both delete and update.
     */
    private PhotoInfo photoInfo;

    private PhotoAlbumInfo initialPhotoAlbum;

    /**
     * Carries a string resource id that doubles as the key onConfirmAction switches on.
     */
    private MutableLiveData<Integer> confirmActionEvent = new MutableLiveData<>();

    private MutableLiveData<Boolean> isLoadingData = new MutableLiveData<>();

    /**
     * 0 means leave with nothing saved; -1 follows a successful delete or update.
     */
    private MutableLiveData<Integer> finishActivityEvent = new MutableLiveData<>();

    /**
     * A Void event posted with null; only the emission itself matters.
     */
    private MutableLiveData<Void> shareEvent = new MutableLiveData<>();

    /**
     * Stamps are formatted in GMT rather than the device default zone.
     */
    private static DateFormat DateStampFormat = new SimpleDateFormat(
            "MM/dd/yyyy hh:mm a", Locale.US);

    static {
        DateStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * SimpleDateFormat is not thread-safe, so the shared instance is used only inside this
     * synchronized method.
     */
    private static synchronized String formatDateStamp(Date date) {
        return DateStampFormat.format(date);
    }

    private EditPhotoViewModel(PhotoInfo photoInfo, PhotoAlbumInfo initialPhotoAlbum,
                               AppDatabase db, String clientId, String loginId) {
        super(db, clientId, loginId);
        this.photoInfo = photoInfo;
        this.initialPhotoAlbum = initialPhotoAlbum;
    }

    public void onDeletePhoto() {
        confirmActionEvent.postValue(R.string.photo_confirm_delete_message);
    }

    /**
     * Shares straight away, while a long press asks first.
     */
    public void onSharePhoto() {
        shareEvent.postValue(null);
    }

    public boolean onPhotoLongClicked() {
        confirmActionEvent.postValue(R.string.photo_share_confirmation_message);
        // Returning true reports the long click to Android's listener as handled.
        return true;
    }

    public void onUpdatePhoto(String caption, String source, String photoAlbumId) {
        // With nothing changed, no request is made and the screen closes with 0. For example, an
        // unchanged caption and source with the album id moved from a1 to b2 triggers an update.
        if (changesMade(caption, source, photoAlbumId)) {
            updatePhoto(caption, source, photoAlbumId);
        } else {
            finishActivityEvent.postValue(0);
        }
    }

    public void onBackPressed(String caption, String source, String photoAlbumId) {
        if (changesMade(caption, source, photoAlbumId)) {
            confirmActionEvent.postValue(R.string.photo_changes_made_message);
        } else {
            finishActivityEvent.postValue(0);
        }
    }

    public void onConfirmAction(int confirmedMessage) {
        // Ids other than the three listed are ignored.
        switch (confirmedMessage) {
            case R.string.photo_confirm_delete_message:
                deletePhoto();
                break;
            case R.string.photo_share_confirmation_message:
                shareEvent.postValue(null);
                break;
            case R.string.photo_changes_made_message:
                finishActivityEvent.postValue(0);
                break;
        }
    }

    public MutableLiveData<Void> getShareEvent() {
        return shareEvent;
    }

    public MutableLiveData<Boolean> getIsLoadingData() {
        return isLoadingData;
    }

    public MutableLiveData<Integer> getConfirmActionEvent() {
        return confirmActionEvent;
    }

    public LiveData<Integer> getFinishActivityEvent() {
        return finishActivityEvent;
    }

    private void deletePhoto() {
        // Unlike the album view model, the loading flag rises in doOnSubscribe, when the chain is
        // subscribed, and falls in doFinally on success or error.
        getLogin()
                .flatMap(login -> BVRetrofit.getService(PhotoAlbumsService.class)
                        .deletePhoto(clientId, login.getUserId(), login.getToken(),
                                photoInfo.getId()))
                .doOnSubscribe(disposable -> isLoadingData.postValue(true))
                .doFinally(() -> isLoadingData.postValue(false))
                .subscribeOn(Schedulers.io())
                .subscribe((response, e) -> {
                    if (validateApiResponse(response, e, "deleting photo")) {
                        finishActivityEvent.postValue(-1);
                    }
                });
    }

    private void updatePhoto(String caption, String source, String photoAlbumId) {
        getLogin()
                .flatMap(login -> Single.<ApiResponse<Void>>create(emitter -> {
                    try {
                        new AsyncUpdatePhotoCall(login.getUserId(), login.getToken(), photoInfo.getId(),
                                caption, source, photoAlbumId,
                                formatDateStamp(new Date()),
                                emitter::onSuccess)
                                .execute();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }))
                .doOnSubscribe(disposable -> isLoadingData.postValue(true))
                .doFinally(() -> isLoadingData.postValue(false))
                .subscribeOn(Schedulers.io())
                .subscribe((response, e) -> {
                    // Only an accepted response closes the screen with -1; a rejected one leaves
                    // the form open.
                    if (validateApiResponse(response, e, "updating photo")) {
                        finishActivityEvent.postValue(-1);
                    }
                });
    }

    private boolean changesMade(String caption, String source, String photoAlbumId) {
        // Compares exactly, so any caption, source or album id that differs from the starting
        // values counts, even a change only in letter case.
        return !photoInfo.getCaption().equals(caption)
                || !photoInfo.getSource().equals(source)
                || !initialPhotoAlbum.getAlbumId().equals(photoAlbumId);
    }

    @Override
    protected String getLogTag() {
        return "EditPhotoViewModel";
    }

    /**
     * Hands the photo, the starting album and the login details to the private constructor for
     * ViewModelProvider.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private AppDatabase db;
        private String clientId, loginId;
        private PhotoInfo photoInfo;
        private PhotoAlbumInfo initialPhotoAlbum;

        public Factory(PhotoInfo photoInfo, PhotoAlbumInfo initialPhotoAlbum, AppDatabase db,
                       String clientId, String loginId) {
            this.db = db;
            this.clientId = clientId;
            this.loginId = loginId;
            this.photoInfo = photoInfo;
            this.initialPhotoAlbum = initialPhotoAlbum;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new EditPhotoViewModel(photoInfo, initialPhotoAlbum, db, clientId, loginId);
        }
    }
}
