package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

/**
 *  Add Photo to Blog (or album): Provides a file input field to upload an image to display on the
 *  gallery of images for this album.
 */
public class AsyncAddPhotoToAlbumCall extends AsyncMultipartApiCall<Void> {
  private static final String DEFAULT_PICTURE_TYPE_ID = "1";

  /**
   * 5 * 1024 * 1024 = 5,242,880 bytes, passed as the size limit for the picture.
   */
  private static final int MAX_PICTURE_SIZE = 1024 * 1024 * 5;

  /**
   *  for De-Serialization
   */
  private static final
    Type API_RESPONSE_TYPE
      = new TypeToken<ApiResponse<Void>>() {}.getType();

  /**
   * Constructor
   * @param albumId album to add the picture to
   * @param datetime for the picture
   * @param keywords to associate this picture with
   * @param picture the image to add the album
   */
  public AsyncAddPhotoToAlbumCall(String userId, String userToken, String caption, String source, String albumId,
                                  String datetime, String keywords, Bitmap picture,
                                  File pictureCache,
                                  AsyncApiCall.OnApiResponseListener<Void> listener) {
    super(ApiConstants.ADD_UPDATE_PHOTO_ENDPOINT_URL, pictureCache, listener);

    addClientIdToForm();
    // Literal keys are used here, but "userid" and "usertoken" match
    // ApiConstants.USER_ID_INPUT_FIELD and USER_TOKEN_INPUT_FIELD.
    addFormInput("userid", userId);
    addFormInput("usertoken", userToken);
    addFormInput("caption", caption);
    addFormInput("source", source);
    addFormInput("albumid", albumId);
    addFormInput("datetime", datetime);
    addFormInput("keywords", keywords);
    // Every upload sends picture type id "1"; no other value is ever used.
    addFormInput("picturetypeid", DEFAULT_PICTURE_TYPE_ID);
    setPictureInput("picture", picture, MAX_PICTURE_SIZE);
  }

  @Override
  protected ApiResponse<Void> processResponse(int httpStatusCode, String response) {
    // map to our response data type
    Gson gson = new Gson();
    // Gson returns null for a null or empty body and throws JsonSyntaxException on malformed JSON.
    // The cast is unchecked because the type comes from API_RESPONSE_TYPE.
    return (ApiResponse<Void>) gson.fromJson(response, API_RESPONSE_TYPE);
  }
}
