/*
 * Gson target for one album's response: its details under albuminfo and its photos under photos.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoAlbumPayload {

    /**
     * Same image path pattern that PhotoInfo and PhotoAlbumListItemContent build inline.
     */
    static final String BV_PHOTO_URL_FORMAT = "https://www.photohost.example/images/albums/%s.jpg";

    @SerializedName("albuminfo")
    private PhotoAlbumInfo mAlbumInfo;

    @SerializedName("photos")
    private List<PhotoInfo> mPhotos;

    public PhotoAlbumInfo getAlbumInfo() {
        return mAlbumInfo;
    }

    public List<PhotoInfo> getPhotos() {
        return mPhotos;
    }
}
