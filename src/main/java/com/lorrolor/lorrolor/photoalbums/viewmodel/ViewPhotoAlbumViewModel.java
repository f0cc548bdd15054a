/*
 * Backs the single-album screen: it loads one album's info and photos and lets the user upload new
 * images, move selected photos to another album, or delete them. Each batch operation resolves the
 * login and runs one request per photo together on the io scheduler. When the batch ends, it
 * leaves edit mode where relevant, clears the loading flag, reloads the album and sets
 * changesMade. changesMade decides whether leaving the screen reports RESULT_OK or
 * RESULT_CANCELED. Results from the album and photo edit screens come back through
 * onEditAlbumResult and onEditPhotoResult.
 */
package com.lorrolor.lorrolor.photoalbums.viewmodel;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.R;
import com.lorrolor.lorrolor.LoggedInBaseViewModel;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.photoalbums.model.PhotoInfo;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.PhotoAlbumsService;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncAddPhotoToAlbumCall;
import com.lorrolor.lorrolor.util.async.api.AsyncUpdatePhotoCall;
import com.esafirm.imagepicker.model.Image;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ViewPhotoAlbumViewModel extends LoggedInBaseViewModel {

    /**
     * Stamps are formatted in GMT, as in PhotoAlbumsViewModel, rather than the device default zone.
     */
    private static DateFormat DateStampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
    /**
     * Keyword date: day, full English month and four-digit year, in the device's default zone and
     * without synchronization.
     */
    private static DateFormat KeywordsDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

    static {
        DateStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Serializes use of the shared stamp formatter, because uploads and moves format stamps from
     * concurrent io threads and SimpleDateFormat is not safe for concurrent use.
     */
    private static synchronized String formatDateStamp(Date date) {
        return DateStampFormat.format(date);
    }

    /**
     * Loading flag; it is null until the first load starts.
     */
    private MutableLiveData<Boolean> isLoadingLiveData;
    private MutableLiveData<PhotoAlbumInfo> albumInfoLiveData;
    private MutableLiveData<List<PhotoInfo>> photoListLiveData;
    /**
     * Activity result code to hand back when leaving, either RESULT_OK or RESULT_CANCELED.
     */
    private MutableLiveData<Integer> navigateBackLiveData;
    /**
     * Posted with the loaded album info when the user asks to edit the album.
     */
    private MutableLiveData<PhotoAlbumInfo> editAlbumEvent;
    /**
     * Selection mode used for move and delete; isEditMode reads null as false.
     */
    private MutableLiveData<Boolean> isEditModeLiveData;

    /**
     * Album shown by this instance. It is fixed at construction and used for loading and
     * uploading.
     */
    private String albumId;
    /**
     * Becomes true after an accepted edit result and after any upload, move or delete batch ends,
     * even a failed one, because it is set in doFinally. Nothing resets it.
     */
    private boolean changesMade = false;

    private ViewPhotoAlbumViewModel(AppDatabase db, String albumId, String clientId, String loginId) {
        super(db, clientId, loginId);
        isLoadingLiveData = new MutableLiveData<>();
        albumInfoLiveData = new MutableLiveData<>();
        photoListLiveData = new MutableLiveData<>();
        navigateBackLiveData = new MutableLiveData<>();
        editAlbumEvent = new MutableLiveData<>();
        isEditModeLiveData = new MutableLiveData<>();
        this.albumId = albumId;
    }

    /**
     * Fetches the album with the login's user id and token. On a valid response it posts the photo
     * list first and the album info second. doFinally clears the loading flag on both success and
     * error.
     */
    public void loadPhotos() {
        isLoadingLiveData.postValue(true);

        getLogin()
            .flatMap(login -> BVRetrofit.getService(PhotoAlbumsService.class)
                    .getPhotoAlbum(clientId, login.getUserId(), login.getToken(), albumId)
            ).doFinally(() -> isLoadingLiveData.postValue(false))
            .subscribeOn(Schedulers.io())
             .subscribe((response, error) -> {
                 if(validateApiResponse(response, error, "getting photo album")) {
                     photoListLiveData.postValue(response.getResponse().getPhotos());
                     albumInfoLiveData.postValue(response.getResponse().getAlbumInfo());
                 }
             });
    }


    /**
     * Back first leaves selection mode; only a second press navigates away, returning RESULT_OK if
     * anything changed and RESULT_CANCELED otherwise.
     */
    public void onBackPressed() {
        if(isEditMode()) {
            isEditModeLiveData.postValue(false);
        } else {
            navigateBackLiveData.postValue(changesMade ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        }
    }

    public void onEditAlbumPressed() {
        // Does nothing until loadPhotos has delivered album info, so the edit event never carries
        // null.
        if(albumInfoLiveData.getValue() != null) {
            editAlbumEvent.postValue(albumInfoLiveData.getValue());
        }
    }

    /**
     * RESULT_OK reloads the album to show the edits. -2 also counts as a change but leaves the
     * screen with RESULT_OK instead of reloading. RESULT_CANCELED and any other code leave the
     * state untouched.
     */
    public void onEditAlbumResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                changesMade = true;
                loadPhotos();
                break;
            case -2:
                changesMade = true;
                navigateBackLiveData.postValue(Activity.RESULT_OK);
                break;
            case Activity.RESULT_CANCELED:
            default:
                break;
        }
    }

    public void onEditPhotoResult(int resultCode) {
        // Only RESULT_OK counts as a change and triggers a reload; any other code is ignored.
        if(resultCode == Activity.RESULT_OK) {
            changesMade = true;
            loadPhotos();
        }
    }

    public void onSelectPhotosPressed() {
        // Switches to selection mode; onBackPressed or a finished move or delete switches it off
        // again.
        isEditModeLiveData.postValue(true);
    }

    /**
     * Uploads the given images to this album.
     */
    public void addPhotos(File cacheDir, List<Image> selectedImages) {
        // A null or empty list uploads nothing and leaves the loading flag and changesMade as they
        // were.
        if(selectedImages == null || selectedImages.size() == 0) {
            Log.e(getLogTag(), "Attempt to upload photos with null selected photo album id");
        } else {
            List<Completable> photoUploadRequests = new ArrayList<>(selectedImages.size());

            for (Image selectedImage : selectedImages) {
                photoUploadRequests.add(uploadImage(cacheDir, selectedImage, albumId)
                        .ignoreElement());
            }

            // All uploads start together, and a failure in any image yields one toast after every
            // upload has ended. Because doFinally reloads the album and marks a change whether or
            // not uploads succeeded, the list always reflects what the server actually stored.
            Completable.mergeDelayError(photoUploadRequests)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> isLoadingLiveData.postValue(true))
                    .doFinally(() -> {
                        isLoadingLiveData.postValue(false);
                        loadPhotos();
                        changesMade = true;
                    }).subscribe(() -> {}, error -> {
                        Log.e(getLogTag(), "Error uploading photos: ", error);
                        toastEvent.postValue(R.string.upload_photos_error_message);
                    });
        }
    }

    /**
     * Like its counterpart in PhotoAlbumsViewModel but takes the cache directory directly. It
     * resolves the login separately for each image and turns the callback result of
     * AsyncAddPhotoToAlbumCall into a Single.
     */
    private Single<ApiResponse<Void>> uploadImage(File cacheDir, Image selectedImage, String albumId) {
        return getLogin().flatMap(login -> Single
                .<ApiResponse<Void>>create(emitter -> {
                    try {
                        new AsyncAddPhotoToAlbumCall(login.getUserId(), login.getToken(), "", "",
                                albumId, formatDateStamp(new Date()),
                                login.getFullName() + " " + KeywordsDateFormat.format(new Date()),
                                BitmapFactory.decodeFile(selectedImage.getPath()),
                                cacheDir, emitter::onSuccess).execute();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
            ).doOnError(error -> Log.e(getLogTag(), "Error uploading photo: ", error))
                .flatMap(response -> {
                    // Null responses and negative status codes become errors; zero or any positive
                    // code counts as success.
                    if (response == null) {
                        return Single.error(new NullPointerException( "Null response from photo upload request"));
                    } else if (response.getStatusCode() < 0) {
                        String errorMessage = "Error uploading photo; server status code: " + response.getStatusCode()
                                + ", " + response.getStatusDescription();
                        Log.e(getLogTag(), errorMessage);
                        return Single.error(new Exception(errorMessage));
                    } else {
                        return Single.just(response);
                    }
                });
    }

    /**
     * Resolves the login once, then builds one update per selected photo and runs them together.
     * Each update keeps the photo's caption and source but sets movingToAlbumId and a fresh GMT
     * stamp. The doFinally step leaves edit mode, clears loading, reloads this album and marks a
     * change even when some moves fail; any failure shows a single generic toast.
     */
    public void movePhotos(List<PhotoInfo> selectedPhotos, String movingToAlbumId) {
        getLogin().subscribe(login -> {
            List<Completable> moveRequests = new ArrayList<>(selectedPhotos.size());

            for (PhotoInfo photo : selectedPhotos) {
                moveRequests.add(movePhoto(login, photo, movingToAlbumId).ignoreElement());
            }

            Completable.mergeDelayError(moveRequests)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> isLoadingLiveData.postValue(true))
                    .doFinally(() -> {
                        isEditModeLiveData.postValue(false);
                        isLoadingLiveData.postValue(false);
                        loadPhotos();
                        changesMade = true;
                    }).subscribe(() -> {}, error -> {
                Log.e(getLogTag(), "Error moving photos: ", error);
                toastEvent.postValue(R.string.unknown_error);
            });
        });
    }


    /**
     * Uses the login already resolved by movePhotos instead of fetching it per photo, and adapts
     * the callback of AsyncUpdatePhotoCall to onSuccess, with thrown exceptions sent to onError.
     */
    private Single<ApiResponse<Void>> movePhoto(LoginEntity login, PhotoInfo selectedPhoto, String movingToAlbumId) {
        return Single.<ApiResponse<Void>>create(emitter -> {
                try {
                    new AsyncUpdatePhotoCall(login.getUserId(), login.getToken(), selectedPhoto.getId(),
                            selectedPhoto.getCaption(), selectedPhoto.getSource(), movingToAlbumId,
                            formatDateStamp(new Date()), emitter::onSuccess).execute();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }).doOnError(error -> Log.e(getLogTag(), "Error moving photo (id " +
                    selectedPhoto.getId() + "): ", error))
            .flatMap(response -> {
                // Same acceptance rule as uploads: a negative status code fails this photo's move,
                // and the merge then reports it after the others finish.
                if (response == null) {
                    return Single.error(new NullPointerException( "Null response from photo upload request"));
                } else if (response.getStatusCode() < 0) {
                    String errorMessage = "Error uploading photo; server status code: " + response.getStatusCode()
                            + ", " + response.getStatusDescription();
                    Log.e(getLogTag(), errorMessage);
                    return Single.error(new Exception(errorMessage));
                } else {
                    return Single.just(response);
                }
            });
    }


    /**
     * Same batch pattern as movePhotos, with one Retrofit delete per selected photo; an empty
     * selection completes at once but still leaves edit mode and reloads.
     */
    public void deletePhotos(List<PhotoInfo> selectedPhotos) {
        getLogin().subscribe(login -> {
            List<Completable> moveRequests = new ArrayList<>(selectedPhotos.size());

            for (PhotoInfo photo : selectedPhotos) {
                moveRequests.add(deletePhoto(login, photo).ignoreElement());
            }

            Completable.mergeDelayError(moveRequests)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> isLoadingLiveData.postValue(true))
                    .doFinally(() -> {
                        isEditModeLiveData.postValue(false);
                        isLoadingLiveData.postValue(false);
                        loadPhotos();
                        changesMade = true;
                    }).subscribe(() -> {}, error -> {
                Log.e(getLogTag(), "Error deleting photos: ", error);
                toastEvent.postValue(R.string.unknown_error);
            });
        });
    }

    /**
     * The service already returns a Single, so no callback wrapping is needed; the result is then
     * filtered with the same null and negative-status checks.
     */
    private Single<ApiResponse<Void>> deletePhoto(LoginEntity login, PhotoInfo selectedPhoto) {
        return BVRetrofit.getService(PhotoAlbumsService.class)
                .deletePhoto(clientId, login.getUserId(), login.getToken(), selectedPhoto.getId())
                .doOnError(error -> Log.e(getLogTag(), "Error deleting photo (id " +
                    selectedPhoto.getId() + ")", error))
                .flatMap(response -> {
                    if (response == null) {
                        return Single.error(new NullPointerException( "Null response from photo upload request"));
                    } else if (response.getStatusCode() < 0) {
                        String errorMessage = "Error uploading photo; server status code: " + response.getStatusCode()
                                + ", " + response.getStatusDescription();
                        Log.e(getLogTag(), errorMessage);
                        return Single.error(new Exception(errorMessage));
                    } else {
                        return Single.just(response);
                    }
                });
    }



    public boolean isEditMode() {
        Boolean value = isEditModeLiveData.getValue();
        // Reads null, as before any selection, as false.
        return (value != null) ? value : false;
    }

    public boolean isMainPhotoAlbum() {
        return albumId.equals("");
    }

    public PhotoAlbumInfo getAlbum() {
        // Latest loaded album info, or null before loadPhotos has succeeded.
        return albumInfoLiveData.getValue();
    }

    public LiveData<Boolean> getIsLoadingLiveData() {
        return isLoadingLiveData;
    }

    public LiveData<PhotoAlbumInfo> getAlbumInfoLiveData() {
        return albumInfoLiveData;
    }

    public LiveData<List<PhotoInfo>> getPhotoListLiveData() {
        return photoListLiveData;
    }

    public LiveData<Integer> getNavigateBackLiveData() {
        return navigateBackLiveData;
    }

    public LiveData<PhotoAlbumInfo> getEditAlbumEvent() {
        return editAlbumEvent;
    }

    public LiveData<Boolean> getIsEditModeLiveData() {
        return isEditModeLiveData;
    }

    @Override
    protected String getLogTag() {
        return "ViewPhotoAlbumVM";
    }

    /**
     * Carries the album id in addition to the database and login details. modelClass is ignored,
     * so this factory yields only ViewPhotoAlbumViewModel through an unchecked cast.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private AppDatabase db;
        private String albumId;
        private String clientId;
        private String loginId;

        public Factory(AppDatabase db, String albumId, String clientId, String loginId) {
            this.db = db;
            this.albumId = albumId;
            this.clientId = clientId;
            this.loginId = loginId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ViewPhotoAlbumViewModel(db, albumId, clientId, loginId);
        }
    }

}
