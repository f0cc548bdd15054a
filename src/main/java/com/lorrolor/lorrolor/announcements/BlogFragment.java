/*
 * Renders one feed item, chosen by its index into the FeedAccount arrays: its title, a formatted
 * date, the description wrapped in an HTML page inside a WebView, and an optional main picture
 * that opens BlogPhotoActivity when tapped. onCreateView does all of this, then logs an analytics
 * event and shows a tip dialog once. BlogActivity calls onPageSelected when this item's tab is
 * chosen; that call publishes the index as the feed's current index and sends a screen view. It
 * relies on onCreateView having already set myTracker.
 */
package com.lorrolor.lorrolor.announcements;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.lorrolor.DownloadImageTask;
import com.lorrolor.lorrolor.FeedAccount;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zhihu.matisse.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlogFragment extends Fragment {

    private WebView mWebView;
    /**
     * Set in onCreateView and reused by onPageSelected.
     */
    private Tracker myTracker;
    private String strImage, sSecColor, sTwitter;
    private ImageView logoImageView;
    /**
     * Index into every FeedAccount array for this page; it stays 0 when the no-argument
     * constructor is used and no arguments are set.
     */
    private int iSelected = 0;



    /**
     * Used when the system recreates the fragment; the index then comes from the arguments.
     */
    public BlogFragment(){}

    public BlogFragment(int iSelected){
        this.iSelected = iSelected;
        // kept in the arguments, which a fragment made again by the system gets back
        Bundle args = new Bundle();
        args.putInt("iSelected", iSelected);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments take precedence over the field, so a recreated fragment recovers the index the
        // constructor stored.
        if (getArguments() != null) iSelected = getArguments().getInt("iSelected");
        Log.i(getClass().getSimpleName(), "Selected Index: " + iSelected);

        View rootView = inflater.inflate(2131558453, container, false);
        super.onCreate(savedInstanceState);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String sPublisherID = mPrefs.getString("AdPublisherID", "");

        // Each preference falls back to a resource string when it is unset.
        sTwitter = mPrefs.getString("OWNER_TWITTER", getActivity().getResources().getString(2131821533));
        sSecColor = mPrefs.getString("OWNER_SECCOLOR", getActivity().getResources().getString(2131821240));

        Log.i(getClass().getSimpleName(), "Zone ID: " + sPublisherID);
        Log.i(getClass().getSimpleName(), "Twitter: " + sTwitter);

        TextView txtTitle = (TextView) rootView.findViewById(2131363093);
        txtTitle.setText(FeedAccount.getInstance().getTitleArray()[iSelected]);

        mWebView = (WebView)rootView.findViewById(2131363339);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        try {
            TextView txtDate  = (TextView) rootView.findViewById(2131362159);

            // The pattern has no seconds field, so the regex below first strips the seconds:
            // '14:30:45 GMT' becomes '14:30 GMT' before parsing.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm z", Locale.US);
            Date parsed = null;

            // Skips the date when the date array is too short for this index; only a
            // ParseException is caught, and when it occurs the date view is left unset.
            if (FeedAccount.getInstance().getDateArray().length > iSelected) {
                parsed = sdf.parse(FeedAccount.getInstance().getDateArray()[iSelected].replaceFirst("(:\\d\\d):\\d\\d ", "$1 "));

                SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, MMMM dd, yyyy", Locale.US);
                txtDate.setText(outputFormat.format(parsed));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String storyHtml = null;
        // A missing or null description becomes an empty body instead of failing.
        if (FeedAccount.getInstance().getDescriptionArray().length > iSelected) {
            storyHtml = FeedAccount.getInstance().getDescriptionArray()[iSelected];
        }

        if (storyHtml == null)
            storyHtml = "";

        // Newlines become HTML line breaks, since HTML rendering would otherwise collapse them
        // into spaces.
        storyHtml = storyHtml.replaceAll("\n", "<br />");
        Log.v(getClass().getSimpleName(), "Story: " + storyHtml);

        // The content-image class name is rewritten to divBlogPage_Image_Loading throughout the
        // story.
        storyHtml = storyHtml.replace("content-image", "divBlogPage_Image_Loading");

        // Only ids bvimg1 to bvimg15 are handled. For i = 3, id="bvimg3" gains a class and an
        // onload that calls handleStoryImage('divBlogPage_Image3', 'bvimg3'); the replace matches
        // the exact quoted id, so i = 1 leaves bvimg10 untouched.
        for (int i=1; i<=15; i++){

            if (storyHtml.contains("bvimg" + i)){
                storyHtml = storyHtml.replace(" id=\"bvimg" + i + "\"", " id=\"bvimg" + i + "\" class=\"divBlogPage_Image_ImgTag\" onload=\"handleStoryImage('divBlogPage_Image" + i + "', 'bvimg" + i + "');\""  );
            }
        }

        String pageHtml = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">";
        pageHtml += "<html><head><script type=\"text/javascript\" src=\"file:///android_res/drawable/blog_v3.js\"></script>";
        pageHtml += "<link rel=\"stylesheet\" href=\"file:///android_res/drawable/common.css\" type=\"text/css\" charset=\"iso-8859-1\"/><title></title></head><body";
        // A '#' is prepended to the secondary colour, so the value is used as bare hex digits; an
        // empty value leaves body links at their default colour.
        if (sSecColor != null && !sSecColor.equalsIgnoreCase("")){
            pageHtml += " link=\"#" + sSecColor + "\"";
        } else {
            pageHtml += " ";
        }

        pageHtml += ">";
        pageHtml += storyHtml;
        pageHtml += "</body></html>";

        // Requests portrait orientation for the host activity.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebView.loadDataWithBaseURL( "", pageHtml, "text/html", "utf-8", "");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setScrollContainer(false);
        mWebView.setFocusableInTouchMode(false);

        /**************************************************************************************
         * Load Image if Available
         **************************************************************************************/

        strImage = FeedAccount.getInstance().getPicArray()[iSelected];
        Log.v(getClass().getSimpleName(), "Load Image: " + strImage );

        logoImageView = (ImageView) rootView.findViewById(2131362581);

        // The image area appears only for a non-empty picture URL; otherwise its parent container
        // is hidden.
        if (strImage != null && !strImage.equalsIgnoreCase("")) {

            if (logoImageView != null) {

                logoImageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {

                        // BlogPhotoActivity reads the item to show from setItemInView, not from
                        // the intent.
                        FeedAccount.getInstance().setItemInView(iSelected);
                        Intent intFullPicActivity = new Intent(getActivity(), BlogPhotoActivity.class);
                        startActivity(intFullPicActivity);

                    }
                });

                // Turn on Spinner first
                View rootView1 = (View) rootView.findViewById(2131362581).getParent();

                // The spinner is looked up in the image view's parent, so it must sit in that same
                // container.
                if (rootView1 != null) {
                    ProgressBar spinner = (ProgressBar) rootView1.findViewById(2131362807);
                    if (spinner != null){
                        spinner.setVisibility(View.VISIBLE);
                    }
                }

                // Load the full-size image instead of the small one
                strImage = strImage.replace("-s.jpg", ".jpg");

                // No delegate is passed, so this page adds no handling of its own for the download
                // result.
                new DownloadImageTask(logoImageView, null).execute(strImage);
            }

        } else {
            // Setting the parent to GONE removes the whole image area, spinner included, from the
            // layout.
            View rootView1 = (View) rootView.findViewById(2131362581).getParent();
            if (rootView1 != null){
                rootView1.setVisibility(View.GONE);
            }
        }

        ScrollView scroll = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Together these calls start the page at its top.
        scroll.fullScroll(ScrollView.FOCUS_UP);
        scroll.scrollTo(0, 0);

        /**************************************************************************************
         * Track Event to Google Analytics
         **************************************************************************************/

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // The event label is the item's title, so each opened item is counted under its own name.
        myTracker = application.getDefaultTracker();
        myTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(2131820669))
                .setAction("Blog Page")
                .setLabel(FeedAccount.getInstance().getTitleArray()[iSelected])
                .build());

        /**************************************************************************************
         * Display Tip to User
         **************************************************************************************/

        String strShowTip = mPrefs.getString("PREF_TIP_BLOG", "");
        // The tip appears unless the preference equals 'Y', ignoring case.
        if (strShowTip == null || !strShowTip.equalsIgnoreCase("Y")) {

            AlertDialog.Builder builder = null;

            // The Material dialog theme is only available from Lollipop onward.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }

            builder.setTitle("Tips")
                    .setMessage("Click Main Image to Enlarge it.\n\nSwipe for more articles.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

        // Written after every view creation, whether or not the tip was shown; commit is
        // synchronous, so a neighbouring page built next already reads 'Y', and the tip shows only
        // once.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("PREF_TIP_BLOG", "Y");
        editor.commit();

        return rootView;
    }

    public void onPageSelected() {
        Log.i(getClass().getSimpleName(), "onPageSelected: " + getClass().getCanonicalName());

        // BlogActivity's share action reads this index, so the most recently selected page decides
        // what is shared.
        FeedAccount.getInstance().setCurrentIndex(iSelected);

        // myTracker must already have been set by onCreateView before this is called.
        myTracker.setScreenName(getResources().getString(2131820669));
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


    /**
     * PUBLIC METHODS
     */
    public void scrollToTop() {
        // Does nothing before the view exists or after it is destroyed.
        if (getView() != null) {
            ScrollView scroll = (ScrollView) getView().findViewById(R.id.scrollView);
            scroll.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
