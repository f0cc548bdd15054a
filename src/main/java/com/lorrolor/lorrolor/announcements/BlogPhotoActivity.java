/*
 * Shows the picture of the feed item at FeedAccount's item-in-view index full screen, in a
 * one-page pager, using a zoomable TouchImageView. Tapping the picture calls toggleNavBar, which
 * toggles the action bar, fullscreen mode and the title caption together. The static navBarShowing
 * keeps that choice when the activity is recreated. The adapter downloads the full-size image,
 * swaps in an error message if no bitmap comes back, and adds a long-press dialog that saves the
 * bitmap to the device gallery. The share menu item uses the same index but passes an empty link.
 */
package com.lorrolor.lorrolor.announcements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrolor.BVActivity;
import com.lorrolor.lorrolor.DownloadImageTask;
import com.lorrolor.lorrolor.FeedAccount;
import com.lorrolor.lorrolor.ShareItem;
import com.lorrolor.lorrolor.photo.ExtendedViewPager;
import com.lorrolor.lorrolor.photo.TouchImageView;

public class BlogPhotoActivity extends BVActivity implements ViewPager.OnPageChangeListener{

    /**
     * Static, so it survives recreation; onCreate resets it to shown only on a fresh start.
     */
    private static boolean navBarShowing;
    private String sTwitter = "";
    /**
     * Created once from the application context by the first adapter and kept for later instances.
     */
    private static LayoutInflater inflater = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2131558674);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sTwitter = mPrefs.getString("OWNER_TWITTER", getResources().getString(2131821533));
        Log.i(getClass().getSimpleName(), "Twitter: " + sTwitter);

        Toolbar toolbar = (Toolbar) findViewById(2131363140);
        setSupportActionBar(toolbar);

        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        String sPrimaryColor = mPrefs.getString("OWNER_PRIMARYCOLOR", "");

        // Falls back to the resource colour. The '#' is stripped and then re-added before parsing,
        // so '#1a2b3c' and '1a2b3c' both parse.
        if (sPrimaryColor == null || sPrimaryColor.equalsIgnoreCase("")) {
            sPrimaryColor = getResources().getString(2131820588).replace("#","");
        }

        if (sPrimaryColor != null && !sPrimaryColor.equalsIgnoreCase("")) {
            try {
                sPrimaryColor = sPrimaryColor.replace("#", "");
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + sPrimaryColor)));
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.parseColor("#" + sPrimaryColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a fresh start resets the bar to shown; after recreation the stored static state is
        // applied below.
        if (savedInstanceState == null) {
            navBarShowing = true;
        }

        // BlogFragment sets this index before starting the activity, and it selects the title,
        // picture and share data here.
        setTitle(FeedAccount.getInstance().getTitleArray()[FeedAccount.getInstance().getItemInView()]);

        ExtendedViewPager mViewPager = (ExtendedViewPager) findViewById(2131362741);
        mViewPager.setAdapter(new TouchImageAdapter(this));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // Reapplies the stored bar state, so a bar that was hidden stays hidden after recreation.
        if (!navBarShowing) {
            // Hide the navbar
            getSupportActionBar().hide();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Show the navbar
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623953, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and share are checked separately, and every item returns true.
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
        }

        if (item.getItemId() == 2131362913) {
            // Shares with an empty link, whereas BlogActivity shares the item's link.
            String sFullPicURL = FeedAccount.getInstance().getPicArray()[FeedAccount.getInstance().getItemInView()].replace("-s.jpg", ".jpg");
            new ShareItem(this).ShareDownloadImage(FeedAccount.getInstance().getTitleArray()[FeedAccount.getInstance().getItemInView()],
                    "", sFullPicURL);
        }

        return true;
    }

    /**
     * Flips the bar state and keeps the action bar, the fullscreen flag and the caption in step
     * with it.
     */
    public void toggleNavBar() {
        if (navBarShowing) {
            // Hide the navbar
            navBarShowing = false;

            getSupportActionBar().hide();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Title view of the only page (id = position + 1234)
            View v = this.findViewById(1234);
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }

        } else {
            // Show the navbar
            navBarShowing = true;

            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View v = this.findViewById(1234);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * This is a static nested class, so it reaches the activity only through the stored reference,
     * which taps cast back to BlogPhotoActivity.
     */
    static class TouchImageAdapter extends PagerAdapter {
        private Activity activity;

        public TouchImageAdapter(Activity activity) {
            this.activity = activity;

            if (inflater == null ) {
                inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
        }

        @Override
        public int getCount() {
            // A single page, showing the picture of the item in view.
            return 1;
        }

        /**
         * Builds the page as a RelativeLayout holding the image, a centred spinner and a bottom
         * caption; they are added in that order, so the spinner and caption draw over the image.
         */
        @Override
        public View instantiateItem(ViewGroup view, final int position) {
            RelativeLayout outerLayoutObj = new RelativeLayout(view.getContext());
            view.addView(outerLayoutObj, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            final TouchImageView img = new TouchImageView(view.getContext());

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BlogPhotoActivity) activity).toggleNavBar();
                }
            });

            // The same small-to-full-size swap as elsewhere: 'photo-s.jpg' becomes 'photo.jpg'.
            String sFullPicURL = FeedAccount.getInstance().getPicArray()[FeedAccount.getInstance().getItemInView()].replace("-s.jpg", ".jpg");
            final String sPicTitle = FeedAccount.getInstance().getTitleArray()[FeedAccount.getInstance().getItemInView()];

            new DownloadImageTask(img, new DownloadImageTask.DownloadImageDelegate() {
                @Override
                public void imageDownloadFinished(final ImageView imgView, final Bitmap img) {

                    // With no bitmap, the image view is replaced by a white message at the same
                    // child index with the same layout params, and the spinner is removed by its
                    // id.
                    if (img == null) {
                        TextView mErrorMsg = new TextView(activity);

                        mErrorMsg.setText("The image cannot be loaded right now. Please try again");
                        mErrorMsg.setGravity(Gravity.CENTER);

                        mErrorMsg.setLayoutParams(imgView.getLayoutParams());
                        mErrorMsg.setTextColor(Color.WHITE);

                        ViewGroup parent = (ViewGroup)(imgView.getParent());
                        int currentViewLocation = parent.indexOfChild(imgView);
                        parent.removeView(imgView);
                        parent.addView(mErrorMsg, currentViewLocation);

                        ProgressBar progressView = (ProgressBar) parent.findViewById(2131362807);
                        parent.removeView(progressView);
                    }

                    // The save dialog is attached to the image view whether or not a bitmap
                    // arrived.
                    imgView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            final Context ctx = view.getContext();

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());

                            alertDialogBuilder.setTitle("Save Image to Photo Gallery?");

                            alertDialogBuilder.setPositiveButton("Save",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int id) {

                                    try {

                                        // The file name is the URL's last path segment, so
                                        // '.../photo-s.jpg' gives 'photo-s.jpg'; a URL made only
                                        // of slashes splits to an empty array and keeps
                                        // 'shareimage.jpg'.
                                        String[] sSplitStr = FeedAccount.getInstance().getPicArray()[FeedAccount.getInstance().getItemInView()].split("/");

                                        String sFileName = "shareimage.jpg";

                                        if(sSplitStr.length > 0) {
                                            sFileName = Uri.parse(sSplitStr[sSplitStr.length - 1]).toString();
                                        }

                                        // insertImage returns null when the gallery insert fails,
                                        // and that case gets the same toast as an exception.
                                        String sSavedUrl = MediaStore.Images.Media.insertImage(ctx.getContentResolver(), img, sFileName, ctx.getResources().getString(2131820669));
                                        if (sSavedUrl == null) {
                                            Toast.makeText(ctx, "The image could not be saved", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(ctx, "The image could not be saved", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // Cancel only dismisses the dialog.
                            alertDialogBuilder.setNegativeButton("Cancel", null);

                            alertDialogBuilder.show();

                            return true;
                        }
                    });

                    imgView.setImageBitmap(img);
                }
            }).execute(sFullPicURL);

            outerLayoutObj.addView(img, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            final ProgressBar spinner = new ProgressBar(view.getContext());
            // The id lets the download's error path find and remove this spinner in the image's
            // parent.
            spinner.setId(2131362807);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            spinner.setLayoutParams(params);

            outerLayoutObj.addView(spinner);

            TextView txtTitle = new TextView(view.getContext());
            // Position 0 gives 1234, the id toggleNavBar uses to find this caption.
            txtTitle.setId(position + 1234);
            txtTitle.setText(sPicTitle );
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setPadding(5,5,5,10);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            txtTitle.setLayoutParams(params1);
            // Starts in step with the bar state, so a page built while the bar is hidden shows no
            // caption.
            txtTitle.setVisibility(navBarShowing ? View.VISIBLE : View.INVISIBLE);

            outerLayoutObj.addView(txtTitle);


            return outerLayoutObj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the layout that instantiateItem returned.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
