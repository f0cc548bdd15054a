/*
 * Base for one-shot form POST calls run as AsyncTasks. A subclass constructor appends fields
 * through addFormInput; doInBackground then opens the connection, writes the body, reads the reply
 * and hands it to processResponse, and onPostExecute passes the result to the listener on the UI
 * thread. Every outcome reaches the listener as an ApiResponse whose HTTP status code tells them
 * apart: the server's code on a non-200 reply, -1 on an IOException, -2 on any other exception.
 * The static client id is read when addClientIdToForm runs, so SetClientId must come before a call
 * is constructed.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

abstract public class AsyncApiCall<T> extends AsyncTask<Void, Void, ApiResponse<T>> {

    public interface OnApiResponseListener<T> {
        void OnApiResponse(ApiResponse<T> responseData);
    }

    private static final String CHARSET_HEADER_NAME = "charset";
    private static final String CONTENT_LENGTH_HEADER_NAME = "Content-Length";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";
    private static final String FORM_POST_CHARSET = "UTF-8";

    private String mUrl;
    /**
     * Stays null until the first field is added; while null, buildConnection sends the POST with
     * no body.
     */
    private String mFormBody;
    private OnApiResponseListener<T> mOnResponseListener;
    private static String ClientId = "";

    public static void SetClientId(String clientId){
        ClientId = clientId;
    }

    public AsyncApiCall(String url, OnApiResponseListener<T> responseListener){
        mUrl = url;
        mFormBody = null;
        mOnResponseListener = responseListener;
    }

    /**
     * Only the value is percent-encoded, so inputName must already be form-safe; e.g. ("userid","a
     * b") then ("x","1") yields "userid=a+b&x=1".
     */
    protected void addFormInput(String inputName, String inputValue){
        if (mFormBody == null) {
            mFormBody = "";
        } else if (!mFormBody.isEmpty()) {
            mFormBody += "&";
        }
        try {
            mFormBody += inputName + "=" + URLEncoder.encode(inputValue, FORM_POST_CHARSET);
        } catch (UnsupportedEncodingException e){
            Log.e("AsyncApiCall", "Could not encode input!", e);
        }
    }

    protected void addClientIdToForm(){
        addFormInput("clientid", ClientId);
    }

    protected String getUrl(){
        return mUrl;
    }

    protected HttpURLConnection buildConnection() throws IOException {
        URL aURL;
        HttpURLConnection urlConnection;

        aURL = new URL(mUrl);
        urlConnection = (HttpURLConnection) aURL.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);

        if (mFormBody != null) {
            addBodyToConnection(urlConnection);
        }

        return urlConnection;
    }

    @Override
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public final ApiResponse<T> doInBackground(Void... params) {
        HttpURLConnection urlConnection = null;
        int httpStatusCode;

        try {
            urlConnection = buildConnection();
            // getResponseCode sends the request and waits for the status line, so connection
            // failures surface here as IOException.
            httpStatusCode = urlConnection.getResponseCode();
            // Non-200 replies skip body reading and processResponse, so the listener gets only the
            // status, e.g. 404.
            if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                ApiResponse<T> errorResponse = new ApiResponse<>();
                errorResponse.setHttpStatusCode(httpStatusCode);
                return errorResponse;
            }

            String responseJson = readInputStream(urlConnection);
            ApiResponse<T> responseObj = processResponse(httpStatusCode, responseJson);
            // Gson returns null for an empty body, and the NullPointerException raised here ends
            // in the -2 path.
            responseObj.setHttpStatusCode(httpStatusCode);
            return responseObj;
        } catch (IOException e) {
            Log.e("AsyncApiCall", "Error opening connection to " + mUrl, e);
            // connection failure
            httpStatusCode = -1;
        } catch (Exception e) {
            Log.e("AsyncApiCall","error processing response from " + mUrl, e);
            // response could not be processed
            httpStatusCode = -2;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        ApiResponse<T> internalErrorResponse = new ApiResponse<>();
        internalErrorResponse.setHttpStatusCode(httpStatusCode);
        return internalErrorResponse;
    }

    @Override
    protected void onPostExecute(ApiResponse<T> data) {
        // Calls the listener unchecked, so a call built with a null listener must be run through
        // doInBackground directly, not execute.
        mOnResponseListener.OnApiResponse(data);
    }

    /**
     * Hook to process an api response. The response should be transformed into an ApiResponse class
     */
    protected abstract ApiResponse<T> processResponse(int httpStatus, String responseMessage);

    private void addBodyToConnection(URLConnection connection) throws IOException {
        // Content-Length must be the byte count of the encoded body, taken from these bytes.
        byte[] postData = mFormBody.getBytes(FORM_POST_CHARSET);
        connection.setDoOutput(true);
        connection.setRequestProperty(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE);
        connection.setRequestProperty(CHARSET_HEADER_NAME, FORM_POST_CHARSET);
        connection.setRequestProperty(CONTENT_LENGTH_HEADER_NAME, Integer.toString(postData.length));
        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        wr.write(postData);
        wr.close();
    }

    private String readInputStream(URLConnection api)throws IOException{
        BufferedReader in = new BufferedReader(
            new InputStreamReader(api.getInputStream()));

        String inputLine;
        StringBuilder myJson = new StringBuilder();

        // readLine drops line breaks, joining a multi-line reply into one string; for JSON these
        // are only whitespace between tokens.
        while ((inputLine = in.readLine()) != null) {
            myJson.append(inputLine);
        }

        in.close();

        return myJson.toString();
    }
}
