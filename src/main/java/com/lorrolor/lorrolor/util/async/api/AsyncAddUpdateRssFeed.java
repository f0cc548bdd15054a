/*
 * Sends the user's RSS feed settings to the add/update endpoint as a form POST and parses the
 * reply into an ApiResponse with no payload. The constructor builds the form through the base
 * class. It adds each optional setting only when it is non-null, and converts display labels into
 * the numeric or 0/1 values the form carries. The base class calls processResponse on the
 * background thread only after a 200 reply, then stamps the HTTP status onto the result.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

public class AsyncAddUpdateRssFeed extends AsyncApiCall<Void> {

    protected static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncAddUpdateRssFeed(String userId, String userToken,
                                 String feedurl, String hourupdate, String timeperread, String autopush,
                                 OnApiResponseListener<Void> responseListener) throws IOException {
        super(ApiConstants.ADD_UPDATE_RSS_FEED_END_POINT, responseListener);

        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);

        if (feedurl != null){
            addFormInput("feed_url", feedurl);
        }
        if (hourupdate != null){
            // Maps the label to hours, e.g. "Every 6 hours" becomes "6". Any label not listed,
            // including one with different spacing or case, is sent as "1" rather than as typed.
            switch (hourupdate){
                case "Every 1 hour":
                    hourupdate = "1";
                    break;

                case "Every 2 hours":
                    hourupdate = "2";
                    break;

                case "Every 4 hours":
                    hourupdate = "4";
                    break;

                case "Every 6 hours":
                    hourupdate = "6";
                    break;

                case "Every 12 hours":
                    hourupdate = "12";
                    break;

                case "Every 24 hours":
                    hourupdate = "24";
                    break;

                default:
                    hourupdate = "1";
                    break;
            }
            addFormInput("read_freq", hourupdate);
        }
        if (timeperread != null){
            addFormInput("items_per_read", timeperread);
        }
        if (autopush != null){
            // Only the exact string "true" gives "1"; "TRUE", "yes" or any other non-null value
            // gives "0".
            if(autopush.equals("true") ){
                autopush = "1";
            }
            else{
                autopush = "0";
            }
            addFormInput("auto_push", autopush);
        }
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String response) {
        Gson g = new Gson();
        return g.fromJson(response, API_RESPONSE_TYPE);
    }
}
