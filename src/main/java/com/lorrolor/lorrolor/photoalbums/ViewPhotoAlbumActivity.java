/*
 * Shows one photo album as a three-column grid and hands every user action to a
 * ViewPhotoAlbumViewModel, which owns loading, edit mode and adding, moving or deleting photos.
 * The opened album and the list of all albums arrive as serializable intent extras, set by
 * buildIntent. onCreate wires the views, builds the view model from the album id and two string
 * resources, subscribes the observers and starts a load. The view model answers through LiveData
 * observers that update the toolbar, grid, refresh spinner and add button, or finish the activity
 * with a result code. Edit mode swaps the options menu and turns photo taps into selection
 * toggles.
 */
package com.lorrolor.lorrolor.photoalbums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.adapter.PhotosAdapter;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;
import com.lorrolor.lorrolor.photoalbums.model.PhotoInfo;
import com.lorrolor.lorrolor.photoalbums.viewmodel.ViewPhotoAlbumViewModel;
import com.lorrolor.lorrolor.util.AnimationUtils;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * As the grid's click listener, photo taps arrive in onPhotoClicked and onPhotoLongClicked.
 */
public class ViewPhotoAlbumActivity extends AppCompatActivity implements PhotosAdapter.PhotoClickedListener
{
    /**
     * Intent extra keys shared by buildIntent and the getters that read them back; the reads cast,
     * so the extras must hold the types buildIntent stores.
     */
    private static final String ALBUM_EXTRA = "AlbumExtra";
    private static final String ALL_ALBUMS_EXTRA = "AllAlbumsExtra";
    
    /**
     * Request code for EditPhotoActivity; its result is forwarded to viewModel.onEditPhotoResult.
     */
    private static final int EDIT_PHOTO_REQUEST_CODE = 234;
    
    /**
     * Request code given to ImagePicker; onActivityResult reads picked images only when this code
     * comes back with RESULT_OK and non-null data.
     */
    public static final int PICK_PHOTOS_REQUEST_CODE = 10002;
    
    /**
     * Assigned in onCreate; onBackPressed falls back to the default behaviour while it is still
     * null.
     */
    private ViewPhotoAlbumViewModel viewModel;
    
