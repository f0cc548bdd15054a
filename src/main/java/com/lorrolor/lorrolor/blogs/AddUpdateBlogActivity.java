package com.lorrolor.lorrolor.blogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrolor.R;
import com.lorrolor.databinding.ActivityAddUpdateBlogBinding;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.blogs.categories.BlogCategory;
import com.lorrolor.lorrolor.categories.CategoriesActivity;
import com.lorrolor.lorrolor.categories.CategoriesList;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.data.services.ServiceEntity;
import com.lorrolor.lorrolor.util.BitmapUtils;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncBlogDetailsCall;
import com.lorrolor.lorrolor.util.async.api.AsyncCategoriesCall;
import com.lorrolor.lorrolor.util.async.api.AsyncNewBlogCall;
import com.lorrolor.lorrolor.util.async.api.AsyncUpdateBlogCall;
import com.lorrolor.lorrolor.util.async.db.AsyncHasServiceQuery;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.lorrolor.lorrolor.util.picker.DateTimePicker;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Writes one blog post and saves it on the server (api-update-blog.asp). BlogsFragment starts it
 * in one of three ways:
 * - new: is_new_blog is true and no blog_list_item is given; the form starts empty;
 * - copy: is_new_blog and is_copy_blog are true and blog_list_item names the blog to copy; the
 *   form is filled from that blog's details and saved as a new post (with its picture when
 *   blog_has_image is set), dated now;
 * - edit: is_new_blog is false and blog_list_item names the blog; the form is filled from its
 *   details and saved as an update of that blog.
 * The result is RESULT_OK once the server has saved the post, or -300 when the login token is no
 * longer valid, which BlogsFragment answers with the expired-token dialog.
 */
public class AddUpdateBlogActivity extends AppCompatActivity {

    /**
     * The result code BlogsFragment reads as "token expired".
     */
    public static final int RESULT_EXPIRED_TOKEN = -300;

    private static final int PICK_PICTURE_REQUEST_CODE = 100;
    private static final int CATEGORIES_REQUEST_CODE = 101;

    private ActivityAddUpdateBlogBinding binding;
    private AddUpdateBlogViewModel viewModel;

    private LoginEntity mLoginEntity;
    private boolean mIsNewBlog;
    private boolean mBlogHasImage;
    /**
     * The blog to copy or edit; null for a new, empty post.
     */
    private BlogListItemContent mBlogListItem;
    /**
     * Only once the details of mBlogListItem have arrived may the post be saved, so an edit never
     * overwrites the blog with an empty form.
     */
    private boolean mDetailsLoaded = false;
    private boolean mIsBusy = false;

    private Calendar mDisplayDate = Calendar.getInstance();
    private int mLocation = 0;
    private String mCategoryId;

    /**
     * A picture picked on this screen, not yet sent.
     */
    private Uri mPictureUri;
    /**
     * The picture of the copied blog, which the new post sends as its own.
     */
    private Bitmap mCopiedPicture;
    /**
     * The edited blog has a picture on the server.
     */
    private boolean mHasServerPicture = false;
    private boolean mPictureRemoved = false;

