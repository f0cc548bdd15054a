/*
 * Gson-mapped summary of one album in an album list: name, picture count, date, a boolean display
 * flag and a cover picture name that is turned into an image address.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoAlbumListItemContent implements Serializable {

    @SerializedName("albumid")
    private String mAlbumId;

    @SerializedName("albumname")
    private String mAlbumName;

    @SerializedName("num_pics")
    private int mNumPics;

    @SerializedName("datetime")
    private String mDateTime;

    /**
     * A payload without a display key leaves this false, so such an album reports itself hidden.
     */
    @SerializedName("display")
    private boolean mDisplay;

    @SerializedName("picture")
    private String mCoverPhoto;

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public boolean isHidden() {
        return !mDisplay;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public int getNumPics() {
        return mNumPics;
    }

    public String getCoverPhotoUrl() {
        // The cover picture name fills the file-name slot of a fixed album image path.
        return String.format("https://www.photohost.example/images/albums/%s.jpg", mCoverPhoto);
    }

    @NonNull
    @Override
    public String toString() {
        return mAlbumName;
    }
}
