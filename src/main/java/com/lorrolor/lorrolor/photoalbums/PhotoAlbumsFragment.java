/*
 * Shows a grid of photo albums with pull-to-refresh, an add-photo button, and flows to open an
 * album, create one, or upload images into one. The view model is created only once a logged-in
 * user is published and is keyed to that login id; until then viewModel is null. Its LiveData
 * events drive the list, the refresh spinner, toasts, token dialogs, the album picker and the
 * image picker. Results from launched screens return to onActivityResult, which reloads the list
 * or passes the picked images to the view model.
 */
package com.lorrolor.lorrolor.photoalbums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.adapter.PhotoAlbumsAdapter;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;
import com.lorrolor.lorrolor.photoalbums.viewmodel.PhotoAlbumsViewModel;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.util.Collections;
import java.util.List;

public class PhotoAlbumsFragment extends Fragment implements PhotoAlbumsAdapter.EventListener {
    /**
     * Request codes that let onActivityResult tell which launched screen returned.
     */
    public static final int CREATE_UPDATE_ALBUM_REQUEST_CODE = 1000,
            VIEW_PHOTO_ALBUM_REQUEST_CODE = 1001,
            PICK_PHOTOS_REQUEST_CODE = 1002;

    private RecyclerView albumsRecyclerView;
    private PhotoAlbumsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private PhotoAlbumsViewModel viewModel;

    /**
     * Each list the view model emits replaces the grid contents; nothing happens while no adapter
     * exists.
     */
    private Observer<List<PhotoAlbumListItemContent>> photoAlbumListObserver = (list) -> {
        if (adapter != null)
            adapter.setItems(list);
    };

