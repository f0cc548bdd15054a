/*
 * Serializable, Gson-mapped details of one photo album, including a photo count and a display flag
 * that arrives as a string. Identity rests on the album id alone.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PhotoAlbumInfo implements Serializable {

    @SerializedName("albumid")
    private String mAlbumId;

    @SerializedName("albumname")
    private String mAlbumName;

    @SerializedName("description")
    private String mAlbumDescription;

    @SerializedName("count")
    private int mPhotoCount;

    @SerializedName("datetime")
    private String mDateTime;

    @SerializedName("display")
    private String mDisplay;

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public String getAlbumDescription() {
        return mAlbumDescription;
    }

    public int getPhotoCount() {
        return mPhotoCount;
    }

    public String getDateTime() {
        return mDateTime;
    }

    /**
     * Hidden when display is missing, "false" in any letter case, or "0"; any other value, such as
     * "1" or "true", counts as shown.
     */
    public boolean isHidden() {
        Log.d("PhotoAlbum", "date time: " + mDateTime);
        return mDisplay == null || mDisplay.equalsIgnoreCase("false") || mDisplay.equals("0");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoAlbumInfo that = (PhotoAlbumInfo) o;
        // Two infos with the same album id are equal even if their name, count or display differ,
        // and hashCode uses that same id, so sets and maps match albums by id.
        return Objects.equals(mAlbumId, that.mAlbumId);
    }

    @Override
    public int hashCode() {
        return mAlbumId.hashCode();
    }
}
