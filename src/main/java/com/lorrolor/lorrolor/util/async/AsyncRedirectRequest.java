/*
 * Opens the URL without following redirects and, on a 302 response, passes the Location header to
 * the listener on the UI thread. Any other response code, including 301 or 307, and any
 * IOException yield null instead.
 */
package com.lorrolor.lorrolor.util.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Use this task to obtain the redirect URL for the given URL, if it exists.
 */
public class AsyncRedirectRequest extends AsyncTask<Void, Void, String> {
    private static final String REDIRECT_LOCATION_HEADER = "Location";

    private String mUrl;
    private OnRedirectListener mListener;

    public interface OnRedirectListener{
        void onRedirect(String redirect);
    }

    public AsyncRedirectRequest(String url, OnRedirectListener listener){
        mUrl = url;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(mUrl);
            // The cast means the URL must use https; the finally block disconnects the connection
            // on every path.
            conn = (HttpsURLConnection) url.openConnection();
            // Without this, the connection would follow the redirect and report the target's
            // response code, never 302.
            conn.setInstanceFollowRedirects(false);

            if(conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP){
                //If we're here, then we were redirected
                return conn.getHeaderField(REDIRECT_LOCATION_HEADER);
            }
        } catch (IOException e) {
            Log.e("AsyncRedirectReq" ,"Error opening connection to " + mUrl, e);
        } finally{
            if(conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String redirectUrl) {
        if(mListener != null){
            mListener.onRedirect(redirectUrl);
        }
    }
}
