/*
 * Sends edited metadata for an existing photo, namely caption, source, album, date-time and
 * picture id, with user credentials and client id to the photo update endpoint. It uses the
 * multipart base class even though no image is attached, and the reply becomes a payload-less
 * ApiResponse.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncUpdatePhotoCall extends AsyncMultipartApiCall<Void>{
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncUpdatePhotoCall(String userId, String userToken, String pictureId, String caption,
                              String source, String albumId, String datetime,
                              OnApiResponseListener<Void> listener){

        // Passes null as the cache directory; no picture input is added in this constructor.
        super(ApiConstants.ADD_UPDATE_PHOTO_ENDPOINT_URL, null, listener);

        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);

        addFormInput("caption", caption);
        addFormInput("source", source);
        addFormInput("albumid", albumId);
        addFormInput("datetime", datetime);
        // pictureid identifies which existing photo these values apply to.
        addFormInput("pictureid", pictureId);

    }



    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
