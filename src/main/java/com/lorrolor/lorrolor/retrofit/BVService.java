/*
 * Declares the form-encoded POST endpoints for login, logout, profile, blogs, song requests and
 * the setup token, each answered inside an ApiResponse envelope. Every path starts with "/", so
 * Retrofit resolves it from the host root of BV_BASE_URL and drops any path the base URL carries.
 * Methods return Call, so nothing is sent until execute or enqueue runs, and each Call can run
 * only once. User id, user token and client id travel as form fields, either as named parameters
 * or as entries the caller puts in the field map.
 */
package com.lorrolor.lorrolor.retrofit;

import com.lorrolor.lorrolor.blogs.BlogListItemContent;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.projects.model.ProjectLandingData;
import com.lorrolor.lorrolor.projects.model.SongRequestWrapper;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncDeleteBlogCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BVService {

    //region AUTH LOGIN
    @FormUrlEncoded
    @POST("/api/api-login.asp")
    Call<ApiResponse<LoginEntity>> login(@Field("username") String email
            , @Field("password") String password
            , @Field("clientid") String clientID
            , @Field("regid") String deviceToken);
    //endregion
    //region AUTH LOGOUT
    @FormUrlEncoded
    @POST("/api/api-logout.asp")
    Call<ApiResponse<Void>> logout(@Field("userId") String userID
            , @Field("usertoken") String authToken
            , @Field("clientid") String clientID
            , @Field("regid") String deviceToken);
    //endregion
    //region AUTH GET PROFILE
    @FormUrlEncoded
    @POST("/api/api-get-profile.asp")
    Call<ApiResponse<Void>> getProfile(@Field("userId") String userID
            , @Field("usertoken") String authToken
            , @Field("clientid") String clientID);
    //endregion
    //region BLOG GET
    @FormUrlEncoded
    @POST("/api/api-get-blogs.asp")
    Call<ApiResponse<List<BlogListItemContent>>> getBlogs(@FieldMap Map<String, Object> fields);
    //endregion
    //region BLOG DELETE
    @FormUrlEncoded
    @POST("/api/api-delete-blog.asp")
    Call<ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>> deleteBlogs(@FieldMap Map<String, Object> fields);
    //endregion
    //region SONG REQUESTS
    @FormUrlEncoded
    @POST("/api/api-get-song-requests.asp")
    Call<ApiResponse<SongRequestWrapper>> getSongRequestsForProject(@FieldMap Map<String, Object> fields);
    //endregion
    //region SONG OPTIONS
    @FormUrlEncoded
    @POST("/api/api-get-song-request-options.asp")
    Call<ApiResponse<ProjectLandingData>> getSongProjects(@Field("userId") String userID
            , @Field("usertoken") String authToken
            , @Field("clientid") String clientID);
    //endregion
    //region SONG OPTIONS UPDATE
    @FormUrlEncoded
    @POST("/api/api-update-song-request-options.asp")
    Call<ApiResponse<Map>> updateSongRequestOptions(@FieldMap Map<String, Object> fields);
    //endregion
    //region SONG REQUEST UPDATE
    @FormUrlEncoded
    @POST("/api/api-update-song-request.asp")
    Call<ApiResponse<Void>> updateSongRequest(@FieldMap Map<String, Object> fields);
    //endregion
    //region SONG PROJECT UPDATE
    @FormUrlEncoded
    @POST("/api/api-update-song-request-projects.asp")
    Call<ApiResponse<ApiResponse<Integer>>> saveSongProject(@FieldMap Map<String, Object> fields);
    //endregion
    //region SONG PROJECT DELETE
    @FormUrlEncoded
    @POST("/api/api-delete-song-request-projects.asp")
    Call<ApiResponse<Void>> deleteSongProject(@FieldMap Map<String, Object> fields);
    //endregion
    //region SETUP TOKEN
    @FormUrlEncoded
    @POST("/api/api-get-setup-token.asp")
    Call<ApiResponse<HashMap<String, String>>> getSetupToken(@Field("userId") String userID
            , @Field("usertoken") String authToken
            , @Field("clientid") String clientID);
    //endregion
}