    private String mOriginalHeadline = "";
    private String mOriginalStory = "";
    private String mOriginalKeywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddUpdateBlogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mLoginEntity = (LoginEntity) extras.get(BlogConstants.LOGIN_ENTITY_INTENT_EXTRA);
        }
        // The list hands on no login until its account spinner has fired; the current login is
        // the same account.
        if (mLoginEntity == null) {
            mLoginEntity = ManagementApp.currentLoginLiveData.getValue();
        }
        mIsNewBlog = intent.getBooleanExtra(BlogConstants.IS_NEW_BLOG_INTENT_EXTRA, true);
        mBlogListItem = intent.getParcelableExtra(BlogConstants.BLOG_LIST_ITEM_INTENT_EXTRA);
        mBlogHasImage = intent.getBooleanExtra(BlogConstants.BLOG_HAS_IMAGE, false);

        viewModel = new ViewModelProvider(this).get(AddUpdateBlogViewModel.class);
        viewModel.setCopy(intent.getBooleanExtra(BlogConstants.IS_BLOG_COPY, false));
        viewModel.getResponseLiveData().observe(this, this::onSaveResponse);

        // A new post starts in the login's default category.
        if (mLoginEntity != null && mLoginEntity.getDefaultCategoryId() != null) {
            mCategoryId = mLoginEntity.getDefaultCategoryId();
        } else {
            mCategoryId = "";
        }

        setupToolbar(mIsNewBlog ? R.string.new_blog : R.string.edit_blog);
        setupEditor();
        setupDateTime();
        setupPicture();
        setupLocations();
        setupCategories();
        binding.pbAddUpdateBlog.setVisibility(View.GONE);

        if (mBlogListItem != null) {
            loadBlogDetails();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_update_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home || itemId == R.id.action_cancel) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_done) {
            onSavePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!hasChanges()) {
            setResult(Activity.RESULT_CANCELED);
            SoftKeyboardUtils.HideSoftKeyboard(this);
            finish();
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                .setTitle(R.string.confirmation_dialog_title)
                .setMessage(R.string.cancel_dialog_message)
                .setNegativeButton(R.string.keep_editing, null)
                .setPositiveButton(R.string.cancel_edits, (dialog, which) -> {
                    setResult(Activity.RESULT_CANCELED);
                    SoftKeyboardUtils.HideSoftKeyboard(AddUpdateBlogActivity.this);
                    finish();
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // The picture is only shown here; it is decoded and sent when the post is saved.
            mPictureUri = data.getData();
            mCopiedPicture = null;
            binding.ivPicture.setImageURI(mPictureUri);
            binding.ivRemovePicture.setVisibility(View.VISIBLE);
        } else if (requestCode == CATEGORIES_REQUEST_CODE) {
            // The categories may have changed on that screen.
            loadCategories();
        }
    }

    private void setupToolbar(int titleRes) {
        binding.toolbar.setOnClickListener(new SoftKeyboardUtils.CloseSoftKeyboardOnTouchListener());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(titleRes);
        }
    }

    /**
     * The story is written in the rich editor; the switch button swaps it for a plain text field
     * holding the same HTML, and back.
     */
    private void setupEditor() {
        binding.editor.setVisibility(View.VISIBLE);
        binding.editorText.setVisibility(View.GONE);
        binding.btnSwitchTextEditor.setOnClickListener(v -> {
            if (binding.editor.getVisibility() == View.VISIBLE) {
                binding.editorText.setText(getEditorHtml());
                binding.editor.setVisibility(View.GONE);
                binding.editorText.setVisibility(View.VISIBLE);
            } else {
                binding.editor.setHtml(binding.editorText.getText().toString());
                binding.editorText.setVisibility(View.GONE);
                binding.editor.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupDateTime() {
        View.OnClickListener pickDateTime = v -> {
            SoftKeyboardUtils.HideSoftKeyboard(this);
            new DateTimePicker(this, mDisplayDate, this::onDateTimeSet).show();
        };
        binding.tvDateTime.setOnClickListener(pickDateTime);
        binding.ivDateTime.setOnClickListener(pickDateTime);
        showDisplayDate();
    }

    private void onDateTimeSet(Calendar dateTime) {
        mDisplayDate = dateTime;
        showDisplayDate();
    }

    private void showDisplayDate() {
        binding.tvDateTime.setText(BlogConstants.DISPLAY_DATE_DISPLAY_FORMAT.format(mDisplayDate.getTime()));
    }

    private void setupPicture() {
        View.OnClickListener pickPicture = v -> {
            SoftKeyboardUtils.HideSoftKeyboard(this);
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    PICK_PICTURE_REQUEST_CODE);
        };
        binding.ivPicture.setOnClickListener(pickPicture);
        binding.ivPictureIcon.setOnClickListener(pickPicture);
        binding.ivRemovePicture.setVisibility(View.GONE);
        binding.ivRemovePicture.setOnClickListener(v -> {
            // A picture already on the server is removed when the post is saved.
            if (mHasServerPicture) {
                mPictureRemoved = true;
            }
            mPictureUri = null;
            mCopiedPicture = null;
            binding.ivPicture.setImageDrawable(null);
            binding.ivRemovePicture.setVisibility(View.GONE);
        });
    }

    /**
     * The position in the location list is the location value sent to the server.
     */
    private void setupLocations() {
        ArrayAdapter<CharSequence> locations = ArrayAdapter.createFromResource(this,
                R.array.blog_locations, android.R.layout.simple_spinner_item);
        locations.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.ddlLocation.setAdapter(locations);
    }

    /**
     * The category row shows only for a login with the blog category service.
     */
    private void setupCategories() {
        binding.rlCategoryRow.setVisibility(View.GONE);
        binding.linkCategories.setOnClickListener(v ->
                startActivityForResult(new Intent(this, CategoriesActivity.class), CATEGORIES_REQUEST_CODE));
        if (mLoginEntity == null) {
            return;
        }
        ServiceEntity byServiceId = new ServiceEntity(mLoginEntity.getLoginId(), ServiceEntity.BLOG_CATEGORY_SERVICE_ID);
        new AsyncHasServiceQuery(byServiceId, this, hasService -> {
            if (hasService != null && hasService && !isFinishing()) {
                binding.rlCategoryRow.setVisibility(View.VISIBLE);
                loadCategories();
            }
        }).execute();
    }

    /**
     * The account's categories come from api-get-categories.asp, the list the categories screen
     * edits.
     */
    private void loadCategories() {
        if (mLoginEntity == null || binding.rlCategoryRow.getVisibility() != View.VISIBLE) {
            return;
        }
        new AsyncCategoriesCall(mLoginEntity.getUserId(), mLoginEntity.getToken(), response -> {
            if (isFinishing()) {
                return;
            }
            List<BlogCategory> items = new ArrayList<>();
            if (response.getHttpStatusCode() == 200 && response.getStatusCode() == 0 && response.getResponse() != null
                    && response.getResponse().getCategories() != null) {
                for (CategoriesList category : response.getResponse().getCategories()) {
                    items.add(new BlogCategory(category.getCategoryId(), category.getCategory()));
                }
            }
            ArrayAdapter<BlogCategory> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.ddlCategory.setAdapter(adapter);
            selectCategory();
        }).execute();
    }

    private void selectCategory() {
        if (binding.ddlCategory.getAdapter() == null || mCategoryId == null) {
            return;
        }
        for (int i = 0; i < binding.ddlCategory.getAdapter().getCount(); i++) {
            BlogCategory category = (BlogCategory) binding.ddlCategory.getAdapter().getItem(i);
            if (mCategoryId.equals(category.getCategoryId())) {
                binding.ddlCategory.setSelection(i);
                return;
            }
        }
    }

    private String getSelectedCategoryId() {
        if (binding.rlCategoryRow.getVisibility() == View.VISIBLE
                && binding.ddlCategory.getSelectedItem() instanceof BlogCategory) {
            return ((BlogCategory) binding.ddlCategory.getSelectedItem()).getCategoryId();
        }
        return mCategoryId;
    }

    private void loadBlogDetails() {
        if (mLoginEntity == null) {
            return;
        }
        setBusy(true);
        new AsyncBlogDetailsCall(mLoginEntity.getUserId(), mLoginEntity.getToken(), mBlogListItem.getBlogId(),
                response -> {
                    setBusy(false);
                    if (isFinishing()) {
                        return;
                    }
                    if (response.getHttpStatusCode() == 200) {
                        int statusCode = response.getStatusCode();
                        if (statusCode == 0 && response.getResponse() != null) {
                            showBlogDetails(response.getResponse());
                        } else if (statusCode == -400) {
                            ActivateServiceDialog.ShowActivateServiceDialog(this);
                        } else if (statusCode == -300 || statusCode == -200) {
                            finishWithExpiredToken();
                        } else {
                            showMessage(response.getStatusDescription());
                        }
                    } else if (response.getHttpStatusCode() == -1) {
                        NetUtils.NotifyNoInternet(binding.getRoot(), R.string.update_blogs);
                    } else {
                        Log.e("AddUpdateBlogActivity", "HTTP error getting blog details: " + response.getHttpStatusCode());
                        Snackbar.make(binding.getRoot(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                    }
                }).execute();
    }

    private void showBlogDetails(BlogDetails details) {
        mDetailsLoaded = true;
        viewModel.setBlogContents(new BlogContents(details, mBlogListItem));

        mOriginalHeadline = details.getHeadline() != null ? details.getHeadline() : "";
        mOriginalStory = details.getStory() != null ? details.getStory() : "";
        mOriginalKeywords = details.getKeywords() != null ? details.getKeywords() : "";
        binding.tvHeadline.setText(mOriginalHeadline);
        binding.tvKeywords.setText(mOriginalKeywords);
        binding.editor.setHtml(mOriginalStory);
        binding.editorText.setText(mOriginalStory);

        mLocation = details.getLocation();
        if (mLocation >= 0 && mLocation < binding.ddlLocation.getCount()) {
            binding.ddlLocation.setSelection(mLocation);
        }
        if (details.getCategoryId() != null) {
            mCategoryId = details.getCategoryId();
            selectCategory();
        }

        if (!mIsNewBlog) {
            // An edit keeps the post's date and sends no push unless asked to again.
            try {
                mDisplayDate.setTime(BlogConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT.parse(details.getDisplayDate()));
            } catch (ParseException | NullPointerException e) {
                Log.w("AddUpdateBlogActivity", "unable to parse date (" + details.getDisplayDate() + ")", e);
            }
            binding.swSendPush.setChecked(false);
        }
        showDisplayDate();

        if (details.hasImage()) {
            if (viewModel.isCopy()) {
                if (mBlogHasImage) {
                    loadCopiedPicture(details.getImgUrl());
                }
            } else if (!mIsNewBlog) {
                mHasServerPicture = true;
                Glide.with(this).load(details.getImgUrl()).into(binding.ivPicture);
                binding.ivRemovePicture.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A copy is a new post on the server, so the copied blog's picture is downloaded to be sent
     * with it.
     */
    private void loadCopiedPicture(String url) {
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A picture picked meanwhile wins.
                if (mPictureUri == null) {
                    mCopiedPicture = resource;
                    binding.ivPicture.setImageBitmap(resource);
                    binding.ivRemovePicture.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void onSavePressed() {
        if (mIsBusy || mLoginEntity == null) {
            return;
        }
        // Without the details of the blog to copy or edit, they are asked for again instead.
        if (mBlogListItem != null && !mDetailsLoaded) {
            loadBlogDetails();
            return;
        }

        String headline = binding.tvHeadline.getText().toString().trim();
        String story = getStory();
        if (headline.isEmpty()) {
            binding.tvHeadline.setError(getString(R.string.text_required, getString(R.string.title)));
            binding.tvHeadline.requestFocus();
            return;
        }
        if (story.trim().isEmpty()) {
            showMessage(getString(R.string.text_required, getString(R.string.body)));
            return;
        }

        Bitmap picture = null;
        if (mPictureUri != null) {
            picture = BitmapUtils.GetBitmapFromImageUri(this, mPictureUri);
            if (picture == null) {
                Toast.makeText(this, R.string.image_too_large, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (mCopiedPicture != null) {
            picture = mCopiedPicture;
        }

        int location = binding.ddlLocation.getSelectedItemPosition();
        BlogContents.Builder builder = new BlogContents.Builder()
                .setHeadline(headline)
                .setStory(story)
                .setDisplayDate(BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.format(mDisplayDate.getTime()))
                .setKeywords(binding.tvKeywords.getText().toString().trim())
                .setLocation(location >= 0 ? location : mLocation)
                .setCategoryId(getSelectedCategoryId())
                .setPushSent(binding.swSendPush.isChecked());
        if (!mIsNewBlog) {
            builder.setBlogId(mBlogListItem.getBlogId())
                    .setShouldDisplay(mBlogListItem.shouldDisplay());
        }
        BlogContents contents = builder.build();
        viewModel.setBlogContents(contents);

        SoftKeyboardUtils.HideSoftKeyboard(this);
        setBusy(true);
        if (mIsNewBlog) {
            new AsyncNewBlogCall(mLoginEntity.getUserId(), mLoginEntity.getToken(), mLoginEntity.getUsername(),
                    contents, picture, getCacheDir(), viewModel).execute();
        } else {
            new AsyncUpdateBlogCall(mLoginEntity.getUserId(), mLoginEntity.getToken(), mLoginEntity.getUsername(),
                    contents, picture, mPictureRemoved && picture == null, getCacheDir(), viewModel).execute();
        }
    }

    private void onSaveResponse(ApiResponse<AsyncNewBlogCall.NewBlogApiResponse> response) {
        if (response == null) {
            return;
        }
        setBusy(false);
        if (response.getHttpStatusCode() == 200) {
            int statusCode = response.getStatusCode();
            if (statusCode == 0 || statusCode == -3) {
                // -3: the post is saved, but its push could not be sent.
                if (statusCode == -3) {
                    Toast.makeText(this, response.getStatusDescription(), Toast.LENGTH_LONG).show();
                }
                setResult(Activity.RESULT_OK);
                finish();
            } else if (statusCode == -400) {
                ActivateServiceDialog.ShowActivateServiceDialog(this);
            } else if (statusCode == -300 || statusCode == -200) {
                finishWithExpiredToken();
            } else {
                showMessage(response.getStatusDescription());
            }
        } else if (response.getHttpStatusCode() == -1) {
            NetUtils.NotifyNoInternet(binding.getRoot(), R.string.update_blogs);
        } else {
            Log.e("AddUpdateBlogActivity", "HTTP error saving blog: " + response.getHttpStatusCode());
            Snackbar.make(binding.getRoot(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
        }
    }

    private void finishWithExpiredToken() {
        setResult(RESULT_EXPIRED_TOKEN);
        SoftKeyboardUtils.HideSoftKeyboard(this);
        finish();
    }

    private void showMessage(String message) {
        if (message == null || message.isEmpty()) {
            Snackbar.make(binding.getRoot(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the form from being edited while a request is in progress.
     */
    private void setBusy(boolean busy) {
        mIsBusy = busy;
        binding.pbAddUpdateBlog.setVisibility(busy ? View.VISIBLE : View.GONE);
        boolean enabled = !busy;
        binding.tvHeadline.setEnabled(enabled);
        binding.tvKeywords.setEnabled(enabled);
        binding.editor.setInputEnabled(enabled);
        binding.editorText.setEnabled(enabled);
        binding.btnSwitchTextEditor.setEnabled(enabled);
        binding.tvDateTime.setEnabled(enabled);
        binding.ivDateTime.setEnabled(enabled);
        binding.ddlLocation.setEnabled(enabled);
        binding.ddlCategory.setEnabled(enabled);
        binding.linkCategories.setEnabled(enabled);
        binding.swSendPush.setEnabled(enabled);
        binding.ivPicture.setEnabled(enabled);
        binding.ivPictureIcon.setEnabled(enabled);
        binding.ivRemovePicture.setEnabled(enabled);
    }

    private String getEditorHtml() {
        String html = binding.editor.getHtml();
        return html != null ? html : "";
    }

    /**
     * The story is taken from whichever editor is showing.
     */
    private String getStory() {
        if (binding.editorText.getVisibility() == View.VISIBLE) {
            return binding.editorText.getText().toString();
        }
        return getEditorHtml();
    }

    private boolean hasChanges() {
        return !binding.tvHeadline.getText().toString().equals(mOriginalHeadline)
                || !binding.tvKeywords.getText().toString().equals(mOriginalKeywords)
                || !getStory().equals(mOriginalStory)
                || mPictureUri != null
                || mPictureRemoved;
    }
}
