package com.lorrolor.lorrolor.blogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.AccountViewModel;
import com.lorrolor.lorrolor.LoginFragment;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.data.BVPreferences;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.retrofit.KotlinExtensionsKt;
import com.lorrolor.lorrolor.util.AccountSpinnerAdapter;
import com.lorrolor.lorrolor.util.AnimationUtils;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader;
import com.lorrolor.lorrolor.util.async.api.VersionedApiResponse;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.lorrolor.lorrolor.util.dialog.AppUpdateDialog;
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.list.rados.fast_list.BaseListKt;
import com.list.rados.fast_list.FastListAdapter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This fragment will load a list of blogs and allow the user to enter a blog-editing activity by
 * clicking on one of the blogs
 */
public class BlogsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                            View.OnClickListener, AdapterView.OnItemSelectedListener,
                                                            MainActivity.OnBackPressedListener,
        BlogSwipeTouchHelperCallback.OnSwipeListener, MainActivity.OnBlogMenuItemSelectedListener {

    private static final String BLOG_SCROLL_VIEW_HEIGHT_KEY = "blog_scroll_view_height";
    private static final String BLOG_ITEMS_BUNDLE_KEY = "blog_items";

    private static final String ACCOUNT_SELECTED_KEY = "acct_selected_key";
    private static final String ACCOUNT_COUNT_KEY = "account_count_key";
    /**
     * Request codes let onActivityResult tell a new-blog result from an update result. A new blog
     * also scrolls the list to the top.
     */
    private static final int NEW_BLOG_REQUEST_CODE = 10;
    private static final int UPDATE_BLOG_REQUEST_CODE = 11;
    public static final int LOGIN_REQUEST_CODE = 12;

    /**
     * The LoginEntity containing all information about the current user
     */
    private LoginEntity mLoginEntity = null;

    /**
     * For receiving events on the swipe refresh layout
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Track whether or not the service is activated for this account
     */
    private boolean mServiceActivated = true;

    /**
     * Track if the web service requires an update of this app
     */
    private boolean mIsUpdateRequired = false;

    /**
     * The banner at the top of the blogs page
     */
    private ImageView mBanner;

    /**
     * Blog menu
     */
    private BottomNavigationView mBlogMenu;

    /**
     * Button used to delete the selected blogs
     */
    private ImageView mDeleteBlogIcon;

    private AccountViewModel accountViewModel;
    protected BlogViewModel blogViewModel;

    /**
     * Interface to pass blog menu item selections back to MainActivity
     */
    private MainActivity.OnBlogMenuItemSelectedListener mBlogMenuListener;

    private FloatingActionButton mNewBlogFab;

    private BlogSwipeTouchHelperCallback mBlogSwipeCallback;

    /**
     * Firebase analytics
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    protected View emptyListView;
    protected RecyclerView blogsListView;
    private Spinner accountSpinner;

    /**
     * Track which idx in the spinner has been selected
     */
    private int selectAccoundIdx = -1;
    private int accountCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same BlogViewModel, and the list it holds, outlives a
        // configuration change of the view.
        blogViewModel = new ViewModelProvider(this).get(BlogViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blogs, container, false);
        mDeleteBlogIcon = rootView.findViewById(R.id.btnDeleteBlog);
        mNewBlogFab = (FloatingActionButton) rootView.findViewById(R.id.fabComposeBlog);
        mNewBlogFab.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refreshing state doubles as a busy flag. Copy, delete and the new-blog button do
        // nothing while it is on, and it stays on until the first blog list or API response
        // arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        emptyListView = rootView.findViewById(R.id.tvNoBlogsMsg);

        blogsListView = rootView.findViewById(R.id.lvBlogs);
        // Long presses stay ignored until the first list is shown. The list observer in loadBlogs
        // turns them back on.
        blogViewModel.setIgnoreLongPresses(true);
        BlogsFragmentExtensionKt.attachRecyclerAdapter(this);

        blogsListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host activity must be a MainActivity, or this cast throws.
        mBlogSwipeCallback = new BlogSwipeTouchHelperCallback((MainActivity) getActivity(), mSwipeRefreshLayout, this);
        ItemTouchHelper mBlogSwipeTouchHelper = new ItemTouchHelper(mBlogSwipeCallback);
        mBlogSwipeTouchHelper.attachToRecyclerView(blogsListView);
        DividerItemDecoration blogDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        blogDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.blog_list_divider));
        blogsListView.addItemDecoration(blogDivider);

        mBanner = rootView.findViewById(R.id.imgBanner);
        ProgressBar bannerProgressBar = rootView.findViewById(R.id.pbBanner);
        accountSpinner = rootView.findViewById(R.id.spinnerAccounts);

        // Execute the task that will load and display the banner
        new AsyncCachedImageDownloader(mBanner, getString(R.string.blogs_tab_banner_url), getContext().getFilesDir(),
                bannerProgressBar, null).execute();
        accountViewModel = AccountViewModel.instance((AppCompatActivity) requireActivity());
        // Observed with the view's lifecycle, and an empty account list is
        // ignored, so the spinner keeps whatever adapter it had.
        accountViewModel.getAccountsLiveData().observe(getViewLifecycleOwner(), accountEntities -> {
            if (accountEntities.size() == 0) return;
            accountSpinner.getCount();

            int currentUser = BVPreferences.getLastUser();
            accountSpinner.setAdapter(new AccountSpinnerAdapter(accountEntities));
            accountSpinner.setOnItemSelectedListener(this);
            // The stored last-user index is used directly as the spinner position, and selecting
            // it fires onItemSelected.
            accountSpinner.setSelection(currentUser);
        });

        if (getActivity() != null) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }

        // loadBlogs observes with getViewLifecycleOwner, which is only valid from here on in
        // onCreateView.
        loadBlogs();
        blogViewModel.getStatusLiveData()
            .observe(getViewLifecycleOwner(), status -> {
                // Status 0 with data TRUE means a load is in progress. Status -1 is passed to the
                // shared error handler.
                if (status.getStatus() == 0 && Boolean.TRUE.equals(status.getData())) {
                    mSwipeRefreshLayout.setRefreshing(true);
                } else if (status.getStatus() == -1) {
                    KotlinExtensionsKt.handleResourceException(requireActivity(), status);
                }
            });
        return rootView;
    }

    public void setBlogMenuItemListener(MainActivity.OnBlogMenuItemSelectedListener listener) {
        mBlogMenuListener = listener;
    }

    @Override
    public void onCopyBlogSelected() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Service activation is checked before the update requirement, so an inactive service
        // shows only the activation dialog.
        if (!mServiceActivated) {
            ActivateServiceDialog.ShowActivateServiceDialog(getContext());
        } else if (mIsUpdateRequired) {
            AppUpdateDialog.ShowUpdateRequiredDialog(getContext());
        } else {
            // Start the activity as a new blog
            Intent addUpdateBlogIntent = new Intent(getContext(), AddUpdateBlogActivity.class);
            if (blogViewModel.selectionSize() > 0) {
                // Only one selected blog is copied, even when several are selected.
                BlogListItemContent selectedBlogListItem = blogViewModel.selectionsIterator().iterator().next();
                addUpdateBlogIntent.putExtra("blog_list_item", selectedBlogListItem);
                addUpdateBlogIntent.putExtra("is_copy_blog", true);
                // blog_has_image is only added for a non-empty thumbnail URL. Otherwise the extra
                // is absent rather than false.
                if (selectedBlogListItem.getThumbnailUrl() != null && !selectedBlogListItem.getThumbnailUrl().isEmpty()) {
                    addUpdateBlogIntent.putExtra("blog_has_image", true);
                }
            }
            addUpdateBlogIntent.putExtra("login_entity", mLoginEntity);
            addUpdateBlogIntent.putExtra("is_new_blog", true);
            startActivityForResult(addUpdateBlogIntent, NEW_BLOG_REQUEST_CODE);

            new LinkedList<>(blogViewModel.getSelectedIdx());

            // Copying ends selection mode and clears the selections.
            onSelectModeToggled(false);
        }
    }

    /**
     * Called when the delete blogs icon in the main blog tab is pressed
     */
    @Override
    public void onDeleteBlogsSelected() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // A Set, so a blog id listed twice is deleted once.
        Set<Integer> blogIds = new HashSet<>();
        for (BlogListItemContent blog : blogViewModel.selectionsIterator()) {
            blogIds.add(blog.mBlogId);
        }
        // With a null negative listener, cancelling only dismisses the dialog.
        showDeleteDialogConfirmationDialog(blogIds, null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Nothing to do until the accounts have been loaded
        if (parent.getCount() <= 1) return;
        // The last spinner entry adds an account. The previous selection, or 0, is restored so
        // that entry never stays selected.
        if (position == parent.getCount() - 1) {
            // The last entry opens the login screen to add an account
            parent.setSelection(selectAccoundIdx == -1 ? 0 : selectAccoundIdx);
            GenericFragmentActivity.startActivity(requireActivity(), LoginFragment.class, LOGIN_REQUEST_CODE);
        } else {
            selectAccoundIdx = position;
            BVPreferences.updateCurrentUser(position);
            onSelectAccount((LoginEntity) parent.getAdapter().getItem(position), null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Called when one of the accounts in the dropdown is selected
     * @param selectedAccount The selected account entity
     */
    private void onSelectAccount(LoginEntity selectedAccount, Bundle savedInstanceState) {
        // The list is cleared and the busy flag set before switching, so no blog of the previous
        // account can be opened or deleted meanwhile.
        mSwipeRefreshLayout.setRefreshing(true);
        final FastListAdapter<BlogListItemContent> adapter = (FastListAdapter<BlogListItemContent>) blogsListView.getAdapter();
        adapter.clear();
        blogViewModel.setAccountChosen(true);
        accountViewModel.switchTo(selectedAccount.getLoginId());
        mLoginEntity =selectedAccount;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(ACCOUNT_SELECTED_KEY, selectAccoundIdx);
        savedInstanceState.putInt(ACCOUNT_COUNT_KEY, accountCount);
    }

    /**
     * Observe the list of blogs and the responses of the blogs API
     */
    private void loadBlogs() {
        // Every list emission ends the busy state and turns touch and long presses back on.
        blogViewModel.getBlogLiveData().observe(getViewLifecycleOwner(), (blogList) -> {
            // Once an account is chosen, a list of another account's rows (a page answered before
            // the view model learns of the choice) is passed over.
            if (mLoginEntity != null && !blogList.isEmpty() && !mLoginEntity.getUserId().equals(blogList.get(0).ownerId)) return;
            emptyListView.setVisibility(blogList.isEmpty() ? View.VISIBLE : View.GONE);
            blogsListView.setVisibility(blogList.size() > 0 ? View.VISIBLE : View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            blogViewModel.setTouchEnabled(true);
            blogViewModel.setIgnoreLongPresses(false);
            BaseListKt.update(blogsListView, blogList);
            // The scroll is posted so it runs after update() has laid out the new items.
            if (blogViewModel.getScrollToTop()) {
                // Scroll to the top so you can see the newly added blog
                blogsListView.post(() -> blogsListView.scrollToPosition(0));
            }
        });
        blogViewModel.getBlogLiveDataResponse().observe(getViewLifecycleOwner(), blogResponse -> {
            AppCompatActivity activity = (AppCompatActivity)getActivity();
            // Reset on every response. Only a -400 status marks the service as inactive.
            mServiceActivated = true;
            if (blogResponse.getHttpStatusCode() == 200) {
                // Status codes inside HTTP 200: 0 is success, -400 is an inactive service, -300
                // and -200 are an expired token, and anything else carries a message to show.
                if (blogResponse.getStatusCode() == 0) {
                    // Read the version (if versioned)
                    if (blogResponse.isVersioned()) processBlogListApiResponse((VersionedApiResponse<List<BlogListItemContent>>) blogResponse);
                } else if (blogResponse.getStatusCode() == -400) {
                    ActivateServiceDialog.ShowActivateServiceDialog(getContext());
                    mServiceActivated = false;
                    emptyListView.setVisibility(View.VISIBLE);
                } else if (blogResponse.getStatusCode() == -300 || blogResponse.getStatusCode() == -200) {
                    if (activity != null) {
                        ExpiredTokenDialog.ShowActivateServiceDialog(activity, mLoginEntity);
                        // Returning here skips the reset below, so refresh and touch stay as they
                        // were while the expired-token dialog is up. Without an activity, the code
                        // falls through to the reset.
                        return;
                    }
                } else {
                    // Some other error
                    Snackbar.make(mSwipeRefreshLayout, blogResponse.getStatusDescription(), Snackbar.LENGTH_LONG).show();
                }
            } else if (blogResponse.getHttpStatusCode() == -1) {
                NetUtils.NotifyNoInternet(mSwipeRefreshLayout, R.string.update_blogs);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Some other network error
                Log.e("BlogsFragment", "HTTP error getting blogs list: " + blogResponse.getHttpStatusCode());
                Snackbar.make(mSwipeRefreshLayout, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
            }
            // If the aforementioned error had occurred, the load blogs methods won't have been called
            // so make sure the progress bars aren't stuck on
            mSwipeRefreshLayout.setRefreshing(false);
            blogViewModel.setIgnoreLongPresses(false);
            blogViewModel.setTouchEnabled(true);
            blogViewModel.setSelectionMode(false);
        });
    }

    /**
     * Check the version from the API response and show an update dialog if needed
     *
     * @param blogListApiResponse Response from the API
     */
    private void processBlogListApiResponse(VersionedApiResponse<List<BlogListItemContent>> blogListApiResponse) {
        if (getContext() != null) {
            // A false result from ShowAppropriateDialog marks an update as required, which then
            // blocks new, copy and open. Unversioned responses leave the flag unchanged.
            mIsUpdateRequired = !AppUpdateDialog.ShowAppropriateDialog(getContext(),
                    blogListApiResponse.getVersion());
        }
    }

    /**
     * Show a dialog asking the user if they're sure they want to delete these blogs
     * @param blogIds IDs of the blogs to delete
     * @param negativeButtonClickListener Click listener for the negative button
     */
    private void showDeleteDialogConfirmationDialog(final Set<Integer> blogIds, DialogInterface.OnClickListener negativeButtonClickListener) {
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                R.style.DialogTheme))
                .setTitle(R.string.confirmation_dialog_title)
                .setMessage(R.string.delete_blog_dialog_message)
                .setNegativeButton(R.string.delete_dialog_cancel, negativeButtonClickListener)
                .setCancelable(false)
                .setPositiveButton(R.string.delete_dialog_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteBlogs(blogIds);
                            }
                        }).create().show();
    }

    /**
     * Delete the specified blogs by their IDs
     * @param blogIds The IDs of the blogs to delete
     */
    private void deleteBlogs(Set<Integer> blogIds) {
        // Busy state and disabled touch are set here and cleared by the list observer in
        // loadBlogs.
        mSwipeRefreshLayout.setRefreshing(true);
        blogViewModel.setTouchEnabled(false);

        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // Observed with the fragment's own lifecycle, not the view's.
        blogViewModel.deleteByIds(blogIds).observe(this, blogResponse -> {
            // Status 0 shows nothing here. The updated list clears the busy state.
            if (blogResponse.getHttpStatusCode() == 200 || blogResponse.getStatusCode() == 0) {
                if (blogResponse.getStatusCode() == -300 || blogResponse.getStatusCode() == -200) {
                    ExpiredTokenDialog.ShowActivateServiceDialog(activity, mLoginEntity);
                } else if (blogResponse.getStatusCode() != 0) {
                    // Show the error message from the API
                    Snackbar.make(mSwipeRefreshLayout, blogResponse.getStatusDescription(), Snackbar.LENGTH_LONG).show();
                }
            } else if (blogResponse.getHttpStatusCode() == -1) {
                // Show a no-internet error
                NetUtils.NotifyNoInternet(mSwipeRefreshLayout, R.string.delete_blog);
            } else {
                Log.e("BlogsFragment", "HTTP error attempting to delete blogs: " + blogResponse.getHttpStatusCode());
                Snackbar.make(mSwipeRefreshLayout, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection no request is made, and the spinner is cleared at once.
        if (NetUtils.HasInternetConnection(getContext())) {
            blogViewModel.refresh();
        } else {
            // Show a no-internet error and reset the views
            mSwipeRefreshLayout.setRefreshing(false);
            NetUtils.NotifyNoInternet(blogsListView, R.string.update_blogs);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDeleteBlogIcon) {
            // Delete only acts in selection mode and when no load is running.
            if (blogViewModel.getSelectionMode() && !mSwipeRefreshLayout.isRefreshing()) {
                onDeleteBlogsSelected();
            }
        } else if (v == mNewBlogFab){
            if (!mSwipeRefreshLayout.isRefreshing()) {
                if (!mServiceActivated) {
                    ActivateServiceDialog.ShowActivateServiceDialog(getContext());
                } else if (mIsUpdateRequired) {
                    AppUpdateDialog.ShowUpdateRequiredDialog(getContext());
                } else {
                    // Start the activity as a new blog
                    Intent addUpdateBlogIntent = new Intent(getContext(), AddUpdateBlogActivity.class);
                    addUpdateBlogIntent.putExtra("login_entity", mLoginEntity);
                    addUpdateBlogIntent.putExtra("is_new_blog", true);

                    startActivityForResult(addUpdateBlogIntent, NEW_BLOG_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * This is called when a blog is selected. This will take the blog contents and send it to the
     * the blog activity
     */
    public void onBlogItemClicked(BlogListItemContent blogListItemContent) {
        Log.d("BlogActivity", "onBlogItemClicked");
        // Opening an existing blog is blocked by a required update, but not by an inactive
        // service.
        if (mIsUpdateRequired) {
            AppUpdateDialog.ShowUpdateRequiredDialog(getContext());
            return;
        }
        Intent addUpdateBlogIntent = new Intent(getContext(), AddUpdateBlogActivity.class);
        addUpdateBlogIntent.putExtra("login_entity", mLoginEntity);
        addUpdateBlogIntent.putExtra("is_new_blog", false);
        addUpdateBlogIntent.putExtra("blog_list_item", blogListItemContent);
        startActivityForResult(addUpdateBlogIntent, UPDATE_BLOG_REQUEST_CODE);
    }

    public void onBlogItemClickedInSelectMode(int selectedItems) {
        MainActivity activity = (MainActivity) getActivity();
        activity.toggleCopyButton(selectedItems);
    }

    public void onSelectModeToggled(boolean isSelectMode) {
        if (!isSelectMode) {
            // The indices are copied before clearSelections so those rows can still be redrawn
            // afterwards.
            LinkedList<Integer> selectedItems = new LinkedList<>(blogViewModel.getSelectedIdx());
            blogViewModel.clearSelections();
            // Update the backgrounds for any items that may have been in the process of being
            // selected
            selectedItems.forEach((item) ->
                    blogsListView.getAdapter().notifyItemChanged(item));
        }

        blogViewModel.setSelectionMode(isSelectMode);
        blogViewModel.setIgnoreLongPresses(isSelectMode);
        // Swipe-to-delete is off during selection mode.
        mBlogSwipeCallback.setSwipingEnabled(!isSelectMode);
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            if (isSelectMode) {
                activity.hideBottomNavBar(blogsListView, mNewBlogFab, false);
                // The FAB slides out and back in over 200 ms.
                AnimationUtils.SlideViewOffEndOfScreen(mNewBlogFab, 200);
            } else  {
                activity.showBottomNavBar(blogsListView, mNewBlogFab, false, false);
                AnimationUtils.SlideViewInFromEndOfScreen(mNewBlogFab, 200);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NEW_BLOG_REQUEST_CODE || requestCode == UPDATE_BLOG_REQUEST_CODE) {
            // If add or update was successful, refresh the fragment
            if (resultCode == Activity.RESULT_OK) {
                // Make sure we disable item selection mode
                onSelectModeToggled(false);
                // Refresh the list of blogs
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
                // The flag is read by the list observer when the refreshed list arrives.
                if (requestCode == NEW_BLOG_REQUEST_CODE) {
                    // Scroll to the top so you can see the newly added blog
                    blogViewModel.setScrollToTop(true);
                }
            } else if (resultCode == -300) {
                // Blog request failed from an expired token; show dialog to reactivate service
                AppCompatActivity activity = (AppCompatActivity)getActivity();
                ExpiredTokenDialog.ShowActivateServiceDialog(activity, mLoginEntity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press.
        if (blogViewModel.getSelectionMode()) {
            onSelectModeToggled(false);
            // Do not exit the current activity while blogs are being selected
            return true;
        }
        return false;
    }

    @Override
    public void onSwipe(final int swipedItemPosition) {
        Set<Integer> blogIds = new HashSet<>(1);
        // Item ids are narrowed from long to int. An id of 2147483648 becomes -2147483648.
        blogIds.add(Long.valueOf(blogsListView.getAdapter().getItemId(swipedItemPosition)).intValue());

        showDeleteDialogConfirmationDialog(blogIds, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Reset the view of the swiped blog
                blogsListView.getAdapter().notifyItemChanged(swipedItemPosition);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Hides a keyboard left open, for example by the editor activity, when the list comes
            // back into view.
            SoftKeyboardUtils.HideSoftKeyboard(getActivity());
        }
    }
}
