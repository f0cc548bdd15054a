/*
 * Backs the album list screen: it loads the signed-in user's albums, tracks a LOADING or READY
 * state, and uploads picked images into a chosen album. Adding photos is a chain of calls.
 * onAddPhotoClicked emits the loaded list, onPhotoAlbumPicked stores the chosen album id and fires
 * pickPhotosEvent, and onPhotosPicked uploads to that stored id. Uploads run together on the io
 * scheduler, and afterwards the album list is fetched again. The chosen album id is the only state
 * saved to and restored from a Bundle.
 */
package com.lorrolor.lorrolor.photoalbums.viewmodel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.R;
import com.lorrolor.lorrolor.LoggedInBaseViewModel;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.PhotoAlbumsService;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncAddPhotoToAlbumCall;
import com.esafirm.imagepicker.model.Image;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PhotoAlbumsViewModel extends LoggedInBaseViewModel {

    /**
     * Screen state; onAddPhotoClicked acts only while this reads READY.
     */
    public enum State { LOADING, READY, ERROR }

    private static final String SELECTED_ALBUM_BUNDLE_KEY = "ViewModelSelectedAlbumKey";

    private MutableLiveData<List<PhotoAlbumListItemContent>> photoAlbumsLiveData;
    private MutableLiveData<State> stateLiveData;
    /**
     * Carries the loaded album list to observers so they can offer a destination album; it is
     * posted only from onAddPhotoClicked.
     */
    private MutableLiveData<List<PhotoAlbumListItemContent>> addPhotosEvent;
    /**
     * Event with no payload (its value is always null) that is posted once an album has been
     * chosen.
     */
    private MutableLiveData<Void> pickPhotosEvent;
    private AppDatabase db;
    /**
     * Destination for the next onPhotosPicked call; it is set by onPhotoAlbumPicked or
     * restoreFromBundle and is null until then.
     */
    private String selectedPhotoAlbumId;

    /**
     * Builds the keyword suffix from the day, the full English month name and a four-digit year,
     * in the device's default time zone.
     */
    private static DateFormat KeywordsDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    /**
     * Upload stamp on a 12-hour clock with an AM/PM marker; the static block below pins it to GMT.
     */
    private static DateFormat DateStampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
    static {
        DateStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * SimpleDateFormat keeps internal state and uploads format stamps from several io threads at
     * once, so calls on the shared formatter are serialized here.
     */
    private static synchronized String formatDateStamp(Date date) {
        return DateStampFormat.format(date);
    }

    /**
     * Private, so instances come only through Factory.
     */
    private PhotoAlbumsViewModel(AppDatabase db, String clientId, String loginId) {
        super(db, clientId, loginId);
        photoAlbumsLiveData = new MutableLiveData<>();
        stateLiveData = new MutableLiveData<>();
        addPhotosEvent = new MutableLiveData<>();
        pickPhotosEvent = new MutableLiveData<>();
    }

    /**
     * Pairs with restoreFromBundle so the chosen album survives recreation of the view model
     * between picking an album and picking photos.
     */
    public void saveToBundle(Bundle bundle) {
        bundle.putString(SELECTED_ALBUM_BUNDLE_KEY, selectedPhotoAlbumId);
    }

    public void restoreFromBundle(Bundle bundle) {
        selectedPhotoAlbumId = bundle.getString(SELECTED_ALBUM_BUNDLE_KEY);
    }

    /**
     * Posts LOADING, fetches the list with the current login's user id and token on the io
     * scheduler, and publishes the albums only when validateApiResponse accepts the result.
     * doFinally posts READY on success and on failure, so a failed request does not leave the
     * screen in LOADING.
     */
    public void loadPhotoAlbums() {
        stateLiveData.postValue(State.LOADING);
        getLogin()
                .flatMap(login -> BVRetrofit.getService(PhotoAlbumsService.class)
                        .getPhotoAlbumList(clientId, login.getUserId(), login.getToken()))
                .subscribeOn(Schedulers.io())
                .doFinally(() -> stateLiveData.postValue(State.READY))
                .subscribe((apiResponse, error) -> {
                    if(validateApiResponse(apiResponse, error, "getting photo album list")) {
                        photoAlbumsLiveData.postValue(apiResponse.getResponse().getAlbums());
                    }
        });
    }



    public void onAddPhotoClicked() {
        List<PhotoAlbumListItemContent> photoAlbumsList = photoAlbumsLiveData.getValue();

        // Does nothing before the first list arrives or while a load or upload is running, so
        // observers always receive a non-null list.
        if(photoAlbumsList != null && stateLiveData.getValue() == State.READY) {
            addPhotosEvent.postValue(photoAlbumsList);
        }
    }

    /**
     * Always returns true; the event carries no data because the album id is kept in
     * selectedPhotoAlbumId.
     */
    public boolean onPhotoAlbumPicked(String selectedAlbumId) {
        selectedPhotoAlbumId = selectedAlbumId;
        pickPhotosEvent.postValue(null);
        return true;
    }

    public void onPhotosPicked(Context context, List<Image> photosToUpload) {
        // Without a prior onPhotoAlbumPicked call or a restored bundle there is no destination, so
        // nothing is uploaded.
        if(selectedPhotoAlbumId == null) {
            Log.e(getLogTag(), "Attempt to upload photos with null selected photo album id");
        } else {
            List<Completable> photoUploadRequests = new ArrayList<>(photosToUpload.size());

            for (Image selectedImage : photosToUpload) {
                photoUploadRequests.add(uploadImage(context, selectedImage, selectedPhotoAlbumId)
                        .ignoreElement());
            }

            // mergeDelayError subscribes to every upload at once and reports a failure only after
            // all of them finish, so one bad image does not cancel the rest. With three images and
            // one failure, two still upload and one toast appears. An empty list completes at once
            // and only triggers the reload.
            Completable.mergeDelayError(photoUploadRequests)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> stateLiveData.postValue(State.LOADING))
                    .doFinally(() -> stateLiveData.postValue(State.READY))
                    .doFinally(this::loadPhotoAlbums)
                    .subscribe(() -> {}, error -> {
                        Log.e(getLogTag(), "Error uploading photos: ", error);
                        toastEvent.postValue(R.string.upload_photos_error_message);
                    });
        }
    }

    /**
     * Resolves the login, then wraps the callback-based AsyncAddPhotoToAlbumCall in a Single. Its
     * result callback feeds onSuccess, and any exception thrown while decoding the file or
     * starting the call becomes onError. The keywords are the user's full name followed by today's
     * date.
     */
    private Single<ApiResponse<Void>> uploadImage(Context context, Image selectedImage, String albumId) {
        return getLogin().flatMap(login -> Single
            .<ApiResponse<Void>>create(emitter -> {
                try {
                    new AsyncAddPhotoToAlbumCall(login.getUserId(), login.getToken(), "", "",
                            albumId, formatDateStamp(new Date()),
                            login.getFullName() + " " + KeywordsDateFormat.format(new Date()),
                            BitmapFactory.decodeFile(selectedImage.getPath()),
                            context.getCacheDir(), emitter::onSuccess).execute();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            })
        ).doOnError(error -> Log.e(getLogTag(), "Error uploading photo: ", error))
            .flatMap(response -> {
                // A negative status code counts as failure: a status of -1 becomes an error that
                // carries the code and its description. Zero and positive codes pass the response
                // through.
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
     * True only while the state is LOADING; a null value before any load counts as not loading.
     */
    public boolean isLoading() {
        return State.LOADING == stateLiveData.getValue();
    }

    public LiveData<List<PhotoAlbumListItemContent>> getPhotoAlbumsLiveData() {
        return photoAlbumsLiveData;
    }

    public LiveData<State> getStateLiveData() {
        return stateLiveData;
    }

    public LiveData<List<PhotoAlbumListItemContent>> getAddPhotosEvent() {
        return addPhotosEvent;
    }

    public LiveData<Void> getPickPhotosEvent() {
        return pickPhotosEvent;
    }

    @Override
    protected String getLogTag() {
        return "PhotoAlbumsViewModel";
    }

    /**
     * Hands the database, client id and login id to the private constructor. modelClass is
     * ignored, so the cast is unchecked and this factory yields only PhotoAlbumsViewModel.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private AppDatabase db;
        private String clientId;
        private String loginId;

        public Factory(AppDatabase db, String clientId, String loginId) {
            this.db = db;
            this.clientId = clientId;
            this.loginId = loginId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new PhotoAlbumsViewModel(db, clientId, loginId);
        }
    }
}
