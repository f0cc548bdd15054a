/*
 * Works out which app store the device belongs to and turns that into store URIs and a clickable
 * store link. The manufacturer decides AMAZON, the os.name property decides BLACKBERRY, and
 * anything else is GOOGLE_PLAY. GetCurrentPlatform is the single decision point that both
 * GetMarketplaceUri and SetUpViewInStoreLink switch on, so a change to detection changes every
 * caller.
 */
package com.lorrolor.lorrolor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener;

public class PlatformUtils {
    /**
     * Each format takes one %s, which SetUpViewInStoreLink fills with the package name, the ASIN
     * or the app world id.
     */
    private static final String GOOGLE_PLAY_STORE_URI_FORMAT_STRING =  "market://details?id=%s";
    private static final String AMAZON_STORE_URI_FORMAT_STRING =       "amzn://apps/android?asin=%s";
    private static final String BLACKBERRY_APPWORLD_URI_FORMAT_STRING = "http://appworld.blackberry.com/webstore/content/%s";

    private static final String VIEW_AMAZON = "View on Amazon";
    private static final String VIEW_BLACKBERRY = "View on BlackBerry World";
    private static final String VIEW_GOOGLE_PLAY = "View on Google Play";

    public enum Platform {GOOGLE_PLAY, AMAZON, BLACKBERRY}

    private static final String AMAZON_DEVICE_MANUFACTURER_STRING = "amazon";
    private static final String BLACKBERRY_OS_NAME = "qnx";

    public static boolean isAmazonDevice(){
        return Build.MANUFACTURER.equalsIgnoreCase(AMAZON_DEVICE_MANUFACTURER_STRING);
    }

    public static boolean isBlackBerryDevice() {
        return System.getProperty( "os.name" ).equalsIgnoreCase( BLACKBERRY_OS_NAME );
    }

    public static boolean isGooglePlayDevice() {
        return !(isAmazonDevice() || isBlackBerryDevice());
    }

    /**
     * AMAZON is tested before BLACKBERRY, so a device matching both checks counts as AMAZON; one
     * matching neither falls to GOOGLE_PLAY, the same answer isGooglePlayDevice gives.
     */
    public static Platform GetCurrentPlatform(){
        if(isAmazonDevice()){
            return Platform.AMAZON;
        }
        else if(isBlackBerryDevice()){
            return Platform.BLACKBERRY;
        }

        return Platform.GOOGLE_PLAY;
    }

    public static Uri GetMarketplaceUri(Context context){
        switch(GetCurrentPlatform()){
            case AMAZON:
                return Uri.parse(context.getString(R.string.amazon_market_uri));

            case BLACKBERRY:
                return Uri.parse(context.getString(R.string.blackberry_appworld_uri));

            case GOOGLE_PLAY:
                return Uri.parse(context.getString(R.string.google_play_market_uri));
        }

        // Java does not treat a switch on an enum as exhaustive, so this return is needed to
        // compile; it repeats the GOOGLE_PLAY result.
        return Uri.parse(context.getString(R.string.google_play_market_uri));
    }

    public static void SetUpViewInStoreLink(TextView viewInStoreText, boolean isOnGooglePlay,
                                            String packageName, String amazonASIN, String appworldId){
        Uri marketUri = null;
        String viewInStoreStr = null;
        Platform platform = GetCurrentPlatform();

        if(isOnGooglePlay && platform == Platform.GOOGLE_PLAY){
            marketUri = Uri.parse(String.format(GOOGLE_PLAY_STORE_URI_FORMAT_STRING, packageName));
            viewInStoreStr = VIEW_GOOGLE_PLAY;
        }

        if(!amazonASIN.isEmpty() && platform == Platform.AMAZON){
            marketUri = Uri.parse(String.format(AMAZON_STORE_URI_FORMAT_STRING, amazonASIN));
            viewInStoreStr = VIEW_AMAZON;
        }

        if (!appworldId.isEmpty() && platform == Platform.BLACKBERRY){
            marketUri = Uri.parse(String.format(BLACKBERRY_APPWORLD_URI_FORMAT_STRING, appworldId));
            viewInStoreStr = VIEW_BLACKBERRY;
        }

        if(marketUri != null) {
            viewInStoreText.setText(viewInStoreStr);
            viewInStoreText.setVisibility(View.VISIBLE);
            viewInStoreText.setOnClickListener(new OnClickStartActivityListener(viewInStoreText.getContext(),
                    Intent.ACTION_VIEW, marketUri));
        }
        else{
            // A false isOnGooglePlay, or an empty ASIN or app world id for the detected platform,
            // leaves marketUri null and hides the link.
            viewInStoreText.setVisibility(View.GONE);
        }

        // The tag is set in both branches, to the chosen URI or to null when hidden, replacing any
        // earlier tag on the view.
        viewInStoreText.setTag(marketUri);
    }
}