    private Observer<Integer> toastObserver = (msgId) -> {
        if (msgId != null) {

            // -300 and -200 signal an expired access token, -400 an inactive service
            if (msgId == -300 || msgId == -200) {
                ExpiredTokenDialog.ShowActivateServiceDialog((MainActivity) getActivity(), ManagementApp.currentLoginLiveData.getValue());
            } else if (msgId == -400) {
                ActivateServiceDialog.ShowActivateServiceDialog((MainActivity) getActivity());
                // An inactive service also empties the grid, so no albums from earlier stay
                // visible.
                adapter.setItems(Collections.emptyList());
            } else {
                if (msgId < 1)
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(getContext(), msgId, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Shows the same dialog that the -200 and -300 codes in toastObserver show.
     */
    private Observer<Void> expiredTokenObserver = (avoid) -> {
        ExpiredTokenDialog.ShowActivateServiceDialog((MainActivity) getActivity(), ManagementApp.currentLoginLiveData.getValue());
    };

    /**
     * LOADING shows the refresh spinner; READY and ERROR both hide it.
     */
    private Observer<PhotoAlbumsViewModel.State> stateObserver = (state) -> {
        switch (state) {
            case LOADING: {
                swipeRefreshLayout.setRefreshing(true);
                break;
            }
            case READY: {
                swipeRefreshLayout.setRefreshing(false);
                break;
            }
            case ERROR: {
                swipeRefreshLayout.setRefreshing(false);
                break;
            }
        }
    };

    private Observer<List<PhotoAlbumListItemContent>> addPhotosEventObserver = (albums) -> {
        // The picked album's id goes to the view model, and its boolean return decides whether the
        // picker dialog closes.
        PhotoAlbumPickerDialog.show(getContext(), R.string.add_photo_album_picker_title, albums, (album) -> {
            return viewModel.onPhotoAlbumPicked(album.getAlbumId());
        });
    };

    private Observer<Void> pickPhotosEventObserver = (v) -> {
        // Multi-select picker started from this fragment, so its result comes back to this
        // fragment's onActivityResult under PICK_PHOTOS_REQUEST_CODE.
        ImagePicker.create(this)
                .multi()
                .toolbarImageTitle("Select images to upload")
                .start(PICK_PHOTOS_REQUEST_CODE);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_albums_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        albumsRecyclerView = view.findViewById(R.id.photo_albums_recycler);
        // Albums are laid out in two columns.
        albumsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        albumsRecyclerView.setAdapter((adapter = new PhotoAlbumsAdapter(this)));

        swipeRefreshLayout = view.findViewById(R.id.photo_albums_swipe_refresh_layout);

        // Runs on every login change; a null login skips all setup, so the view model and
        // listeners exist only once someone is logged in.
        ManagementApp.currentLoginLiveData.observe(getViewLifecycleOwner(), (entity) -> {
            if (entity == null)
                return;

            // The factory gets the database, client id and current login id, so the view model is
            // built for the logged-in user.
            viewModel = ViewModelProviders.of(this, new PhotoAlbumsViewModel.Factory(AppDatabase.GetInstance(getContext()), getResources().getString(R.string.app_clientid), entity.getLoginId())).get(PhotoAlbumsViewModel.class);
            // savedInstanceState is non-null only when the fragment is recreated; the view model
            // then restores what saveToBundle wrote.
            if (savedInstanceState != null) {
                //User rotated a screen or something else that resulted in a refresh
                viewModel.restoreFromBundle(savedInstanceState);
            }

            swipeRefreshLayout.setOnRefreshListener(() -> {
                viewModel.loadPhotoAlbums();
            });

            view.findViewById(R.id.photo_albums_add_photo_fab).setOnClickListener((v) -> {
                if (viewModel != null)
                    viewModel.onAddPhotoClicked();
            });

            viewModel.getPhotoAlbumsLiveData().observe(this, photoAlbumListObserver);
            viewModel.getToastEvent().observe(this, toastObserver);
            viewModel.getExpiredTokenEvent().observe(this, expiredTokenObserver);
            viewModel.getStateLiveData().observe(this, stateObserver);
            viewModel.getAddPhotosEvent().observe(this, addPhotosEventObserver);
            viewModel.getPickPhotosEvent().observe(this, pickPhotosEventObserver);


            System.out.println(">>>loadPhotos>>>" + entity.getUsername());
            // Each published login starts a new album load.
            viewModel.loadPhotoAlbums();
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // viewModel is still null until a login arrives, so nothing is saved before then.
        if (viewModel != null)
            viewModel.saveToBundle(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result -300 is checked for every request code, before the request-specific branches
        // below.
        if (resultCode == -300) {
            ExpiredTokenDialog.ShowActivateServiceDialog((MainActivity) requireActivity(), ManagementApp.currentLoginLiveData.getValue());
        }

        if (requestCode == CREATE_UPDATE_ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // The list is refreshed either way. An id means the album was just created, so photo
            // picking also starts for it right away.
            String newAlbumId = data.getStringExtra("new_album_id_extra");
            viewModel.loadPhotoAlbums();
            if (newAlbumId != null) {
                //This is an album that was just created so we're going to fire the photoPicked event
                viewModel.onPhotoAlbumPicked(newAlbumId);
            }
        }

        if (requestCode == VIEW_PHOTO_ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //Refresh data in case any changes were made
            viewModel.loadPhotoAlbums();
        }

        // Images are read only when the picker returned an intent.
        if (requestCode == PICK_PHOTOS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<Image> images = ImagePicker.getImages(data);
            viewModel.onPhotosPicked(getContext(), images);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhotoAlbumClicked(PhotoAlbumListItemContent album) {
        // Taps are ignored while loading; the adapter's full album list is passed along with the
        // tapped album.
        if (!viewModel.isLoading())
            startActivityForResult(ViewPhotoAlbumActivity.buildIntent(getContext(), album, adapter.getAlbums()), VIEW_PHOTO_ALBUM_REQUEST_CODE);
    }


    @Override
    public void onCreateAlbumClicked() {
        // No album is passed to the create screen; an id it returns is handled in
        // onActivityResult.
        if (!viewModel.isLoading())
            startActivityForResult(AddUpdatePhotoAlbumActivity.buildIntent(getContext(), null), CREATE_UPDATE_ALBUM_REQUEST_CODE);
    }

}
