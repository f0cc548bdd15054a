/*
 * Network helpers for downloading files and images, building profile picture URLs, handling their
 * cached copies and checking connectivity. LoadProfileImage and InvalidateCachedProfileImage build
 * the same URL from a login's user id and username, so both point at the one cached file that
 * AsyncCachedImageDownloader keeps in the user directory.
 */
package com.lorrolor.lorrolor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetUtils {
    /**
     * The first slot takes the user id and the second the username; id 42 and username ann give a
     * name ending in 42-ann.jpg.
     */
    public static final String PROFILE_PIC_URL_FORMAT_STRING = "https://www.photos.example/images/users/%s-%s.jpg";

    /**
     * Returns an open stream that the caller must close, or null when the URL is malformed or
     * cannot be opened.
     */
    public static InputStream DownloadFile(String strURL){
        URL url;
        try {
            url = new URL(strURL);
            return url.openStream();
        } catch (IOException e) {
            Log.e("NetUtils.DownloadFile", "error opening url stream", e);
        }
        return null;
    }

    /**
     * Null when the download fails or the data is not a decodable image; the stream is closed
     * here.
     */
    public static Bitmap DownloadImage(String strURL){
        InputStream stream = DownloadFile(strURL);
        Bitmap image = null;

        if (stream != null){
            image = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    public static void LoadProfileImage(LoginEntity user, ImageView target) {
        File fileDir = FileUtils.GetUserDirectory(target.getContext());
        final String profilePicUrl = String.format(NetUtils.PROFILE_PIC_URL_FORMAT_STRING, user.getUserId(), user.getUsername());

        AsyncCachedImageDownloader downloader = new AsyncCachedImageDownloader(target, profilePicUrl, fileDir, null, null);

        downloader.execute();
    }

    public static void InvalidateCachedProfileImage(Context ctx, LoginEntity user) {
        File fileDir = FileUtils.GetUserDirectory(ctx);
        final String profilePicUrl = String.format(NetUtils.PROFILE_PIC_URL_FORMAT_STRING, user.getUserId(), user.getUsername());

        // Uses the same URL as LoadProfileImage so the computed cache name matches the file stored
        // there.
        final String fileName = AsyncCachedImageDownloader.GetCachedFilenameForUrl(profilePicUrl, fileDir);
        File profileImgFile = new File(fileName);
        if (profileImgFile.exists()) {
            profileImgFile.delete();
        }
    }

    public static void CloseStreamQuietly(InputStream stream){
        if (stream != null){
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void NotifyNoInternet(View v, int action){
        Context ctx = v.getContext();
        // action is a string resource id whose text goes into the no-connection message, naming
        // what could not be done.
        Snackbar.make(v, ctx.getString(R.string.error_no_internet_connection, ctx.getString(action)), Snackbar.LENGTH_LONG).show();
    }

    public static boolean HasInternetConnection(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network, or that network is not
        // both available and connected.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }
}
