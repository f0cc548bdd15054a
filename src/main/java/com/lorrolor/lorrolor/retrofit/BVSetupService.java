/*
 * Declares the setup backend's REST endpoints, reached through the proxy that BVRetrofit builds on
 * its setup base URL. Paths have no leading slash, so they append to that base. GETs read the
 * setup sections, the last completed step and the blog list. PUTs send each model back as a JSON
 * body in which null fields are kept. Void results ignore any response body, so callers see only
 * the status.
 */
package com.lorrolor.lorrolor.retrofit;

import com.lorrolor.lorrolor.setup.model.AppInfo;
import com.lorrolor.lorrolor.setup.model.BlogEntry;
import com.lorrolor.lorrolor.setup.model.DesignInfo;
import com.lorrolor.lorrolor.setup.model.LastCompleted;
import com.lorrolor.lorrolor.setup.model.ProfileInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface BVSetupService {

    /*
     Posts the referral name and source as form fields.
     */
    @FormUrlEncoded
    @POST("create")
    Call<Void> create(@Field("referralName") final String referralName
            , @Field("source") final String source
    );

    //region GETs
    @GET("lastcompleted")
    Call<LastCompleted> getLastCompleted();

    @GET("appInfo")
    Call<AppInfo> getAppInfo();

    @GET("design")
    Call<DesignInfo> getDesignInfo();

    @GET("profileInfo")
    Call<ProfileInfo> getProfileInfo();

    @GET("blogs")
    Call<List<BlogEntry>> getBlogs();

    //endregion

    //region PUTs
    @PUT("lastcompleted")
    Call<Void> updateLastCompleted(@Body LastCompleted lastCompleted);

    @PUT("appInfo")
    Call<Void> updateAppInfo(@Body AppInfo appInfo);

    @PUT("design")
    Call<Void> updateDesignInfo(@Body DesignInfo designInfo);

    @PUT("profileInfo")
    Call<Void> updateProfileInfo(@Body ProfileInfo profileInfo);
    //endregion

    //region Blog Actions
    @PUT("blogs")
    Call<Void> setBlog(@Body BlogEntry blogEntry);

    @HTTP(method = "DELETE", path = "blogs", hasBody = true)
    Call<Void> deleteBlog(@Body BlogEntry blogEntry);
    //endregion
}
