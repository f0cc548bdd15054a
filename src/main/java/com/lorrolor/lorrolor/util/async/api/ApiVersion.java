/*
 * Holds build information returned by the version endpoint, stored as strings per store platform,
 * and answers update questions for the running install. getCurrentBuild and isCurrentBuildRequired
 * both choose their fields by PlatformUtils.GetCurrentPlatform(), and any platform value other
 * than AMAZON or BLACKBERRY falls back to the GOOGLE_PLAY fields. isUpdateAvailable compares the
 * chosen remote build number with the installed versionCode. isUpdateRequired needs both that
 * comparison and the platform's required flag.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorrolor.lorrolor.util.PlatformUtils;
import com.google.gson.annotations.SerializedName;

/**
 * API data structure to deserialize the version endpoint
 */
public class ApiVersion {
    //  We use "1" to indicate TRUE for the 'required' fields
    private static final String REQUIRED_BUILD_STRING = "1";

    /**
     * Build numbers arrive as strings. getCurrentBuild converts them with Integer.parseInt, so a
     * null or non-numeric value throws NumberFormatException, and isUpdateAvailable does not catch
     * that.
     */
    @SerializedName("current_build_android")
    private String currentBuildGooglePlay;
    @SerializedName("required_android")
    private String requiredBuildGooglePlay;
    @SerializedName("current_build_amazon")
    private String currentBuildAmazon;
    @SerializedName("required_amazon")
    private String requiredBuildAmazon;
    @SerializedName("current_build_bb")
    private String currentBuildBlackBerry;
    @SerializedName("required_bb")
    private String requiredBuildBlackBerry;

    public ApiVersion(String currentBuildGooglePlay, String requiredBuildGooglePlay,
                      String currentBuildAmazon, String requiredBuildAmazon,
                      String currentBuildBlackBerry, String requiredBuildBlackBerry) {
        this.currentBuildGooglePlay = currentBuildGooglePlay;
        this.requiredBuildGooglePlay = requiredBuildGooglePlay;
        this.currentBuildAmazon = currentBuildAmazon;
        this.requiredBuildAmazon = requiredBuildAmazon;
        this.currentBuildBlackBerry = currentBuildBlackBerry;
        this.requiredBuildBlackBerry = requiredBuildBlackBerry;
    }

    public int getCurrentBuild() {
        // The default branch repeats GOOGLE_PLAY, so an unlisted platform reads
        // currentBuildGooglePlay.
        switch (PlatformUtils.GetCurrentPlatform()) {
            case AMAZON:
                return Integer.parseInt(currentBuildAmazon);
            case BLACKBERRY:
                return Integer.parseInt(currentBuildBlackBerry);
            case GOOGLE_PLAY:
                return Integer.parseInt(currentBuildGooglePlay);
            default:
                return Integer.parseInt(currentBuildGooglePlay);
        }
    }

    public boolean isCurrentBuildRequired() {
        switch (PlatformUtils.GetCurrentPlatform()) {
            case AMAZON:
                // Calling equals on the constant makes a null required field give false instead of
                // throwing. Only the exact string "1" counts as required.
                return REQUIRED_BUILD_STRING.equals(requiredBuildAmazon);
            case BLACKBERRY:
                return REQUIRED_BUILD_STRING.equals(requiredBuildBlackBerry);
            case GOOGLE_PLAY:
                return REQUIRED_BUILD_STRING.equals(requiredBuildGooglePlay);
            default:
                return REQUIRED_BUILD_STRING.equals(requiredBuildGooglePlay);
        }
    }

    /**
     * Determine if an update for the app is available by comparing the local versionCode with a remote versionCode
     * @return true if there is an update available, false if this is the most current version or we couldn't determine the local version
     */
    public boolean isUpdateAvailable(Context context) {
        boolean bUpdateAvailable = false;

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // With a remote build of "42", an installed versionCode of 41 gives true, while 42 or
            // higher gives false.
            bUpdateAvailable = getCurrentBuild() > versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged, and the method falls through to return false.
            Log.e("ApiVersion", "could not found this app package on the device...", e);
        }

        return bUpdateAvailable;
    }

    public boolean isUpdateRequired(Context context) {
        // The && short-circuits, so the required flag is checked only when a newer build exists. A
        // required flag with no newer build gives false.
        return isUpdateAvailable(context) && isCurrentBuildRequired();
    }

    @Override
    public String toString() {
        return "ApiVersion{" +
                "currentBuildGooglePlay='" + currentBuildGooglePlay + '\'' +
                ", requiredBuildGooglePlay='" + requiredBuildGooglePlay + '\'' +
                ", currentBuildAmazon='" + currentBuildAmazon + '\'' +
                ", requiredBuildAmazon='" + requiredBuildAmazon + '\'' +
                ", currentBuildBlackBerry='" + currentBuildBlackBerry + '\'' +
                ", requiredBuildBlackBerry='" + requiredBuildBlackBerry + '\'' +
                '}';
    }
}
