/*
 * Declares the photo album endpoints: list, fetch, create or update, delete album, and delete
 * photo. Each is a form-encoded POST to a root-relative path. Each returns an RxJava Single, which
 * needs a client with the RxJava 2 adapter such as the BV_BASE_URL one. The request is made on
 * subscription, and the Single emits the ApiResponse or an error.
 */
package com.lorrolor.lorrolor.retrofit;

import com.lorrolor.lorrolor.photoalbums.model.CreatePhotoAlbumPayload;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListPayload;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumPayload;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Field names here are lower-case "userid", unlike the "userId" field in BVService. deletePhoto
 * sends its photo id as "pictureid". A null argument is left out of the form rather than sent as
 * an empty value.
 */
public interface PhotoAlbumsService {

    //region ALBUMS - POST api-get-photo-albums.asp
    @FormUrlEncoded
    @POST("/api/api-get-photo-albums.asp")
    Single<ApiResponse<PhotoAlbumListPayload>> getPhotoAlbumList(
            @Field("clientid") String clientid,
            @Field("userid") String userid,
            @Field("usertoken") String usertoken
    );
    //endregion

    //region ALBUMS
    @FormUrlEncoded
    @POST("/api/api-get-photo-album.asp")
    Single<ApiResponse<PhotoAlbumPayload>> getPhotoAlbum(
            @Field("clientid") String clientid,
            @Field("userid") String userid,
            @Field("usertoken") String usertoken,
            @Field("albumid") String albumID
    );
    //endregion

    //region POST api-delete-photo-album.asp

    @FormUrlEncoded
    @POST("/api/api-delete-photo-album.asp")
    Single<ApiResponse<Void>> deletePhotoAlbum(
            @Field("clientid") String clientid,
            @Field("userid") String userid,
            @Field("usertoken") String usertoken,
            @Field("albumid") String albumID
    );
    //endregion

    //region POST api-update-photo-album.asp
    @FormUrlEncoded
    @POST("/api/api-update-photo-album.asp")
    Single<ApiResponse<CreatePhotoAlbumPayload>> createOrUpdatePhotoAlbum(
            @Field("clientid") String clientid,
            @Field("userid") String userid,
            @Field("usertoken") String usertoken,
            @Field("albumid") String albumID,
            @Field("albumname") String albumname,
            @Field("description") String description,
            @Field("datetime") String datetime,
            @Field("display") String display,
            @Field("push") String push
    );
    //endregion

    //region POST api-delete-photo.asp
    @FormUrlEncoded
    @POST("/api/api-delete-photo.asp")
    Single<ApiResponse<Void>> deletePhoto(
            @Field("clientid") String clientid,
            @Field("userid") String userid,
            @Field("usertoken") String usertoken,
            @Field("pictureid") String photoid);
    //endregion
}
