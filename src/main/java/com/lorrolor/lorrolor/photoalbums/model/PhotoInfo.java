/*
 * Serializable, Gson-mapped record of one photo: id, picture name, caption, source and date.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PhotoInfo implements Serializable {

    @SerializedName("pictureid")
    private String mId;

    @SerializedName("picture")
    private String mPhoto;

    @SerializedName("caption")
    private String mCaption;

    @SerializedName("source")
    private String mSource;

    @SerializedName("datetime")
    private String mDateTime;

    public String getId() {
        return mId;
    }

    public String getPhotoUrl() {
        // The picture name fills the file-name slot of the album image path, so a name p gives an
        // address ending in /p.jpg.
        return String.format("https://www.photohost.example/images/albums/%s.jpg", mPhoto);
    }

    public String getCaption() {
        return mCaption;
    }

    public String getSource() {
        return mSource;
    }

    public String getDateTime() {
        return mDateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoInfo photoInfo = (PhotoInfo) o;
        // Equality and hashCode use only the picture id, so a photo whose caption or source was
        // edited still equals its earlier copy.
        return Objects.equals(mId, photoInfo.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
