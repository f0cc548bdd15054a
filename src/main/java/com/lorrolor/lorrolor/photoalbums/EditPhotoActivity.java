/*
 * Screen for editing one photo's caption, source and album, and for deleting or sharing it.
 * onCreate reads the photo, its current album and the album list from the intent that buildIntent
 * makes, fills the form, and builds an EditPhotoViewModel from the photo and album. User actions
 * (done, up, back, delete, share, long press) go to the view model. The view model answers through
 * LiveData events, which the observer fields turn into toasts, dialogs, the progress bar, a share
 * sheet or a result code followed by finish(). The view model is created in onCreate before any
 * button is wired to it.
 */
package com.lorrolor.lorrolor.photoalbums;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrolor.R;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;
import com.lorrolor.lorrolor.photoalbums.model.PhotoInfo;
import com.lorrolor.lorrolor.photoalbums.viewmodel.EditPhotoViewModel;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditPhotoActivity extends AppCompatActivity {
    /**
     * buildIntent writes and onCreate reads each extra under these keys, so a key must change in
     * both places together.
     */
    private static final String PHOTO_INFO_INTENT_KEY = "PhotoInfoKey",
            CURRENT_PHOTO_ALBUM_INTENT_KEY = "currentPhotoAlbumKey",
            PHOTO_ALBUMS_INTENT_KEY = "photoAlbumsKey";

    private EditText captionEditText, sourceEditText;
    private Spinner albumSpinner;
    private ProgressBar progressBar;
    /**
     * Albums shown in the spinner, in intent order; a spinner position is an index into this list.
     */
    private ArrayList<PhotoAlbumListItemContent> photoAlbums;
    /**
     * Album the photo was in when the screen opened; it picks the initial spinner item and is
     * given to the view model.
     */
    private PhotoAlbumInfo initialPhotoAlbum;
    private PhotoInfo photoInfo;

    private EditPhotoViewModel viewModel;

    /**
     * Null is ignored. -200 and -300 open the expired-token dialog, -400 the activate-service
     * dialog. Any other value below 1 is not
     * a string resource id, so it shows the generic error. Positive values are shown as string
     * resources.
     */
    private Observer<Integer> toastObserver = (resId) -> {
        if (resId != null) {

            // -200 and -300 signal an expired access token
            if (resId == -200 || resId == -300) {
                ExpiredTokenDialog.ShowActivateServiceDialog(EditPhotoActivity.this, ManagementApp.currentLoginLiveData.getValue());
            } else if (resId == -400) {
                ActivateServiceDialog.ShowActivateServiceDialog(EditPhotoActivity.this);
            } else {

                if (resId < 1)
                    Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * When the view model reports an expired token, the screen closes with result code -300 rather
     * than a status from the view model.
     */
    private Observer<Void> expiredTokenObserver = (avoid) -> {
        setResult(-300);
        finish();
    };

    /**
     * The status becomes the result code that the starting activity receives; a null status leaves
     * the screen open.
     */
    private Observer<Integer> navigateBackObserver = (status) -> {
        if (status != null) {
            setResult(status);
            finish();
        }
    };

    /**
     * A null value leaves the bar unchanged; GONE rather than INVISIBLE also frees the bar's
     * layout space.
     */
    private Observer<Boolean> isLoadingObserver = (isLoading) -> {
        if (isLoading != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * actionType is both the string resource shown as the message and the value passed back on
     * Yes; Cancel only closes the dialog and never calls the view model.
     */
    private Observer<Integer> confirmActionEvent = (actionType) -> {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirmation_dialog_title)
                .setMessage(actionType)
                .setNegativeButton(R.string.cancel_dialog_cancel, null)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    viewModel.onConfirmAction(actionType);
                })
                .create()
                .show();
    };

    private Observer<Void> sharePhotoEvent = (v) -> {
        // The image is loaded as a Bitmap into a custom target, not a view, so its pixels can be
        // written out; only success and failure do anything.
        Glide.with(this).asBitmap().load(photoInfo.getPhotoUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Reuses toastObserver so a load failure shows the same generic error as any
                // other.
                toastObserver.onChanged(R.string.unknown_error);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                // A new MediaStore image row, titled with the caption; inserting it yields a
                // content Uri that another app can read.
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.TITLE, photoInfo.getCaption());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                Uri bitmapUri = EditPhotoActivity.this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                );

                // insert returns null when no row could be created, and then nothing is shared.
                if (bitmapUri == null) {
                    toastObserver.onChanged(R.string.unknown_error);
                    return;
                }

                OutputStream outstream = null;

                try {
                    outstream = EditPhotoActivity.this.getContentResolver().openOutputStream(bitmapUri);
                    // Writes the bitmap as JPEG at quality 100, matching the image/jpeg type set
                    // on the row and on the intent.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    // The Uri is attached only after the bytes have been written into it.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Photo"));

                } catch (IOException e) {
                    Log.e("EditPhotoActivity", "Error saving file", e);
                    toastObserver.onChanged(R.string.unknown_error);
                } finally {
                    if (outstream != null) {
                        try {
                            outstream.close();
                        } catch (IOException e) {
                            Log.e("EditPhotoActivity", "Error closing outstream", e);

                        }
                    }
                }
            }
        });
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        // All three extras are dereferenced below without null checks, so the intent must come
        // from buildIntent with every value set.
        photoInfo = (PhotoInfo) getIntent().getSerializableExtra(PHOTO_INFO_INTENT_KEY);
        initialPhotoAlbum = (PhotoAlbumInfo) getIntent().getSerializableExtra(CURRENT_PHOTO_ALBUM_INTENT_KEY);
        photoAlbums = (ArrayList<PhotoAlbumListItemContent>) getIntent().getSerializableExtra(PHOTO_ALBUMS_INTENT_KEY);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping the toolbar closes the soft keyboard.
        toolbar.setOnClickListener(new SoftKeyboardUtils.CloseSoftKeyboardOnTouchListener());

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is blanked so only the up arrow shows in the bar.
            actionBar.setTitle("");
        }
        progressBar = findViewById(R.id.progress_bar);

        ImageView photoHeader = findViewById(R.id.photo_header);
        photoHeader.setOnClickListener(new SoftKeyboardUtils.CloseSoftKeyboardOnTouchListener());
        Glide.with(this).load(photoInfo.getPhotoUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(photoHeader);

        captionEditText = findViewById(R.id.photo_caption_edit_text);
        captionEditText.setText(photoInfo.getCaption());

        sourceEditText = findViewById(R.id.photo_source_edit_text);
        sourceEditText.setText(photoInfo.getSource());

        albumSpinner = findViewById(R.id.photo_album_spinner);
        // ArrayAdapter shows each album's toString() in spinner_text_view, which must be a
        // TextView layout.
        ArrayAdapter<PhotoAlbumListItemContent> photoAlbumsAdapter = new ArrayAdapter<>(this, R.layout.spinner_text_view, photoAlbums);
        albumSpinner.setAdapter(photoAlbumsAdapter);
        // Finds the current album's index by id: albums [A, B, C] with current album B gives 1. If
        // no id matches, position stays 0 and the first album is preselected.
        int position = 0;
        for (int i = 0; i < photoAlbums.size(); i++) {
            if (photoAlbums.get(i).getAlbumId().equals(initialPhotoAlbum.getAlbumId())) {
                position = i;
                break;
            }
        }

        albumSpinner.setSelection(position);

        // The factory receives the photo, starting album, database, client id and default login
        // id. ViewModelProviders hands back the same view model after a configuration change such
        // as rotation.
        viewModel = ViewModelProviders.of(this, new EditPhotoViewModel.Factory(photoInfo, initialPhotoAlbum, AppDatabase.GetInstance(this), getString(R.string.app_clientid), getString(R.string.default_login_id))).get(EditPhotoViewModel.class);
        // Every observer is bound to this activity's lifecycle, so events arrive only while it is
        // started.
        viewModel.getExpiredTokenEvent().observe(this, expiredTokenObserver);
        viewModel.getToastEvent().observe(this, toastObserver);
        viewModel.getFinishActivityEvent().observe(this, navigateBackObserver);
        viewModel.getConfirmActionEvent().observe(this, confirmActionEvent);
        viewModel.getIsLoadingData().observe(this, isLoadingObserver);
        viewModel.getShareEvent().observe(this, sharePhotoEvent);

        findViewById(R.id.photo_delete_button).setOnClickListener(view -> {
            viewModel.onDeletePhoto();
        });
        findViewById(R.id.photo_share_button).setOnClickListener(view -> {
            viewModel.onSharePhoto();
        });

        // The view model's boolean becomes the long-click result, which tells Android whether the
        // press was consumed.
        photoHeader.setOnLongClickListener(view -> viewModel.onPhotoLongClicked());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_update_activity_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_done:
                // Done sends the current caption and source text, plus the id of the album
                // selected in the spinner.
                viewModel.onUpdatePhoto(captionEditText.getText().toString(), sourceEditText.getText().toString(), ((PhotoAlbumListItemContent) albumSpinner.getSelectedItem()).getAlbumId());
                return true;
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so the view model handles it exactly as
                // it handles the back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; finish() runs only from
        // the view model's finish and expired-token events.
        viewModel.onBackPressed(captionEditText.getText().toString(), sourceEditText.getText().toString(), ((PhotoAlbumListItemContent) albumSpinner.getSelectedItem()).getAlbumId());
    }

    /**
     * The photo, album and album list are stored as Serializable extras, which is why the list is
     * typed as ArrayList.
     */
    public static Intent buildIntent(Context context, PhotoInfo photoInfo, PhotoAlbumInfo currPhotoAlbum, ArrayList<PhotoAlbumListItemContent> photoAlbums) {
        return new Intent(context, EditPhotoActivity.class).putExtra(PHOTO_INFO_INTENT_KEY, photoInfo).putExtra(CURRENT_PHOTO_ALBUM_INTENT_KEY, currPhotoAlbum).putExtra(PHOTO_ALBUMS_INTENT_KEY, photoAlbums);
    }
}