    //UI
    private FloatingActionButton addPhotoFab;
    private TextView toolbarTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView albumDescriptionText;
    private RecyclerView recyclerView;
    private PhotosAdapter adapter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo_album);
        
        addPhotoFab = findViewById(R.id.photo_album_add_photo_fab);
        toolbarTitle = findViewById(R.id.toolbar_title);
        swipeRefreshLayout = findViewById(R.id.view_album_swipe_refresh_layout);
        albumDescriptionText = findViewById(R.id.album_description_text);
        recyclerView = findViewById(R.id.photo_recycler);
        
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        
        // Passing the activity as listener routes each photo tap and long tap back here.
        adapter = new PhotosAdapter(this);
        recyclerView.setAdapter(adapter);
        
        // The album extra must be present, since setupToolbar and getAlbumId call methods on it
        // without a null check.
        setupToolbar();
        
        // ViewModelProviders keeps one view model per activity across configuration changes, so
        // its state, such as edit mode, survives a rotation.
        viewModel = ViewModelProviders.of(this, new ViewPhotoAlbumViewModel.Factory(AppDatabase.GetInstance(this), getAlbumId(), getString(R.string.app_clientid), getString(R.string.default_login_id)))
                                      .get(ViewPhotoAlbumViewModel.class);
        
        // Observers are bound to this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        observeViewModel(viewModel);
        
        addPhotoFab.setOnClickListener((arg) -> pickPhotos());
        // Pull-to-refresh reloads the album; isLoadingObserver stops the spinner when loading
        // reports false.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.loadPhotos());
        
        // Runs on every creation, including after a rotation, so the photos are reloaded each
        // time.
        viewModel.loadPhotos();
    }
    
    private void setupToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Initial title from the intent's album; albumInfoObserver replaces it once the view model
        // publishes album details.
        toolbarTitle.setText(((PhotoAlbumListItemContent)getIntent().getSerializableExtra(ALBUM_EXTRA)).getAlbumName());
        
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Blank because the custom toolbarTitle view shows the album name instead.
            actionBar.setTitle("");
        }
    }
    
    private void observeViewModel(ViewPhotoAlbumViewModel viewModel)
    {
        viewModel.getExpiredTokenEvent().observe(this, expiredTokenObserver);
        viewModel.getToastEvent().observe(this, toastObserver);
        viewModel.getIsLoadingLiveData().observe(this, isLoadingObserver);
        viewModel.getAlbumInfoLiveData().observe(this, albumInfoObserver);
        viewModel.getPhotoListLiveData().observe(this, photoInfoObserver);
        viewModel.getNavigateBackLiveData().observe(this, navigateBackObserver);
        viewModel.getEditAlbumEvent().observe(this, editAlbumObserver);
        viewModel.getIsEditModeLiveData().observe(this, editModeObserver);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu depends on edit mode; editModeObserver calls invalidateOptionsMenu so this runs
        // again whenever the mode changes.
        int menuResourceId = viewModel.isEditMode() ? R.menu.select_photos_album_menu : R.menu.view_photo_album_menu;
        getMenuInflater().inflate(menuResourceId, menu);
        
        // The main album's edit item is hidden; findItem returns null when the inflated menu has
        // no such item, hence the check.
        if (viewModel.isMainPhotoAlbum())
        {
            MenuItem editMenuItem = menu.findItem(R.id.edit_photo_album);
            if (editMenuItem != null)
            {
                editMenuItem.setVisible(false);
            }
        }
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Up and cancel both go through the view model rather than finishing directly, as the
            // hardware back button does.
            case android.R.id.home:
                viewModel.onBackPressed();
                return true;
                
            case R.id.edit_photo_album:
                viewModel.onEditAlbumPressed();
                return true;
                
            case R.id.select_photos:
                viewModel.onSelectPhotosPressed();
                return true;
                
            case R.id.cancel_selection:
                viewModel.onBackPressed();
                return true;
                
            // Delete and move first check that photos are selected; see the helper methods below.
            case R.id.delete_photos:
                showDeleteConfirmationDialog();
                return true;
    
            case R.id.move_photos:
                showPhotoAlbumPicker();
                return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -300 signals an expired login token
        if (resultCode == -300)
        {
            // The result code is passed on to whoever started this activity before it closes.
            setResult(-300);
            finish();
            return;
        }
        
        // 1000 is the request code editAlbumObserver uses when starting
        // AddUpdatePhotoAlbumActivity.
        if (requestCode == 1000)
        {
            viewModel.onEditAlbumResult(resultCode);
        }
        
        if (requestCode == EDIT_PHOTO_REQUEST_CODE)
        {
            viewModel.onEditPhotoResult(resultCode);
        }
    
        // A picker result with request 10002, RESULT_OK and data adds the images using the cache
        // directory; a cancelled pick skips this.
        if (requestCode == PICK_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK && data != null)
        {
            List<Image> images = ImagePicker.getImages(data);
            viewModel.addPhotos(getCacheDir(), images);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        if (viewModel != null)
        {
            viewModel.onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    private String getAlbumId()
    {
        return ((PhotoAlbumListItemContent)getIntent().getSerializableExtra(ALBUM_EXTRA)).getAlbumId();
    }
    
    private ArrayList<PhotoAlbumListItemContent> getAllPhotoAlbums()
    {
        // Unchecked cast; the extra must be the ArrayList stored by buildIntent.
        return (ArrayList<PhotoAlbumListItemContent>)getIntent().getSerializableExtra(ALL_ALBUMS_EXTRA);
    }
    
    private void showPhotoAlbumPicker()
    {
        // An empty selection shows a toast through the same observer the view model uses, instead
        // of opening the picker.
        if (adapter.getSelectedPhotos().size() == 0)
        {
            toastObserver.onChanged(R.string.no_photos_selected_message);
        }
        else
        {
            PhotoAlbumPickerDialog.show(this, R.string.move_to_album_title, getAllPhotoAlbums(), albumContent -> {
                // The selection is read again when an album is chosen, so the move uses the photos
                // selected at that moment.
                viewModel.movePhotos(adapter.getSelectedPhotos(), albumContent.getAlbumId());
                return true;
            });
        }
    }
    
    private void showDeleteConfirmationDialog()
    {
        if (adapter.getSelectedPhotos().size() == 0)
        {
            toastObserver.onChanged(R.string.no_photos_selected_message);
        }
        else
        {
            // The negative button has no listener and only dismisses; the selection is read when
            // Yes is pressed.
            new AlertDialog.Builder(this).setTitle(R.string.confirmation_dialog_title)
                                         .setMessage(R.string.delete_selected_photos_confirmation)
                                         .setNegativeButton(R.string.cancel_dialog_cancel, null)
                                         .setPositiveButton(R.string.yes, (dialogInterface, i) -> viewModel.deletePhotos(adapter.getSelectedPhotos()))
                                         .show();
        }
    }
    
    private void pickPhotos()
    {
        // Multiple images can be picked; the result returns to onActivityResult under
        // PICK_PHOTOS_REQUEST_CODE.
        ImagePicker.create(this)
                .multi()
                .toolbarImageTitle("Select images to upload")
                .start(PICK_PHOTOS_REQUEST_CODE);
    }
    
    @Override
    public void onPhotoClicked(PhotoInfo photoInfo)
    {
        // In edit mode a tap toggles the photo; deselecting the last one leaves edit mode through
        // the view model's back handling.
        if (viewModel.isEditMode())
        {
            adapter.togglePhotoSelection(photoInfo);
            if (adapter.getSelectedPhotos().size() == 0)
            {
                viewModel.onBackPressed();
            }
        }
        else
        {
            PhotoAlbumListItemContent albumContent = (PhotoAlbumListItemContent)getIntent().getSerializableExtra(ALBUM_EXTRA);
            // Opens the photo editor with the photo, the view model's current album and all
            // albums; its result returns under EDIT_PHOTO_REQUEST_CODE.
            startActivityForResult(EditPhotoActivity.buildIntent(this, photoInfo, viewModel.getAlbum(), getAllPhotoAlbums()), EDIT_PHOTO_REQUEST_CODE);
        }
    }
    
    @Override
    public boolean onPhotoLongClicked(PhotoInfo photoInfo)
    {
        // Returning false in edit mode leaves the long press unconsumed; otherwise it enters edit
        // mode, selects the pressed photo and consumes the event.
        if (viewModel.isEditMode())
        {
            return false;
        }
        else
        {
            viewModel.onSelectPhotosPressed();
            adapter.togglePhotoSelection(photoInfo);
            return true;
        }
    }
    
    /**
     * The album must be non-null, because onCreate reads it unconditionally.
     */
    public static Intent buildIntent(Context context, PhotoAlbumListItemContent album, ArrayList<PhotoAlbumListItemContent> allAlbums)
    {
        return new Intent(context, ViewPhotoAlbumActivity.class).putExtra(ALBUM_EXTRA, album)
                                                                .putExtra(ALL_ALBUMS_EXTRA, allAlbums);
    }
    
    /*************
     * LISTENERS *
     *************/
    
    private Observer<Integer> toastObserver = (messageRes) -> {
        // A null message shows nothing; -400 (service not active) is a status code, not a string.
        if (messageRes != null && messageRes == -400)
        {
            ActivateServiceDialog.ShowActivateServiceDialog(this);
        }
        else if (messageRes != null)
        {
            Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
        }
    };
    
    private Observer<Void> expiredTokenObserver = (arg) ->
    {
        // Same exit as in onActivityResult: the result code goes back to the caller and the
        // activity closes.
        setResult(-300);
        finish();
    };
    
    private Observer<Boolean> isLoadingObserver = (isLoading) ->
    {
        // Only an explicit false stops the spinner; null and true both show it.
        if (isLoading != null && !isLoading)
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        else
        {
            swipeRefreshLayout.setRefreshing(true);
        }
    };
    
    private Observer<PhotoAlbumInfo> albumInfoObserver = (photoAlbumInfo) -> {
        if (photoAlbumInfo != null)
        {
            toolbarTitle.setText(photoAlbumInfo.getAlbumName());
            albumDescriptionText.setText(photoAlbumInfo.getAlbumDescription());
        }
    };
    
    private Observer<List<PhotoInfo>> photoInfoObserver = (photoInfo) -> {
        if (photoInfo != null)
        {
            if (adapter != null)
            {
                // setPhotos also clears any selection in the adapter.
                adapter.setPhotos(photoInfo);
            }
        }
    };
    
    private Observer<Integer> navigateBackObserver = (navigateBackArgument) -> {
        if (navigateBackArgument != null)
        {
            // The emitted integer becomes this activity's result code.
            setResult(navigateBackArgument);
            finish();
        }
    };
    
    private Observer<PhotoAlbumInfo> editAlbumObserver = (photoAlbumInfo) -> {
        if (photoAlbumInfo != null)
        {
            // Request code 1000 matches the check in onActivityResult.
            startActivityForResult(AddUpdatePhotoAlbumActivity.buildIntent(this, photoAlbumInfo), 1000);
        }
    };
    
    private Observer<Boolean> editModeObserver = (editMode) -> {
        if (editMode != null)
        {
            // Rebuilds the menu for the new mode; entering hides the add button, leaving clears
            // the selection and brings the button back.
            invalidateOptionsMenu();
            if (editMode)
            {
                AnimationUtils.SlideViewOffEndOfScreen(addPhotoFab, 200);
            }
            else
            {
                adapter.clearSelectedPhotos();
                AnimationUtils.SlideViewInFromEndOfScreen(addPhotoFab, 200);
            }
        }
    };
}
