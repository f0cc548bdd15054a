/*
 * Shows a scrollable list of feed entries parsed from an RSS-style XML feed and keeps the feed's
 * channel-level settings in the default SharedPreferences. onCreateView sets the feed addresses
 * and calls onPageSelected, which starts LoadCachedFilesTask to parse the private cache file. If
 * there is no cache, the task downloads the feed instead. After showing cached items it either
 * forces a full download (app version code rose) or runs CheckForNewItems, which compares a remote
 * latest-item number with latestblogid. DownloadRSSTask fetches the feed, overwrites the cache and
 * parses it; parseXML also writes preferences, recolours the action bar and starts LoadBannerTask.
 * setFeedItems copies the parsed maps into FeedAccount's parallel arrays, which
 * BlogsListingRowAdapter and onItemClick read by row position.
 */
package com.lorrolor.lorrolor.announcements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.lorrolor.DownloadImageTask;
import com.lorrolor.lorrolor.FeedAccount;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Registered as both the list's item-click listener and the swipe container's refresh listener, so
 * taps open the selected entry and a pull gesture starts a full download.
 */
public class BlogsFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Feed and latest-ID addresses; assigned in onCreateView, and checkForBlogs reads them from
	 * preferences only while the latest-ID address is still null or empty.
	 */
	private String mURL_XML_Blogs = null;
	private String mURL_XML_LatestID = null;
	/**
	 * When non-empty, parseXML keeps only items whose categoryid equals this value, ignoring case.
	 */
	private String strCategoryID = "";
	private String strCategory = "";
	private ListView itemsListView;
	/**
	 * Used for both the connect and the read timeout of every download: 20 seconds becomes 20000
	 * ms.
	 */
	private static final int timeoutSeconds = 20;
	/**
	 * Static, so every adapter instance shares the inflater taken from the first adapter's
	 * activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Name of the file in the app's private files directory; DownloadRSSTask writes the raw feed
	 * text here and LoadCachedFilesTask reads it back.
	 */
	public final static String cacheFilename = "blogs.xml";
    /**
     * Ad unit id of the banner now shown; showBanner skips rebuilding the banner when the stored
     * id equals this one.
     */
    private String sCurrentPubID = "";
    /**
     * Starts true, so onPageSelected starts LoadBannerTask only if this has been set to false;
     * parseXML starts that task on its own.
     */
    private boolean bAdLoaded = true;
    /**
     * Header text for the first row: the channel title, or titleOverride when a category name has
     * been set.
     */
    private String title = "";
    /**
     * Highest known item number. Loaded from LATEST_BLOG_ID in checkForBlogs, taken from the first
     * kept item in parseXML when still 0, raised by CheckForNewItems and saved back on every
     * parse.
     */
    private int latestblogid = 0;
    private boolean bFirstTab = false;
    private boolean bMultipleBlogs = false;
    /**
     * Makes the first onPageSelected call load the cache; that call clears it.
     */
    private boolean bFirstLoad = true;
    /**
     * Set by DownloadRSSTask just before parsing, so only a network parse writes
     * OWNER_LINKS_LABEL; parseXML clears it afterwards.
     */
    private boolean bRefreshing = false;
    /**
     * Set by setCategory; when non-empty it replaces the channel title in the first row.
     */
    private String titleOverride = "";
    private boolean bPurchasedIAP = false;
    private Map<String,String> itemIAP;
    private ProgressBar loadingBar;
    private boolean bLiveEventNow = false;
    private Timer mEventTimer = null;
    /**
     * When true, adapter rows get white title text on a black background.
     */
    private boolean bDarkTheme = false;
    /**
     * Copied from the channel's surveymonkey and surveytext values at the end of every parse.
     */
    private String sOwnerSurvey = "";
    private String sOwnerSurveyText = "";
    /**
     * Activity handed to checkForBlogs; DownloadRSSTask falls back to it when the fragment has no
     * attached activity.
     */
    private Activity mainActivity = null;
    private Tracker myTracker;
    private int iSelected;
    public static final int NOTIFICATION_ID_LIVE_EVENT = 50;
    
    /**
     * Current banner view; showBanner replaces it when the ad unit id changes and sets it to null
     * when the banner is removed.
     */
    private AdView adView;

	/**
	 * Sets the addresses and obtains the tracker before calling onPageSelected, because that call
	 * starts the cache task and sends analytics hits with myTracker.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_blogs, container, false);
		// The layout is the Blogs tab's: its account row, banner, list, button and outer
		// pull-to-refresh are not part of this screen.
		for (int id : new int[] {R.id.rlProfileRow, R.id.blogs_banner_frame, R.id.lvBlogs, R.id.fabComposeBlog}) {
			rootView.findViewById(id).setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
		
		super.onCreate(savedInstanceState);

        mURL_XML_Blogs = "https://feeds.example/xml/blogs/feed.xml";
		Log.v(this.getClass().getSimpleName(), "Blogs RSS URL:" + mURL_XML_Blogs);

        mURL_XML_LatestID = "https://feeds.example/xml/latestblogid/feed.txt";
		Log.v(this.getClass().getSimpleName(), "Latest Blog ID URL:" + mURL_XML_LatestID);

        bFirstLoad = true;
        // isMultipleBlogs always returns false, so onPageSelected loads the cache only on its
        // first call.
        bMultipleBlogs = isMultipleBlogs();

        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress);

        itemsListView = (ListView) rootView.findViewById(R.id.mobile_list);

        // Setup refresh listener which triggers new data loading
		SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		// A pull gesture calls onRefresh, which downloads the whole feed again.
		swipeContainer.setOnRefreshListener(this);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // Must be set before onPageSelected below, which sends a screen view and an event through
        // it.
        myTracker = application.getDefaultTracker();


        // Starts the first load while bFirstLoad is still true.
        onPageSelected();


        bFirstLoad = false;

		return rootView;
	}
	
	/**
	 * Loads the cache once, starts a banner only when bAdLoaded is false, then sends a screen view
	 * and a "Main" event, both under the app name.
	 */
	public void onPageSelected() {
		Log.i(BlogsFragment.this.getClass().getSimpleName(), "onPageSelected: "  + this.getClass().getCanonicalName());

		// With bMultipleBlogs false, only the first call after onCreateView starts a cache load.
		if (bFirstLoad || bMultipleBlogs) {
			new LoadCachedFilesTask(BlogsFragment.this).execute();
			bFirstLoad = false;
		}

        if (!bAdLoaded) {
            new LoadBannerTask().execute();
        }

        myTracker.setScreenName(getResources().getString(R.string.app_name));
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Build and send an Event.
        myTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.app_name))
                .setAction("Main")
                .setLabel(null)
                .build());
	}

	
	/**
	 * Walks the pull-parser events once. Tags inside <item> become keys of one map per item, and
	 * text outside items goes into a channel map. Side effects include setting title, writing the
	 * channel values to preferences, recolouring the header on the UI thread, resetting the
	 * tracker when the analytics id changed and starting the banner task. Malformed XML throws out
	 * of the method. For parseable input the returned list is the one created at START_DOCUMENT,
	 * possibly empty.
	 */
	public List<Map<String, String>> parseXML(String feedStr, Activity activity) throws XmlPullParserException, IOException{
		
		int i;
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader (feedStr));
		int eventType = parser.getEventType();
		Map<String,String> currentMessage = null;
		Map<String,String> channel = null;
		List<Map<String,String>> messages = null;

        // With no override the title is cleared here and taken from the channel after the loop;
        // with an override, the previous title stays until then.
        if (titleOverride == null || titleOverride.equalsIgnoreCase("")) {
            title = "";
        }
        
	    // previousTag holds the name from the previous event, so a TEXT event, whose own name is
	    // null, is stored under the tag that opened it: for <title>Hi</title> the text "Hi" is
	    // saved as "title".
	    String previousTag = "",currentTag="";
	    while (eventType != XmlPullParser.END_DOCUMENT) {
	        currentTag = parser.getName();
	        if (eventType == XmlPullParser.START_DOCUMENT) {
	            // Both maps are created at the document start, so the channel and list always
	            // exist once parsing begins.
	            messages = new ArrayList<Map<String,String>>();
	            channel = new HashMap<String, String>();
	        } else if (eventType == XmlPullParser.START_TAG) {
	        	// Attribute keys take the current tag name, inside an item or outside it, so
	        	// attribute url on a channel-level <image> is stored as "image:url".
	        	if (currentMessage != null) {
	        		// Inside an item, attributes go into that item's map under "tag:attribute".
	        		for (i=0; i<parser.getAttributeCount(); i++) {  
	        			String attributeName = parser.getAttributeName(i);
	        			String attributeValue = parser.getAttributeValue(null, attributeName);  
	        			currentMessage.put(currentTag + ":" + attributeName, attributeValue);  
	        		}  
	        	} else {
	        		// Outside any item, attributes go into the channel map under the same
	        		// "tag:attribute" keys.
	        		for (i=0; i<parser.getAttributeCount(); i++) {  
	        			String attributeName = parser.getAttributeName(i);
	        			String attributeValue = parser.getAttributeValue(null, attributeName);  
	        			channel.put(currentTag + ":" + attributeName, attributeValue);  
	        		}
	        	}
	        	
	            // A nested <item> while one is open keeps adding to the same map instead of
	            // starting a new one.
	            if (currentTag.equalsIgnoreCase("item")) {
	            	if (currentMessage == null) {
	            		currentMessage = new HashMap<String,String>();
	            	}
	            }
	        } else if(eventType == XmlPullParser.END_TAG) {
	            // An item is kept only if it has a non-empty title and, when a category filter is
	            // set, a matching categoryid.
	            if (currentTag.equalsIgnoreCase("item")) {
                    if (currentMessage != null) {
                        boolean bAdd = true;
                        if (messages != null)  {
                            if ((currentMessage.get("title") == null || currentMessage.get("title").equalsIgnoreCase(""))) {
                                bAdd = false;
                            }
                            // Taken before the category check, so an item later dropped by the
                            // filter can still set it. A missing or non-numeric blogid makes
                            // parseInt throw NumberFormatException out of parseXML.
                            if (bAdd && latestblogid == 0) {
                                //Set latest blog id if it was not set through the latest blog id text file
                                latestblogid = Integer.parseInt(currentMessage.get("blogid"));
                            }
                            //Add if there's no specific category or it's the category that came from the feed
                            String sCategoryID = currentMessage.get("categoryid");
                            // An item with no categoryid compares against null, equalsIgnoreCase
                            // returns false, and the item is dropped whenever a filter is set.
                            if (strCategoryID != null && !strCategoryID.equalsIgnoreCase("") &&
                                    !strCategoryID.equalsIgnoreCase(sCategoryID)) {
                                bAdd = false;
                            }
                            if (bAdd) {
                                messages.add(currentMessage);
                            }
                        }

                        // Cleared so the next <item> gets a fresh map and text after this item
                        // goes to the channel map again.
                        currentMessage = null;
                    }
                }
	        } else if (eventType == XmlPullParser.TEXT) {
	        	// Non-whitespace text inside an item overwrites any earlier value for the same tag
	        	// in that item.
	        	if (previousTag != null && currentMessage != null && !parser.isWhitespace()) {
                    currentMessage.put(previousTag, parser.getText());
	        	}
	        	
	        	// Channel values keep the first text seen for each tag, so a <title> nested in a
	        	// later channel element such as <image> does not replace the channel title.
	        	if (currentMessage == null && channel.get(previousTag) == null) {
	        		try {
                        if (!parser.isWhitespace()) {
                            channel.put(previousTag, parser.getText());
                        }
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
	        	}
	        }
            // previousTag is updated after advancing, so it names the event just handled when the
            // next event is read.
            eventType = parser.next();
	        previousTag = currentTag;
	    }


        // A non-empty override wins; otherwise a feed without a channel title leaves title null,
        // and the first row then shows the last_blogs string.
        if (titleOverride != null && !titleOverride.equalsIgnoreCase("")) {
            title = titleOverride;
        } else {
            title = channel.get("title");
            Log.i(this.getClass().getSimpleName(), "Title: " + channel.get("title"));
        }

        //Save Key Items to Preferences
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String prevGA = "";
        // Read before the editor overwrites OWNER_GA, so the change check further down compares
        // the old and new ids.
        prevGA = mPrefs.getString("OWNER_GA", "");
        if (prevGA == null) prevGA = "";

        // Each channel value is copied under a fixed preference key. For putString, a tag missing
        // from the feed passes null, which removes that key.
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString("OWNER_DESCRIPTION", channel.get("description"));
        ed.putString("OWNER_EMAIL", channel.get("email"));
        ed.putString("OWNER_SITE", channel.get("website"));
        ed.putString("OWNER_TWITTER", channel.get("twitter"));
        ed.putString("OWNER_FACEBOOK", channel.get("facebook"));
        ed.putString("OWNER_YOUTUBE", channel.get("youtube"));
        ed.putString("OWNER_INSTAGRAM", channel.get("instagram"));
        ed.putString("OWNER_BLOGTALK", channel.get("blogtalkradio"));
        ed.putString("OWNER_SOUNDCLOUD", channel.get("soundcloud"));
        ed.putString("OWNER_MUSICFEED", channel.get("musicfeed"));
        ed.putString("OWNER_MIXCLOUD", channel.get("mixcloud"));
        ed.putString("OWNER_AUDIOSOURCE", channel.get("audiosource"));
        ed.putString("OWNER_VIMEO", channel.get("vimeo"));
        ed.putString("OWNER_FLICKR", channel.get("flickr"));
        ed.putString("OWNER_AUDIOSTREAM", channel.get("audiostream"));
        ed.putString("OWNER_AUDIOSTREAMNAME", channel.get("audiostreamname"));
        ed.putString("OWNER_PLAYLISTID", channel.get("playlistid"));
        ed.putString("AdPublisherID", channel.get("apublisherid"));
        ed.putString("OWNER_PRIMARYCOLOR", channel.get("primarycolor"));
        ed.putString("OWNER_SECCOLOR", channel.get("seccolor"));
        ed.putString("OWNER_PHONE", channel.get("phonenum"));
        ed.putString("OWNER_TEXT", channel.get("textnum"));
        ed.putString("OWNER_BBWORLD", channel.get("bbworld"));
        ed.putString("OWNER_AMAZON", channel.get("amazon"));
        ed.putString("OWNER_PACKAGE", channel.get("package"));
        ed.putString("OWNER_HOME_MENU_URL", channel.get("homemenu"));
        ed.putString("OWNER_HOME_MENU_TEXT", channel.get("homemenutext"));
        ed.putString("OWNER_GA", channel.get("ga"));
        ed.putString("OWNER_AUDIOMACK", channel.get("audiomack"));
        ed.putString("OWNER_PERISCOPE", channel.get("periscope"));
        ed.putString("OWNER_VIDEO_STREAM_NAME", channel.get("videostreamname"));
        ed.putString("OWNER_VIDEO_STREAM_LINK", channel.get("videostreamlink"));
        ed.putString("OWNER_VIDEO_STREAM_EMBED", channel.get("videostreamembed"));
        ed.putString("OWNER_CONTACT_LABEL", channel.get("contactlabel"));
        ed.putString("OWNER_LIVE_EVENT", channel.get("liveevent"));
        ed.putString("OWNER_SURVEY", channel.get("surveymonkey"));
        ed.putString("OWNER_SURVEY_TEXT", channel.get("surveytext"));
        // Stored as a long; checkForBlogs reads it back and casts it to int.
        ed.putLong("LATEST_BLOG_ID", latestblogid);

        // Only a network parse updates the links label, so a parse of the cache leaves the stored
        // label alone.
        if (bRefreshing) {
            ed.putString("OWNER_LINKS_LABEL", channel.get("linkslabel"));
        }

        // commit writes synchronously, so AdPublisherID and the colours are in place before the
        // banner task and adapter read them.
        ed.commit();

        // parseXML runs on background task threads, so the view changes are posted to the UI
        // thread, and only while the fragment is attached.
        if (getActivity() != null) {
            final String sPrimaryColor = channel.get("primarycolor");
            final String sSecColor = channel.get("seccolor");
            final Activity finalActivity = getActivity();

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setHeaderColor(finalActivity, sPrimaryColor, sSecColor);
                    setHomeMenu(finalActivity);
                }
            });
        }



        String currGA = "";
        if (channel.get("ga") != null) currGA = channel.get("ga");

        Log.i(BlogsFragment.this.getClass().getSimpleName(), "Google Analytics: Previous - " + prevGA + " / Current - " + currGA);
        // A changed analytics id, for example from "" to a new id, clears the shared tracker and
        // builds a new one before sending a screen view; equal ids, compared ignoring case, leave
        // the tracker alone.
        if (!currGA.equalsIgnoreCase(prevGA)) {
            AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
            application.clearDefaultTracker();
            myTracker = application.getDefaultTracker();

            myTracker.setScreenName(getResources().getString(R.string.app_name));
            myTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }


        // The banner is started only when the fragment has a view, because showBanner looks up its
        // container in that view.
        if (getView() != null) {
            new LoadBannerTask().execute();
        }

        if (bRefreshing) {
            bRefreshing = false;
        }

        // Both can be null when the feed lacks the tags.
        sOwnerSurvey = channel.get("surveymonkey");
        sOwnerSurveyText = channel.get("surveytext");

	    return messages;
	}

    /**
     * Colours arrive as hex without a leading '#', so "1E88E5" is parsed as "#1E88E5". A bad value
     * or a missing support action bar throws and is caught below; the status bar is tinted only on
     * API 21 and later.
     */
    private void setHeaderColor(Activity activity, String sPrimaryColor, String sSecColor) {

        Log.i(getClass().getSimpleName(), "setHeaderColor");

        if (this.getActivity() == null) {
            Log.v(this.getClass().getSimpleName(), "BlogsFragment is not attached to an activity so return");
            return;
        }
        if (sPrimaryColor != null && !sPrimaryColor.equalsIgnoreCase("")) {
            try {
                Log.i(BlogsFragment.this.getClass().getSimpleName(), "Primary Color: " +  sPrimaryColor);

                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                // Throws ClassCastException if the activity is not an AppCompatActivity, which the
                // catch below absorbs.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + sPrimaryColor)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getActivity().getWindow().setStatusBarColor(Color.parseColor("#" + sPrimaryColor));
                }

                // Toggle the title display so the action bar picks up the new background
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(BlogsFragment.this.getClass().getSimpleName(), "Primary Color is null or blank");
        }
    }

    /**
     * Rebuilds the options menu so it can reflect the home menu values just written to
     * preferences; only an activity whose simple class name equals MainActivity's is affected.
     */
    private void setHomeMenu(Activity activity) {

        try {
            if (activity.getClass().getSimpleName().equalsIgnoreCase(MainActivity.class.getSimpleName())) {
                ((MainActivity) activity).supportInvalidateOptionsMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads a small text file holding the newest item number and schedules refresh on the main
     * thread when that number exceeds latestblogid.
     */
    public class CheckForNewItems extends AsyncTask<String, Void, String> {


        public CheckForNewItems(BlogsFragment mainFragment) {

        }


        /**
         * Any failure, including an empty or non-numeric reply, ends in the outer catch, and
         * nothing is refreshed.
         */
        protected String doInBackground(String... sUrl) {

            try {
                Log.i(CheckForNewItems.this.getClass().getSimpleName(), "CheckForNewItems - doInBackground");

                InputStream in = null;

                String mURL = sUrl[0];
                String sID = "";

                try {

                    java.net.URL url = new URL(mURL);
                    URLConnection connection;
                    connection = url.openConnection();

                    // 20 seconds becomes 20000 ms for both timeouts.
                    int timeout = (int) TimeUnit.SECONDS.toMillis(timeoutSeconds);

                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);

                    in = connection.getInputStream();

                    try {

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined with no separator, so a body of "12" plus a
                            // trailing newline gives "12", while "1" and "2" on two lines would
                            // give "12".
                            sID += line;
                        }
                        reader.close();

                        Log.i(CheckForNewItems.this.getClass().getSimpleName(), "Latest Blog ID: " + sID);
                        Log.i(CheckForNewItems.this.getClass().getSimpleName(), "Stored Blog ID: " + latestblogid);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null)
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                }

                // An empty string, left when the download failed, makes parseInt throw; the catch
                // at the end of the method swallows it.
                int nVal  = Integer.parseInt(sID);

                if (Float.isNaN(nVal))  {
                    Log.i(CheckForNewItems.this.getClass().getSimpleName(), "Not valid value from the server.");
                } else if (nVal <=  latestblogid) {
                    Log.i(CheckForNewItems.this.getClass().getSimpleName(), "We already have the most recent items");
                } else {
                    // Raised before the refresh is posted, so a repeat check that returns the same
                    // number does not download again.
                    latestblogid = nVal;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.i(CheckForNewItems.this.getClass().getSimpleName(), "We don't have the latest items so retrieve them.");
                            refresh();
                        }
                    };
                    // Posted to the main looper because refresh touches views.
                    mainHandler.post(myRunnable);
                }
            } catch (Exception e) {e.printStackTrace();}

            return null;

        }
    }



	/**
	 * Fetches the full feed text, writes it to the cache file, parses it and passes the list to
	 * setFeedItems. A null result, from any failure or a missing activity, makes setFeedItems show
	 * the network error dialog.
	 */
	public class DownloadRSSTask extends AsyncTask<String, Void, List<Map<String, String>>> {
		    
	    private BlogsFragment fragment;
	    private Activity activity = null;

	    /**
	     * The activity is chosen when the task is built, preferring the attached one and falling
	     * back to the one given to checkForBlogs.
	     */
	    public DownloadRSSTask(BlogsFragment mainFragment){
	    	fragment = mainFragment;

	    	if (getActivity() != null) {
	    	    activity = getActivity();
            } else if (mainActivity != null) {
	    	    activity = mainActivity;
            }
	    }
	    
	     protected List<Map<String, String>> doInBackground(String... sUrl) {

	        InputStream in = null;
	        List<Map<String, String>> items = null;

	        String mURL = sUrl[0];
	        FileOutputStream fos = null;

	        try {
	            try {

                    java.net.URL url = new URL(mURL);
	                URLConnection connection;
	                connection = url.openConnection();
	                
	                int timeout = (int) TimeUnit.SECONDS.toMillis(timeoutSeconds);
	                connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);

	                in = connection.getInputStream();
	                
	                // Decoded with the platform default charset; each line is re-terminated with
	                // "\n", so line breaks survive into the cache.
	                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	                String line = "";
	                String data = "";

		        	while ((line = reader.readLine()) != null) {
		        		data = data + line + "\n";
		        	}
		        	reader.close();

		        	//store cached file only if there is an activity to write it with
                    if (activity != null) {
                        fos = activity.openFileOutput(cacheFilename,
                                Context.MODE_PRIVATE);

                        // The cache is replaced before parsing, so text that later fails to parse
                        // still becomes the next cache load's input.
                        fos.write(data.getBytes());
                        fos.close();

                        // Tells parseXML this is a network parse, so it writes OWNER_LINKS_LABEL.
                        bRefreshing = true;
                        items = parseXML(data, activity);
                    }

	            
	            } catch (OutOfMemoryError e) {
	            	e.printStackTrace();
	            } catch (Exception e) {
	                e.printStackTrace();
				} finally {
                    if (in != null) try { in.close(); } catch (IOException ignored) {}
                    if (fos != null) try { fos.close(); } catch (IOException ignored) {}
                }

	        } catch (Exception e) {e.printStackTrace();}
	        return items;
	        
	    }
	     
	     @Override
	     protected void onPostExecute(List<Map<String,String>> items) {
	         // Runs on the main thread, where setFeedItems can update the list.
	         if (fragment != null) fragment.setFeedItems(items );
	     }
	}

	/**
	 * Remembers the activity for later downloads. Feed addresses and the stored latest number are
	 * read from preferences only while the latest-ID address is empty, which is not the case after
	 * onCreateView has run; the latest-ID check starts either way.
	 */
	public void checkForBlogs(Activity activity) {

        mainActivity = activity;

        if (mainActivity != null && (mURL_XML_LatestID == null || mURL_XML_LatestID.equalsIgnoreCase(""))) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            mURL_XML_Blogs = prefs.getString("URL_GETBLOGS", "");
            Log.v(getClass().getSimpleName(), "Blogs RSS URL:" + mURL_XML_Blogs);

            mURL_XML_LatestID = prefs.getString("URL_GETLATESTBLOGID", "");
            Log.v(getClass().getSimpleName(), "Latest Blog ID URL:" + mURL_XML_LatestID);

            latestblogid = (int) prefs.getLong("LATEST_BLOG_ID", 0);
            Log.v(getClass().getSimpleName(), "Latest BlogId:" + latestblogid);
        }

        new CheckForNewItems(this).execute(mURL_XML_LatestID);
	
	}

    /**
     * Needs onCreateView to have run, since loadingBar and itemsListView are dereferenced without
     * null checks.
     */
    @Override
    public void onRefresh() {
        loadingBar.setVisibility(View.VISIBLE);
        itemsListView.setEnabled(false);

        new DownloadRSSTask(BlogsFragment.this).execute(mURL_XML_Blogs);
    }
	
	/**
	 * View-taking overload that ignores its argument.
	 */
	public void refresh(View v) {
		refresh();
	}
	
	/**
	 * Each UI step is null-guarded, so posted callers can use it after the view is gone; the
	 * download starts regardless.
	 */
	public void refresh() {

        try {
            if (getView() != null) {
                SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
                swipeContainer.setRefreshing(true);
            }
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
            if (itemsListView != null) itemsListView.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new DownloadRSSTask(BlogsFragment.this).execute(mURL_XML_Blogs);
	}

	/**
	 * A null list keeps FeedAccount's previous arrays and only shows an error and resets the
	 * indicators. A non-null list replaces all six arrays with ones of the same length before the
	 * adapter is rebuilt.
	 */
	public void setFeedItems(List<Map<String,String>> items) {
        int nItems = 0;

        // Without an attached activity a failed load does nothing at all, and the spinner stays as
        // it was.
        if (items == null) {
            if (getActivity() != null) {
                AlertDialog.Builder builder;
                if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setTitle("Network Error")
                        .setMessage("Failed to connect to network. Please try again later.")
                        .setPositiveButton("OK", null)
                        .show();

                loadingBar.setVisibility(View.INVISIBLE);
                itemsListView.setEnabled(true);

                if (getView() != null) {
                    try {
                        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
                        swipeContainer.setRefreshing(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // This adapter reads the arrays left by the last successful load, so old rows stay
                // on screen; with no earlier load the titles are null and one no-items row is
                // shown.
                BlogsListingRowAdapter adapter = new BlogsListingRowAdapter(getActivity());

                if (getView() != null) {
                    ListView listView = (ListView) getView().findViewById(R.id.mobile_list);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(this);
                }
            }
            return;
        } else {
            nItems = items.size();
            // All six arrays share one index per item, and onItemClick and the adapter rely on
            // that alignment.
            FeedAccount.getInstance().setItemIDArray(new String[nItems]);
            FeedAccount.getInstance().setTitleArray(new String[nItems]);
            FeedAccount.getInstance().setLinkArray(new String[nItems]);
            FeedAccount.getInstance().setDateArray(new String[nItems]);
            FeedAccount.getInstance().setDescriptionArray(new String[nItems]);
            FeedAccount.getInstance().setPicArray(new String[nItems]);

            for (int i=0; i<nItems; i++) {
                Map<String,String> blog = items.get(i);
                FeedAccount.getInstance().getItemIDArray()[i] = blog.get("blogid");
                FeedAccount.getInstance().getTitleArray()[i] = (String) blog.get("title");
                FeedAccount.getInstance().getLinkArray()[i] = (String) blog.get("link");
                FeedAccount.getInstance().getDateArray()[i] = (String) blog.get("pubDate");
                FeedAccount.getInstance().getDescriptionArray()[i] = (String) blog.get("description");
                // An image name is prefixed with a fixed images base address; an item without one
                // gets an empty string, which the adapter treats as no thumbnail.
                if (blog.get("image") != null && !blog.get("image").equalsIgnoreCase("")) {
                    FeedAccount.getInstance().getPicArray()[i] = "http://feeds.example/images/" + (String) blog.get("image");
                } else {
                    FeedAccount.getInstance().getPicArray()[i] = "";
                }
            }

            // A new adapter is needed because BlogsListingRowAdapter copies the array references
            // when it is built.
            if (getView() != null) {
                BlogsListingRowAdapter adapter = new BlogsListingRowAdapter(getActivity());
                ListView listView = (ListView) getView().findViewById(R.id.mobile_list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                if (itemsListView != null) {
                    itemsListView.setAdapter(adapter);
                    itemsListView.setOnItemClickListener(this);
                    itemsListView.setEnabled(true);
                }
            }

        }

        // Runs only on the success path, because the null path returned earlier.
        if (loadingBar != null) loadingBar.setVisibility(View.INVISIBLE);
        if (getView() != null) {
            SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
            swipeContainer.setRefreshing(false);
        }
	}
	
	/**
	 * Row 0 is a header row showing the feed title over the first item's title and picture. Later
	 * rows show the item's formatted date, title and thumbnail.
	 */
	public class BlogsListingRowAdapter extends BaseAdapter {
	    private Activity activity;
	    private String[] titleArray;
	    private String[] dateArray;
	    private String[] imageURLArray;
	    private boolean bShowEvent = false;
	    private boolean bShowSurvey = false;
	 
	    /**
	     * The three array references are taken once here, so replacing FeedAccount's arrays later
	     * does not change this adapter.
	     */
	    public BlogsListingRowAdapter(Activity a) {
	        activity = a;

		    titleArray = FeedAccount.getInstance().getTitleArray();
		    dateArray = FeedAccount.getInstance().getDateArray();
		    imageURLArray = FeedAccount.getInstance().getPicArray();

	        // Only the first adapter ever created sets the shared static inflater.
	        if(inflater==null)
	            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    /**
	     * Null arrays give one row, so getView can show the no-items layout; an empty array gives
	     * zero rows.
	     */
	    public int getCount() {
		    int nLength = 1;
	        try {
		        if (titleArray!= null) nLength = titleArray.length;
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

	        return nLength;
	    }
	 
	    /**
	     * Row data lives in the arrays, so the position itself serves as item and id.
	     */
	    public Object getItem(int position) {
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    
		/**
		 * convertView is not reused; every call inflates a new row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = null;

            try {
                // Both null and empty arrays produce the no-items layout.
                if (titleArray == null || titleArray.length == 0) {
                    vi = inflater.inflate(R.layout.item_noitems, parent, false);
                    return vi;
                }

                String strImg = imageURLArray[position];

                // The header row requests the picture with "-s.jpg" changed to ".jpg", so
                // "pic-s.jpg" becomes "pic.jpg"; other names are left unchanged.
                if (position == 0) {
                    vi = inflater.inflate(R.layout.blog_firstitem, parent, false);

                    if (strImg != null) strImg = strImg.replace("-s.jpg", ".jpg");

                    TextView textview=(TextView)vi.findViewById(R.id.blogtitleheader);
                    // The header text is also saved in FeedAccount, falling back to the last_blogs
                    // string when no title is known.
                    if (title != null && !title.equalsIgnoreCase("")) {
                        textview.setText(title);
                        FeedAccount.getInstance().setBlogTitle(title);
                    } else {
                        textview.setText(getResources().getString(R.string.last_blogs));
                        FeedAccount.getInstance().setBlogTitle(getResources().getString(R.string.last_blogs));
                    }

                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The header background uses the feed's secondary colour, defaulting to a
                    // colour resource, prefixed with '#' before parsing.
                    String sSecColor = mPrefs.getString("OWNER_SECCOLOR", activity.getResources().getString(R.color.sec_color_default));
                    if (sSecColor != null && !sSecColor.equalsIgnoreCase("")) {
                        try {
                            Drawable secColorDrawable = new ColorDrawable(Color.parseColor("#" + sSecColor));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                textview.setBackground(secColorDrawable);
                            } else {
                                textview.setBackgroundDrawable(secColorDrawable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    vi = inflater.inflate(R.layout.blog_listitem, parent, false);
                    TextView textview=(TextView)vi.findViewById(R.id.date);

                    // pubDate must match this English pattern; seconds, when given, are dropped
                    // first. A matching date is shown as "Mar 03, 2015". A mismatch throws, the
                    // catch below swallows it, and the row is returned without date or title.
                    Date dtFormatted = new SimpleDateFormat("EEE, d MMM yyyy HH:mm z", Locale.US).parse(dateArray[position].replaceFirst("(:\\d\\d):\\d\\d ", "$1 "));
                    String dt = DateFormat.format("MMM dd, yyyy", dtFormatted).toString();
                    textview.setText(dt);

                    // The date colour is applied only when the colour resource reads as a
                    // non-empty string.
                    if (!getResources().getString(R.color.date_text_color).equals("")) {
                        textview.setTextColor(Color.parseColor(getResources().getString(R.color.date_text_color)));
                    }

                }

                // Applies to both the header and the ordinary rows.
                TextView textview=(TextView)vi.findViewById(R.id.title);
                textview.setText(titleArray[position]);

                // An empty or null picture address leaves the thumbnail alone; otherwise the
                // spinner beside it is shown and the image is fetched asynchronously.
                if (strImg != null && !strImg.equalsIgnoreCase("")) {
                    ImageView thumbnail=(ImageView)vi.findViewById(R.id.thumbnail);
                    View pView = (View) thumbnail.getParent();
                    if (pView != null) {
                        ProgressBar loadingBar = (ProgressBar) pView.findViewById(R.id.feedpic_loading);
                        if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
                    }
                    new DownloadImageTask(thumbnail).execute(strImg);
                }

                // Only the title text is recoloured; the date keeps its own colour.
                if  (bDarkTheme) {
                    textview.setTextColor(Color.WHITE);
                    vi.setBackgroundColor(Color.BLACK);
                }

            } catch (Exception e) {
                // Any failure returns the row as far as it was built, which may still be null.
                e.printStackTrace();
            }

			return vi;
		}
	}

	/**
	 * Relies on the adapter position matching the FeedAccount array index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Tapping the no-items row does nothing, because the id array is null or empty then.
		if (FeedAccount.getInstance().getItemIDArray() != null && FeedAccount.getInstance().getItemIDArray().length != 0) {
			
			Log.v(this.getClass().getSimpleName(), "Blog ID: " + FeedAccount.getInstance().getItemIDArray()[position]);
			Log.v(this.getClass().getSimpleName(), "Title: " + FeedAccount.getInstance().getTitleArray()[position]);
			Log.v(this.getClass().getSimpleName(), "Date/Time: " + FeedAccount.getInstance().getDateArray()[position]);

            // Both the selection and current index are recorded before BlogActivity starts.
            FeedAccount.getInstance().setSelectionIndex(position);
            FeedAccount.getInstance().setCurrentIndex(position);

            startActivity(new Intent(getActivity(), BlogActivity.class));

		}
	}

	public void scrollToTop() {
		if (itemsListView != null) {
			itemsListView.smoothScrollToPosition(0);
		}
	}
	
	/**
	 * Takes effect at the next parse, which filters items by this id.
	 */
	public void setCategoryId(String strCatId) {
		strCategoryID = strCatId;
	}
	
	public String getCategoryId() {
		return strCategoryID;
	}
	
	/**
	 * Setting a category also sets titleOverride, so the category name replaces the feed's title
	 * at the next parse.
	 */
	public void setCategory(String strCategory) {
		this.strCategory = strCategory;
		titleOverride = strCategory;
	}
	
	public String getCategory() {
		return strCategory;
	}

    /**
     * Always false, so cache loads happen only on the first onPageSelected call.
     */
    private boolean isMultipleBlogs() {
        return false;
    }

    /**
     * On a background thread, reads the cache and parses it; all UI work, and any follow-up
     * download, is posted to the main looper. A missing file, a detached fragment or any parse
     * error ends in a posted refresh.
     */
    public class LoadCachedFilesTask extends AsyncTask<String, Void, String> {

        private BlogsFragment activity;


        public LoadCachedFilesTask(BlogsFragment activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                List<Map<String, String>> items = null;

                // A null activity throws here and is handled by the catch below, which posts a
                // refresh.
                File file = getActivity().getFileStreamPath(cacheFilename);

                // A first run with no cache goes straight to a full download.
                if (!file.exists()) {
                    Log.i(this.getClass().getSimpleName(), "Cached File Does NOT Exist.  Refresh!");

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.i(this.getClass().getSimpleName(), "We don't have the latest items so retrieve them.");
                            refresh();
                        }
                    };
                    mainHandler.post(myRunnable);

                    return null;
                }

                // Lines are re-joined with "\n", so the parser sees the same text that was
                // written.
                BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().openFileInput(cacheFilename)));

                StringBuffer sb = new StringBuffer();
                String s;

                while ((s = reader.readLine()) != null) {

                    sb.append(s + "\n");

                }

                reader.close();

                // Called off the main thread, which is why parseXML posts its own view changes.
                items = parseXML(sb.toString(), getActivity());

                final List<Map<String, String>> finalItems = items;

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // Null items from the parse leave the list unchanged.
                        if (finalItems != null) {
                            setFeedItems(finalItems);
                        }

                        try {
                            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                            int verCode = pInfo.versionCode;
                            Log.i(this.getClass().getSimpleName(), "Version of Current App: " + String.valueOf(verCode));

                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String sCurrVerCode = mPrefs.getString("PREF_CURRENT_VERSION", "");
                            Log.i(this.getClass().getSimpleName(), "PREF_CURRENT_VERSION: " + sCurrVerCode);

                            boolean bShowInterstitial = false;
                            // A missing stored version, or one lower than the installed code,
                            // forces a full download: stored "41" with installed 42 refreshes and
                            // stores "42".
                            if (sCurrVerCode.equalsIgnoreCase("") || Integer.parseInt(sCurrVerCode) < verCode) {
                                bShowInterstitial = true;
                            }

                            // The new version code is saved after the download starts, so one
                            // upgrade causes only one forced refresh.
                            if (bShowInterstitial) {
                                Log.i(this.getClass().getSimpleName(), "Newer Version so refresh app.");
                                refresh();

                                SharedPreferences.Editor ed = mPrefs.edit();
                                ed.putString("PREF_CURRENT_VERSION", String.valueOf(verCode));
                                ed.commit();
                            } else {
                                // With the same version, only the latest-number check runs, and it
                                // downloads only when the remote number is higher.
                                new CheckForNewItems(activity).execute(mURL_XML_LatestID);
                            }

                        } catch (PackageManager.NameNotFoundException e) {

                        }
                    }
                };
                mainHandler.post(myRunnable);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure falls back to a full download on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }


            return null;
        }


    }

    /**
     * doInBackground only posts showBanner to the main looper, since building and attaching the
     * AdView must happen on the UI thread.
     */
    public class LoadBannerTask extends AsyncTask<String, Void, String> {

        private static final int IAB_LEADERBOARD_WIDTH = 728;
        private static final int IAB_LEADERBOARD_HEIGHT = 90;
        private static final int MED_BANNER_WIDTH = 480;
        private static final int MED_BANNER_HEIGHT = 60;
        private static final int BANNER_AD_WIDTH = 320;
        private static final int BANNER_AD_HEIGHT = 50;

        @Override
        protected String doInBackground(String... params) {

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                    showBanner();

                }
            };
            mainHandler.post(myRunnable);

            return null;
        }

        private void showBanner() {

            try {

                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The id comes from the apublisherid channel value that parseXML saved.
                String sAdPublisherID = mPrefs.getString("AdPublisherID", "");

                //Check for no banner ever
                if (!getResources().getString(R.string.no_banner_ever).equals("Y") && !sAdPublisherID.equals("0") && !sAdPublisherID.equals("") &&
                        !sAdPublisherID.equalsIgnoreCase(sCurrentPubID)) {
                    // A new AdView is built only when banners are allowed by the no_banner_ever
                    // resource, the id is neither "0" nor empty, and it differs from the banner
                    // already shown.
                    Log.i(LoadBannerTask.this.getClass().getSimpleName(), "Load AdView for Publisher ID: (" + sAdPublisherID + ")");

                    // A null fragment view throws here and is absorbed by the catch at the end.
                    RelativeLayout mainBodyLinear = (RelativeLayout) getView().findViewById(R.id.adBannerContainer);
                    mainBodyLinear.removeAllViews();

                    Log.i(LoadBannerTask.this.getClass().getSimpleName(), "Load AdMob");

                    // Recorded first, so a later parse with the same id does not rebuild the
                    // banner.
                    sCurrentPubID = sAdPublisherID;

                    adView = new AdView(getActivity());
                    adView.setAdUnitId(sAdPublisherID);
                    // A smart banner with a match-parent width fills the container's width.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    mainBodyLinear.addView(adView, adParams);
                    // Initiate a generic request to load it with an ad
                    adView.loadAd(new AdRequest.Builder().build());

                }

                // A stored id of "0" or empty removes whatever banner is shown and records that
                // id.
                if ((sAdPublisherID.equals("0") || sAdPublisherID.equals("")) &&
                        (!sCurrentPubID.equalsIgnoreCase("0") || !sCurrentPubID.equalsIgnoreCase(""))) {

                    Log.i(LoadBannerTask.this.getClass().getSimpleName(), "Remove Banner");

                    RelativeLayout mainBodyLinear = (RelativeLayout) getView().findViewById(R.id.adBannerContainer);
                    mainBodyLinear.removeAllViews();

                    sCurrentPubID = sAdPublisherID;

                    adView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Converts a width in dp to pixels and compares it with the screen width: 728 dp at
         * density 2.0 needs at least 1456 pixels.
         */
        protected boolean canFit(int width) {
            int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
            return (getResources().getDisplayMetrics().widthPixels >= widthInPixels);
        }
    }

}
