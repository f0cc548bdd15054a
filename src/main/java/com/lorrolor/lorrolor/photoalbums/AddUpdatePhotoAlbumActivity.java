/*
 * Screen for creating a photo album, or for editing one passed in the launching intent; with no
 * album extra it runs in create mode, which shows the push controls and hides delete. onCreate
 * fills the form from the album, builds the view model from the database, the album and two string
 * resources, and subscribes observers to its LiveData. The menu, back and delete actions pass the
 * current form values to the view model, which answers through events. Loading state toggles the
 * progress bar and inputs, messages show a toast or the activate-service dialog, and navigate-back
 * or expired-token events set a result and finish.
 */
package com.lorrolor.lorrolor.photoalbums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lorrolor.R;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumInfo;
import com.lorrolor.lorrolor.photoalbums.viewmodel.AddUpdatePhotoAlbumViewModel;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;

public class AddUpdatePhotoAlbumActivity extends AppCompatActivity {

    /**
     * buildIntent writes the serialized PhotoAlbumInfo under this key and onCreate reads it back.
     */
    private static final String ALBUM_INFO_EXTRA = "album_info_intent_extra";

    /**
     * This code differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a
     * deletion apart from a save or a cancel.
     */
    public static final int RESULT_DELETED = -2;
    /**
     * The extra is added only when finishing in create mode and the view model already has an
     * album id.
     */
    public static final String NEW_ALBUM_ID_EXTRA = "new_album_id_extra";

    private Switch mDisplayAlbumSwitch;
    private EditText mAlbumNameText;
    private EditText mAlbumDescriptionText;
    private Switch mSendPushSwitch;
    private ProgressBar mProgressBar;
    private TextView mPushDescriptionText;
    private Button mDeleteButton;

    private AddUpdatePhotoAlbumViewModel viewModel;
    /**
     * This is true when the activity was launched without an album. It stays fixed for the
     * activity's lifetime and decides which controls show and whether the result carries the new
     * id.
     */
    private boolean isNewAlbum;

