/*
 * Builds a multipart request to the app-change submission endpoint. It always carries the user's
 * id, token and client id, plus whichever change fields and images the caller supplied. The
 * constructor fills the whole form, and processResponse turns the reply body into an ApiResponse
 * with no payload.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

public class AsyncSubmitChangeRequest extends AsyncMultipartApiCall<Void>{

    /**
     * Gson needs this captured generic type because ApiResponse<Void>.class cannot hold the type
     * argument; it is built once per class and shared by every instance.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();
    public AsyncSubmitChangeRequest(String userid, String usertoken, String description, String screenshots, Bitmap logo, Bitmap header, String addtab,  String removetab, String general,File cacheDir, OnApiResponseListener<Void> listener) throws IOException {
        super(ApiConstants.ADD_SUBMIT_APP_CHANGE, cacheDir, listener);

        addFormInput("userid", userid);
        addFormInput("usertoken", usertoken);
        addClientIdToForm();

        // Each optional input is skipped only when null, so only the changes the caller filled in
        // are sent; an empty string still goes out as a field.
        if (logo != null) {
            addPictureInput("logo", logo);
        }
        if (header != null) {
            addPictureInput("header", header);
        }
        if (description != null) {
            addFormInput("description", description);
        }
        if (screenshots!= null) {
            addFormInput("screenshots", screenshots);
        }
        if (addtab!= null) {
            addFormInput("addtab", addtab);
        }
        if (removetab!= null) {
            addFormInput("removetab", removetab);
        }
        if (general!= null) {
            addFormInput("general", general);
        }
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        // The status code and body are only logged; the parsed result depends on the body alone.
        Log.d("input-field", "http statusCode: " + statusCode);
        Log.d("input-field", "response : " + responseBody);
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }


}
