/*
 * Sends a profile update as a multipart request. Credentials and client id always go out, followed
 * by only the profile rows the user edited, each keyed by its row's JSON key. An optional new
 * picture is attached under a size limit. The reply is logged and parsed into an ApiResponse with
 * no payload.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorrolor.lorrolor.profile.ProfileItemRowView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class AsyncUpdateProfileCall extends AsyncMultipartApiCall<Void> {
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, passed as the size limit for the uploaded picture.
     */
    private static final int MAX_PICTURE_SIZE = 3* 1024*1024; // 3Mb
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncUpdateProfileCall(String userId, String usertoken, List<ProfileItemRowView> profileItems,
                                  Bitmap picture, File cacheDir, OnApiResponseListener<Void> listener) {
        super(ApiConstants.UPDATE_PROFILE_ENDPOINT_URL, cacheDir, listener);

        addFormInput("userid", userId);
        addFormInput("usertoken",usertoken);
        addClientIdToForm();

        // update other profile field if edited
        for(ProfileItemRowView profileItem : profileItems) {
            // Unedited rows are skipped so only changed values are sent; profileItems must be
            // non-null or the loop throws.
            if (profileItem.isValueEdited()) {
                addFormInput(profileItem.getJsonKey(), profileItem.getValue());
            }
        }

        // add picture
        if (picture != null) {
            // The picture is optional; with a null bitmap no picture field is added to the
            // request.
            setPictureInput("picture", picture, MAX_PICTURE_SIZE);
        }
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        // These lines only log; the status code does not change the parsed result.
        Log.d("update-profile", "http statusCode: " + statusCode);
        Log.d("update-profile", "response : " + responseBody);
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
