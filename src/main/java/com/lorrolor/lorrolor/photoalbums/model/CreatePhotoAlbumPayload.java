/*
 * Gson target holding only the album id read from the albumid key.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import com.google.gson.annotations.SerializedName;

public class CreatePhotoAlbumPayload {

    @SerializedName("albumid")
    private String mAlbumId;

    public String getAlbumId() {
        return mAlbumId;
    }
}
