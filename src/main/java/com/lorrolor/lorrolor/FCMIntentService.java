/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications, and reports
 * push tokens to a server URL taken from resources. onMessageReceived takes the headline, story
 * and image from the data payload when it carries an "id", and otherwise from the notification
 * payload. createNotification then ensures the "general" channel exists and, when an image URL is
 * present, downloads it with DownloadImageTask before showNotification builds a notification that
 * opens the app's launch activity. onNewToken and onRegistered send the token through postData, a
 * form POST made with Apache HttpClient. Shared preferences record the "PUSH_RECEIVED" and
 * "PUSH_REGISTERED" flags.
 */
package com.lorrolor.lorrolor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import com.lorrolor.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FCMIntentService extends FirebaseMessagingService {
    private SharedPreferences mPreferences;
    /**
     * Preference key under which AccountViewModel.logout reads the push registration id.
     */
    public static final String KEY_REGID = "keyRegId";

    public static final String NOTIFICATION_CHANNEL_ID_GENERAL = "general";
    public static final String NOTIFICATION_CHANNEL_ID_MUSICPLAYER = "musicplayer";
    public static final String CHANNEL_NAME_GENERAL = "General Notifications";
    public static final String CHANNEL_NAME_MUSICPLAYER = "Music Player";



    @Override
    // FCMIntentService callbacks
    public void onMessageReceived(RemoteMessage message) {
        String headline = "", story = "", image = "";
        int id = 0;

        // The app title survives only in the last branch; the first two branches replace it with
        // the payload's value, which may be null.
        story = getResources().getString(R.string.app_title);

        if (message != null && message.getData() != null && message.getData().get("id") != null) {
            // The payload id becomes the notification id, so a later message with the same id
            // replaces the earlier notification; messages without an id all share id 0.
            id = Integer.parseInt(message.getData().get("id"));
            headline = message.getData().get("headline");
            story = message.getData().get("story");
            image = message.getData().get("image");
        } else if (message != null && message.getNotification() != null) {
            headline = message.getNotification().getTitle();
            story = message.getNotification().getBody();
        } else {
            //message received but has no data
            headline = "New Content Available";
        }

        createNotification(id, headline, story, image);
    }

    @Override
    public void onNewToken(String s) {
        Log.d(getClass().getSimpleName(), "Refreshed token: " + s);
        // The device id is always sent as "0"; only the token varies.
        String devID = "0";
        String strREGID = s;
        String strURL = getResources().getString(R.string.update_push_device_url);
        postData(strURL, devID, strREGID);
    }

    public void onRegistered(Context context, String regId) {

        Log.v(getClass().getSimpleName(), "onRegistered");
        Log.v(getClass().getSimpleName(), "regId = " + regId);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String sPrefs = mPreferences.getString("PREF_REFRESH_CONTENT", "");

        // A stored "0" skips registration, so neither the post nor the PUSH_REGISTERED flag
        // happens.
        if (sPrefs.equalsIgnoreCase("0"))
            return;

        String deviceID = "0";
        String strREGID = regId;
        String strURL = getResources().getString(R.string.update_push_device_url);

        postData(strURL, deviceID, strREGID);

        // Saved once postData returns, whether or not the post succeeded, because postData catches
        // its own errors.
        savePref("PUSH_REGISTERED", "Y");

    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        Log.v(getClass().getSimpleName(), "onSendError");

    }

    private void savePref(String sPref, String sVal) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putString(sPref, sVal);
        // apply() writes the preference in the background and does not report errors.
        prefsEditor.apply();
    }

    private void createNotification(final int id, final String headline, final String story, final String imageurl) {
        // Same values as NOTIFICATION_CHANNEL_ID_GENERAL and CHANNEL_NAME_GENERAL.
        final String CHANNEL_ID = "general";
        final String CHANNEL_NAME = "General Notifications";

        // Called before every notification; Android accepts repeated creation of a channel with an
        // existing id.
        createNotificationChannel(this, CHANNEL_ID, CHANNEL_NAME, true);

        if (imageurl != null && !imageurl.equalsIgnoreCase("")) {
            // The delegate runs from onPostExecute on the main thread. A failed download passes a
            // null bitmap, so the notification is still shown, without a picture.
            DownloadImageTask task = new DownloadImageTask(null, new DownloadImageTask.DownloadImageDelegate() {
                @Override
                public void imageDownloadFinished(ImageView imgView, Bitmap img) {
                    showNotification(id, headline, story, img);
                }
            });

            task.execute(imageurl);
        } else {
            showNotification(id, headline, story, null);
        }
    }

    private void showNotification(int id, String headline, String story, Bitmap bmp) {
        final String CHANNEL_ID = "general";

        long when = System.currentTimeMillis();

        String pkgName = getPackageName();
        PackageManager pkgMan = getPackageManager();
        // Taps open the package's launcher activity, found through its launch intent.
        Intent _intent = pkgMan.getLaunchIntentForPackage(pkgName);
        String launchClass = "SplashActivity.java";
        if (_intent != null && _intent.getComponent() != null) {
            launchClass = _intent.getComponent().getClassName();
        }

        Class<?> clsActivity = null;
        try {
            clsActivity = Class.forName(launchClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent notificationIntent = null;

        // MainActivity is the target whenever the class lookup above failed.
        if (clsActivity != null) {
            notificationIntent = new Intent(this, clsActivity);
        } else {
            notificationIntent = new Intent(this, MainActivity.class);
        }



        try {
            // Notifications are built only on API 26 and later; on older versions nothing is
            // shown, but PUSH_RECEIVED is still saved below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null)
                    return;



                Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);

                builder.setTicker(headline)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(when)
                        .setContentTitle(headline)
                        .setContentText(story)
                        .setContentIntent(PendingIntent.getActivity(this,0, notificationIntent,0))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE);

                if (bmp != null) {
                    Notification.BigPictureStyle bigPicStyle = new Notification.BigPictureStyle();
                    bigPicStyle.bigPicture(bmp);
                    // Clearing the big large icon keeps the picture from appearing twice in the
                    // expanded view, while the collapsed view shows it through setLargeIcon.
                    bigPicStyle.bigLargeIcon((Bitmap) null);
                    bigPicStyle.setBigContentTitle(headline);
                    builder.setStyle(bigPicStyle);
                    builder.setLargeIcon(bmp);
                }

                notificationManager.notify(id, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved on every call, including when nothing was displayed.
        savePref("PUSH_RECEIVED", "Y");
    }
    /**
     * Runs synchronously on the calling thread and ignores the response. The form carries
     * deviceid, regid and the userid from resources, with the app name in a BVAPPNAME header.
     */
    private void postData(String sURL, String deviceid, String regid) {
        try {
            // Create a new HttpClient and Post Header
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(sURL);
            httpPost.addHeader("BVAPPNAME", getResources().getString(R.string.app_name_header));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("deviceid", deviceid));
            nameValuePairs.add(new BasicNameValuePair("regid", regid));
            nameValuePairs.add(new BasicNameValuePair("userid", getResources().getString(R.string.user_id)));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Send encoded HTTP Post Request
            try {
                httpClient.execute(httpPost);
            } finally {
                // The finally block releases the client's connections even when execute throws.
                ClientConnectionManager connectionManager = httpClient.getConnectionManager();
                connectionManager.shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bAlert flag adds lights in the accent colour and vibration; without it the channel has
     * neither. Lock-screen visibility is set in both cases.
     */
    public static void createNotificationChannel(final Context context, final String CHANNEL_ID, final String CHANNEL_NAME, final boolean bAlert ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Notification channels only needed for (O-REL) and above
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            if( bAlert ) {
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(Color.parseColor(context.getResources().getString(R.color.colorAccent)));
                // The pattern waits 500 ms and then vibrates for 500 ms.
                channel.setVibrationPattern(new long[]{500, 500});
            }
            // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