    private Observer<Integer> mNavigateBackObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer resultCode) {
            // A null code is ignored; any other code closes the screen with that result after
            // hiding the keyboard.
            if (resultCode != null) {
                // Only create mode passes the new album id back, and only once the view model has
                // one; edits return just the code.
                if (isNewAlbum && viewModel.getAlbumId() != null) {
                    setResult(resultCode, new Intent().putExtra(NEW_ALBUM_ID_EXTRA, viewModel.getAlbumId()));
                } else {
                    setResult(resultCode);
                }
                SoftKeyboardUtils.HideSoftKeyboard(AddUpdatePhotoAlbumActivity.this);
                finish();
            }
        }
    };

    private Observer<PhotoAlbumInfo> mAlbumInfoObserver = new Observer<PhotoAlbumInfo>() {
        @Override
        public void onChanged(@Nullable PhotoAlbumInfo photoAlbumInfo) {
            if (photoAlbumInfo != null) {
                Log.d("PhotoAlbum", "Is hidden? " + photoAlbumInfo.isHidden());
            }
        }
    };

    private Observer<Integer> mToastObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer messageRes) {
            // -400 (service not active) is a status code, not a string resource.
            if (messageRes != null && messageRes == -400) {
                ActivateServiceDialog.ShowActivateServiceDialog(AddUpdatePhotoAlbumActivity.this);
            } else if (messageRes != null) {
                Toast.makeText(AddUpdatePhotoAlbumActivity.this, messageRes, Toast.LENGTH_LONG).show();
            }
        }
    };

    private Observer<Void> mExpiredTokenObserver = new Observer<Void>() {
        @Override
        public void onChanged(@Nullable Void nothing) {
            // Tells the caller that the login token has expired
            setResult(-300);
            finish();
        }
    };

    private Observer<Boolean> mIsLoadingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isLoading) {
            // A null value counts as loading, so the inputs stay disabled until the view model
            // explicitly reports false.
            if (isLoading == null || isLoading) {
                mProgressBar.setVisibility(View.VISIBLE);
                setViewsEnabled(false);
            } else {
                mProgressBar.setVisibility(View.GONE);
                setViewsEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_photo_album);

        // A missing extra yields null, which selects create mode.
        PhotoAlbumInfo albumInfo = (PhotoAlbumInfo) getIntent().getSerializableExtra(ALBUM_INFO_EXTRA);
        isNewAlbum = (albumInfo == null);
        setupToolbar(isNewAlbum ? R.string.create_photo_album : R.string.edit_photo_album);

        mProgressBar = findViewById(R.id.progress_bar);
        mDisplayAlbumSwitch = findViewById(R.id.display_album_switch);
        mAlbumNameText = findViewById(R.id.photo_album_name_edit_text);
        mAlbumDescriptionText = findViewById(R.id.photo_album_description_edit_text);
        mSendPushSwitch = findViewById(R.id.photo_album_send_push_switch);
        mPushDescriptionText = findViewById(R.id.photo_album_send_push_description);
        mDeleteButton = findViewById(R.id.delete_photo_album_button);

        // The push switch and its description apply only when creating, and delete applies only
        // when editing.
        mSendPushSwitch.setVisibility(isNewAlbum ? View.VISIBLE : View.GONE);
        mPushDescriptionText.setVisibility(isNewAlbum ? View.VISIBLE : View.GONE);
        mDeleteButton.setVisibility(isNewAlbum ? View.GONE : View.VISIBLE);

        if (albumInfo != null) {
            // The switch means the album is displayed, so it is set to the inverse of isHidden.
            mDisplayAlbumSwitch.setChecked(!albumInfo.isHidden());
            mAlbumNameText.setText(albumInfo.getAlbumName());
            mAlbumDescriptionText.setText(albumInfo.getAlbumDescription());
        }

        // ViewModelProviders keeps the view model across configuration changes. The factory
        // receives the album, which is null when creating, along with the client id and default
        // login id from resources.
        viewModel = ViewModelProviders
                .of(this, new AddUpdatePhotoAlbumViewModel.Factory(
                        AppDatabase.GetInstance(this),
                        albumInfo,
                        getString(R.string.app_clientid),
                        getString(R.string.default_login_id)))
                .get(AddUpdatePhotoAlbumViewModel.class);

        mDeleteButton.setOnClickListener((View view) -> viewModel.onDeletePressed(this));

        // The observers are tied to this activity's lifecycle, so they fire only while it is at
        // least started and are removed when it is destroyed.
        viewModel.getNavigateBackEvent().observe(this, mNavigateBackObserver);
        viewModel.getExpiredTokenEvent().observe(this, mExpiredTokenObserver);
        viewModel.getIsLoadingLiveData().observe(this, mIsLoadingObserver);
        viewModel.getToastEvent().observe(this, mToastObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_update_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (viewModel != null) {
            switch (item.getItemId()) {
                // The toolbar's up button takes the same view model path as the system back key
                // and passes the current form values.
                case android.R.id.home:
                    viewModel.onBackPressed(
                            this,
                            mDisplayAlbumSwitch.isChecked(),
                            mAlbumNameText.getText().toString(),
                            mAlbumDescriptionText.getText().toString()
                    );
                    return true;
                // Done sends the push switch state along with the form, although the switch is
                // visible only in create mode.
                case R.id.action_done:
                    viewModel.onSavePressed(
                            mDisplayAlbumSwitch.isChecked(),
                            mAlbumNameText.getText().toString(),
                            mAlbumDescriptionText.getText().toString(),
                            mSendPushSwitch.isChecked());
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        viewModel.onBackPressed(
                this,
                mDisplayAlbumSwitch.isChecked(),
                mAlbumNameText.getText().toString(),
                mAlbumDescriptionText.getText().toString()
        );
    }

    private void setupToolbar(int titleRes) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping the toolbar closes the soft keyboard.
        toolbar.setOnClickListener(new SoftKeyboardUtils.CloseSoftKeyboardOnTouchListener());

        TextView mTitleTextView = toolbar.findViewById(R.id.toolbar_title);
        mTitleTextView.setText(titleRes);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is blanked because the layout's toolbar_title view shows
            // the text.
            actionBar.setTitle("");
        }
    }

    /**
     * The loading observer calls this to lock or unlock the form inputs and the delete button.
     */
    private void setViewsEnabled(boolean enabled) {
        mDisplayAlbumSwitch.setEnabled(enabled);
        mAlbumNameText.setEnabled(enabled);
        mAlbumDescriptionText.setEnabled(enabled);
        mSendPushSwitch.setEnabled(enabled);
        mDeleteButton.setEnabled(enabled);
    }

    /**
     * Passing null opens the screen in create mode and passing an album opens it for editing; the
     * album travels as a Serializable extra.
     */
    public static Intent buildIntent(Context context, @Nullable PhotoAlbumInfo photoAlbumInfo) {
        Intent intent = new Intent(context, AddUpdatePhotoAlbumActivity.class);
        intent.putExtra(ALBUM_INFO_EXTRA, photoAlbumInfo);
        return intent;
    }
}
